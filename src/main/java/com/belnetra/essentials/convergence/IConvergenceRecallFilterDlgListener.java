/*
 * Receives the chosen record type label and the date range in epoch milliseconds, with both dates
 * zero when no date filter applies.
 */
package com.belnetra.essentials.convergence;

public interface IConvergenceRecallFilterDlgListener {
    void onConvergenceFilterDlg(String samplestype,long fromdt,long todt);
}
