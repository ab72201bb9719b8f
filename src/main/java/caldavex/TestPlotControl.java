/*
 * Wraps a GraphCtrl chart that fills this layout and sets it up once in the constructor: panning
 * on both axes, pinch zoom with Y zoom off, twelve X labels with no decimals, and this view as the
 * legend callback. The axis and title setters pass their values straight to the chart.
 * addSampleSeries copies points into a LineSeries with the stored line width, so setLineWidth must
 * be called before a series is added for the width to apply.
 */
package caldavex;

import android.content.Context;
import android.graphics.PointF;
import android.widget.LinearLayout;

import com.belnetra.essentials.R;
import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.dataseries.ISeries;
import com.belnetra.essentials.dataseries.LineSeries;
import com.belnetra.essentials.legendctrl.ILegendCtrl;

import java.util.ArrayList;
import java.util.List;

public class TestPlotControl extends LinearLayout implements ILegendCtrl {

	/**
	 * Java runs field initializers right after super(context), so getContext() already returns the
	 * constructor's context here.
	 */
	GraphCtrl mGraphctrl = new GraphCtrl(getContext());
	/**
	 * Read only when a series is built, so a change affects later series and not ones already
	 * added.
	 */
	private int mLineWidth = 2;
	/**
	 * Holds each series built from non-null data, while a series built from null data still goes
	 * to the chart but not into this list.
	 */
	public ArrayList<ISeries> arPtRend = new ArrayList<ISeries>();
	private int mPlotcount = 0;

	public TestPlotControl(Context context) {

		super(context);

		// The -1 width and height equal MATCH_PARENT, so the chart fills this layout.
		addView(mGraphctrl, -1, -1);

		mGraphctrl.setXLabelsCount(12);
		mGraphctrl.setlegendCtrlPanelVisible(true);
		mGraphctrl.setEnablePaning(true);
		mGraphctrl.setEnablePinchZoom(true);
		mGraphctrl.setEnableXAxisPaning(true);
		mGraphctrl.setEnableYAxisPaning(true);

		mGraphctrl.setLegendCallback(this);
		mGraphctrl.checkPanLimits(true);
		mGraphctrl.setLegendBorderColor(getContext().getResources().getColor(
				R.color.app_theme_background_color));
		mGraphctrl.setEnableLegendPanel(false);
		mGraphctrl.setEnableYZoom(false);
		
		mGraphctrl.setXAxisLabelDigitPrecision(0);
	}

	
	public void setXAxisMin(double xaxisMin) {
		mGraphctrl.setXAxisMin(xaxisMin);
	}

	public void setXAxisMax(double xaxisMax) {
		mGraphctrl.setXAxisMax(xaxisMax);
	}

	public void setYAxisMin(double yaxisMin) {
		mGraphctrl.setYAxisMin(yaxisMin);
	}

	public void setYAxisMax(double yaxisMax) {
		mGraphctrl.setYAxisMax(yaxisMax);
	}

	public void setXAxisTitle(String xLabelTitle) {
		mGraphctrl.setXAxisTitle(xLabelTitle);
	}

	public void setYAxisTitle(String yLabelTitle) {
		mGraphctrl.setYAxisTitle(yLabelTitle);
	}

	public void setAxesColor(int axesColor) {

		mGraphctrl.setXAxisLabelColor(axesColor);
		mGraphctrl.setYAxisLabelColor(axesColor);
	}

	public void setLineWidth(int lineWidth) {
		mLineWidth = lineWidth;
	}

	public void resetPannedCoordinates() {
		mGraphctrl.resetPannedCoordinates();
	}
	
	public double addSampleSeries(List<PointF> vSampledata, int lineColor,
			String seriesName) {

		// Stays -1 if building or adding the series throws, because the catch returns this value
		// unchanged.
		double iPlotIndex = -1;
		try {
			LineSeries lSample = new LineSeries(seriesName, getContext());

			if (vSampledata != null) {
				for (int fIndex = 0; fIndex < vSampledata.size(); fIndex++) {

					lSample.add(vSampledata.get(fIndex).x,
							vSampledata.get(fIndex).y);
				}
				arPtRend.add(lSample);
			}

			// Runs even when vSampledata is null, so an empty series is still colored and added to
			// the chart.
			lSample.setColor(lineColor);
			lSample.setLineWidth(mLineWidth);
			iPlotIndex = mGraphctrl.addDataSeries(lSample);
			// Counts only series that addDataSeries accepted without an exception.
			mPlotcount++;

		} catch (Exception e) {
		}
		return iPlotIndex;
	}

	@Override
	public void onlegendPrevClick() {
		
	}

	@Override
	public void onItemClick(double itemValue) {
		
	}

	@Override
	public void onlegendNextClick() {
		
	}

	@Override
	public void savePageCount(int pageCount) {
		
	}

	@Override
	public void slidercallback(int sliderIndex, double value1, double value2, double value3,
			double value4, GraphCtrl graphCtrl) {
		
	}

}
