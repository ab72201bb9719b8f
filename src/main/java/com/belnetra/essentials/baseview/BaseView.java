package com.belnetra.essentials.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belnetra.essentials.baseviewinterface.IBaseView;
import com.belnetra.essentials.baseviewinterface.IStdTolUpdateListener;
import com.belnetra.essentials.baseviewinterface.IViewCaptionChangeListener;
import com.belnetra.essentials.colorcalculatorinterface.IColorCalculator;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.printreportmanager.PrintReportManager;

import java.io.FileOutputStream;

/**
 * Base for document views; subclasses override the empty hooks (print, onUpdate, exportToCSV,
 * option clicks), and this view also receives its own option menu clicks.
 */
public class BaseView extends LinearLayout 
						implements IBaseView, IViewOptionItemClickListener{
	
	private String mViewName;
	private IDocument mDocument;
	private ViewOptions mViewOptions;
	private IColorCalculator mColorCalculator;
	private IViewCaptionChangeListener mViewCaptionChangeListener;
	
	//This is used to identify which sample has to be shown on top of the list- latest or Oldest
	private static boolean mLatestSampleAtTop = true;
	public String mstrReflTrans = "";
	public String mstrTrans = "";
	String mScale_RGB = "RGB";
	public IStdTolUpdateListener mStdTolListener = null;
	
	
	public BaseView(Context context) {
		super(context);
		initialize();
	}
	
	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public BaseView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize();
	}

	/**
	 * Called from every constructor, so each view gets its mode labels and an option menu that
	 * reports item clicks back to this view.
	 */
	public void initialize()
	{
		mstrTrans = getContext().getString(R.string.IDS_SENSOR_MODE_TRANS);
		mstrReflTrans = getContext().getString(R.string.view_lable_RefTransMode);
		mViewName = "";
		mViewOptions = new ViewOptions(getContext());
		mViewOptions.setViewOptionItemClickListener(this);
	}
	
	/*
	 * Sets view name for this view 
	 */
	public void setViewName(String viewName)
	{
		mViewName = viewName;
	}
	
	/*
	 * Add a view option item
	 */
	public void addViewOptionItem(int bmpResID, String aCaption)
	{
		mViewOptions.addViewOptionItem(bmpResID, aCaption);
	}
	
	/*
	 * Returns this view's name
	 */
	public String getViewName()
	{
		return mViewName;
	}
	
	/*
	 * Display the options available when this view is made active.
	 * user can take some action on this view using these options. 
	 */
	public void showViewOptions(int nLeft, int nTop)
	{
		mViewOptions.setPosition(nLeft, nTop);
		mViewOptions.show();
	}
	
	/*
	 * Provides the interface to this view for accessing its document
	 */
	public void setDocument(IDocument document)
	{
		mDocument = document;
	}
	
	protected IDocument getDocument()
	{
		return mDocument;
	}

	/*
	 * Provides the interface to this view for Color API's
	 */
	public void setColorCalculator(IColorCalculator  colorCalculator)
	{
		mColorCalculator = colorCalculator;
	}
	
	protected IColorCalculator getColorCalculator()
	{
		return mColorCalculator;
	}
	
	/*
	 * Receives callback method from child views
	 * Use it to get the view options items for the active view. 
	 */
	public void onClickViewOptionItem(int bmpResID, String caption) 
    {
	}
	
	public void setViewCaptionChangeListener(IViewCaptionChangeListener viewCaptionChangeListener)
	{
		mViewCaptionChangeListener = viewCaptionChangeListener;
	}

	/**
	 * The listener is optional; with none set, a caption change does nothing.
	 */
	protected void viewCaptionChange()
	{
		if(mViewCaptionChangeListener != null)
		{
			mViewCaptionChangeListener.onViewCaptionChange(this);
		}
	}

	public void loadViewOptions()
	{
	}
	
	/**
	 * Marks the document modified, so setDocument must have been called before this.
	 */
	public void saveViewOptions()
	{
		getDocument().setModified(true);
	}
	
	public void print(PrintReportManager printReportManager)
	{
		
	}
	
	public void onUpdate(IBaseView baseView, int lHint, Object updateHint)
	{
		
	}
	
	public void exportToCSV(FileOutputStream fileWriter)
	{
		
	}
	
	/**
	 * The base view has nothing to auto-export and returns null; subclasses supply the bytes.
	 */
	public byte[] getMeasureDataToAutoExport(MeasurementData measureData)
	{
		return null;
	}
	
	/**
	 * Converts spectral data to RGB on the "RGB" scale via the color calculator.
	 */
	public int[] getColor(SensorInfo sensorInfo, double[] data,String aIlluminantObserver)
	{
		// Black (0,0,0) is returned when sensor info or the color calculator is missing.
		int[] rgb = new int[3];
		for(int i =0; i < 3; i++)
			rgb[i] = 0;
		
		if(sensorInfo == null)
			return rgb;
		
		IColorCalculator colorCalculator = this.getColorCalculator();
		if(colorCalculator == null)
			return rgb;
		
		String tempIllObs=null;
   		// A null or empty illuminant/observer falls back to the default from resources.
   		if(aIlluminantObserver == null || aIlluminantObserver.isEmpty())
   			tempIllObs = this.getContext().getResources().getString(R.string.IDS_DEFAULT_ILLOBS);
   		else
   			tempIllObs = aIlluminantObserver;
		
		double[] rgb1 = new double[3];
   		colorCalculator.calcScaleNew(tempIllObs, mScale_RGB, sensorInfo.mSensorType,sensorInfo.mSensorMode, sensorInfo.mLensSize, sensorInfo.mStartWL, sensorInfo.mEndWL, sensorInfo.mInterval, data, rgb1);
   		
   		// The cast truncates toward zero, e.g. 127.9 becomes 127.
   		for(int i =0; i < 3; i++)
   			rgb[i] = (int)rgb1[i];
   		return rgb;
	}
	
	public void setViewOptionsDismissListener(IMenuDismissListener viewOptionsDismissListener)
	{
		mViewOptions.setViewOptionsDismissListener(viewOptionsDismissListener);
	}
	/**
	 * The flag is static, so this changes the sample order for every BaseView, not just this one.
	 */
	public void setLatestDataFirstStatus(boolean aValue)
	{
		mLatestSampleAtTop = aValue;
	}
	
	//returns true if latest data is at top, otherwise false
	public boolean getLatestDataFirstStatus()
	{	
		return mLatestSampleAtTop;
	}

	public void setStdTolUpdateListener(IStdTolUpdateListener mStdTolListener)
	{
		this.mStdTolListener = mStdTolListener;	
	}
}
