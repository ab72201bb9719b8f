/*
 * Declares callbacks for a legend owner: an item click by plot id, slider readings with their
 * graph, legend page stepping and saving a page count.
 */
package com.belnetra.essentials.legendctrl;

import com.belnetra.essentials.customplotctrl.GraphCtrl;

public interface ILegendCtrl {
        void onItemClick(double uniqueID);

        void slidercallback(int totalplots,double x_value,double y_value, double z_value, double wavelength, GraphCtrl mGraphCtrl);

        void onlegendNextClick();

        void onlegendPrevClick();

        void savePageCount(int pagecount);

}
