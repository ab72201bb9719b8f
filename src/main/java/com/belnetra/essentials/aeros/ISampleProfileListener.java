/*
 * Callback receiving an int position and a double mean for a sample profile.
 */
package com.belnetra.essentials.aeros;

public interface ISampleProfileListener {
    public void onSampleProfile(int wlPos, double mean);
}
