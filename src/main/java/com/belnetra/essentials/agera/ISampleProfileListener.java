/*
 * Callback contract reporting an integer percentage together with a distance.
 */
package com.belnetra.essentials.agera;

public interface ISampleProfileListener {

    void onSampleProfile(int percentage, double distance);

}
