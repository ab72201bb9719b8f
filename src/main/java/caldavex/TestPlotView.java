/*
 * Builds a chart with fixed ranges by wrapping a TestPlotControl that fills this layout and sets
 * its axis titles, black axis labels, a line width of 2, X from 0 to 20 and Y from 0 to 100.
 */
package caldavex;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.belnetra.essentials.R;

import java.util.ArrayList;

public class TestPlotView extends LinearLayout {

	TestPlotControl mTestPlotCtrl;
	private double mSpecPlotStartWL, mSpecPlotEndWL;
	private double mSpecPlotYLL, mSpecPlotYUL;
	

	public TestPlotView(Context context) {

		super(context);
		
		mTestPlotCtrl = new TestPlotControl(getContext());
		
		// The X range runs from 0 to 20, and its axis is titled with the wavelength string.
		mSpecPlotStartWL =0;
		mSpecPlotEndWL = 20;
        mSpecPlotYLL = 0;
        mSpecPlotYUL = 100;

		addView(mTestPlotCtrl,
				new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		String strAxislabelX = getContext().getResources().getString(
				R.string.sp_Wavelength);

			mTestPlotCtrl.setXAxisTitle(strAxislabelX);
			mTestPlotCtrl.setYAxisTitle("R/T");

		
		mTestPlotCtrl.setAxesColor(Color.BLACK);

		// This width applies only to series added after this call.
		mTestPlotCtrl.setLineWidth(2);

		// X Axis Min and Max
		mTestPlotCtrl.setXAxisMin(mSpecPlotStartWL);
		mTestPlotCtrl.setXAxisMax(mSpecPlotEndWL);
		// Clears any panned offset in the chart after the new X limits are set.
		mTestPlotCtrl.resetPannedCoordinates();
		// Y Axis Min and Max
		mTestPlotCtrl.setYAxisMin(mSpecPlotYLL);
		mTestPlotCtrl.setYAxisMax(mSpecPlotYUL);

	}
	
	private void addSamplesSpectralPlot(ArrayList<TestPlotData> arraySpecData) {

	}
}
