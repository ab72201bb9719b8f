/*
 * Shows three stacked plots, one each for the X, Y and Z values of a sample series, and keeps them
 * in step. Values arrive one axis at a time through addPointforPlot. Each value is drawn both as a
 * scatter point and on a line, at x positions 1, 2, 3 and so on, and is also kept in a parallel
 * list. setDataPoint pairs those lists into DataHolder rows, and setTestTime matches them with
 * timestamps. The calls must come in this order: clearALL, the three addPointforPlot calls,
 * setDataPoint, setTestTime, setRanges, then RefreshView. A click marks the same sample on all
 * three plots and writes its values, date and time into the static views of GreenTileTrendDlg.
 */
package com.belnetra.essentials.predictive;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.belnetra.essentials.customplotctrl.DataPointInfo;
import com.belnetra.essentials.customplotctrl.GraphCtrl;
import com.belnetra.essentials.customplotctrl.IGraphArea;
import com.belnetra.essentials.dataseries.LineSeries;
import com.belnetra.essentials.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each of the three GraphCtrl instances registers this object as its IGraphArea callback, so a
 * click or touch on any plot reaches onClick or onTouchGraph here.
 */
public class PredictiveGreenTileDifferencePlotCtrl extends LinearLayout implements IGraphArea{
	
	Context mcontext=null; 
		
		/**
		 * Outer vertical container that holds the X, Y and Z panels, each of which holds one
		 * GraphCtrl.
		 */
		LinearLayout mgraphLayout;
		LinearLayout mXgraphLayout;
		LinearLayout mYgraphLayout;
		LinearLayout mZgraphLayout;
		
		GraphCtrl mXGraphCtrl;
		GraphCtrl mYGraphCtrl;
		GraphCtrl mZGraphCtrl;
		
		LineSeries mXLineSeries;
	    LineSeries mYLineSeries;
	    LineSeries mZLineSeries;
	    
	    /**
	     * The points series draw each value as a scatter marker, the line series join the same
	     * values, and the HL series hold the one marker for the clicked sample.
	     */
	    LineSeries mXPointsSeries;
	    LineSeries mYPointsSeries;
	    LineSeries mZPointsSeries;
			    
		LineSeries mXHLSeries;
		LineSeries mYHLSeries;
		LineSeries mZHLSeries;
		
		int mXColor;
		int mYColor;
		int mZColor;	
		
		/**
		 * Parallel per-axis value lists, where index i is the point drawn at x = i + 1;
		 * SetDetailsLegend reads the shown values from them.
		 */
		ArrayList<Double> ArrlstXPoints=null;
		ArrayList<Double> ArrlstYPoints=null;
		ArrayList<Double> ArrlstZPoints=null;
		
		
		/**
		 * Test timestamps in epoch milliseconds, indexed like the value lists so a clicked sample
		 * can show its date and time.
		 */
		ArrayList<Long> ArrlstTestTime=null;
		List<DataHolder> mDataHolder;		
		/**
		 * One row holding the X, Y and Z values of a sample at the same index; highlightDatapoint
		 * reads the marker values from these rows.
		 */
		class DataHolder {
			public double X;
			public double Y;
			public double Z;
		}
		
		int mBackGroundColor;
		/**
		 * Set on each addPointforPlot call, then read by setTestTime to trim the timestamps the
		 * same way and by SetDetailsLegend to choose the label and show the date and time.
		 */
		boolean mBlnFromPredictivePage=false;
		
		 /**
		  * Used only by SetDetailsLegend to split one timestamp into its date and its time text.
		  */
		 SimpleDateFormat Dateformat = new SimpleDateFormat("MM-dd-yyyy"); 
	     SimpleDateFormat Timeformat = new SimpleDateFormat("HH:mm:ss");
	     
	     int mCtrlLimitRange=2000;
		int mTolLimitRange=2000;
		
		public PredictiveGreenTileDifferencePlotCtrl(Context context) {
			
			super(context);
			
			mcontext=context;
			
			
			mBackGroundColor=Color.rgb(240, 240, 240);
			
			
			
			
			// The view must be built before the data, because initializeData adds each GraphCtrl
			// into panels that initializeView creates; setChartType needs the series from
			// initializeData.
			initializeView();
			initializeData();
			
			setChartType();
		}
		
		
		private void initializeView()
		{
			mgraphLayout=new LinearLayout(mcontext);
			mXgraphLayout=new LinearLayout(mcontext);
			mYgraphLayout=new LinearLayout(mcontext);
			mZgraphLayout=new LinearLayout(mcontext);
			
			
			mgraphLayout.setBackgroundColor(mBackGroundColor);
			
			mgraphLayout.setOrientation(LinearLayout.VERTICAL);
			// The outer container fills this layout, with a small vertical margin and padding
			// around the plots.
			LinearLayout.LayoutParams prms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			prms.setMargins(0, 2, 0, 2);
			addView(mgraphLayout,prms);
			mgraphLayout.setPadding(2, 2, 2, 2);
			
			
			mXgraphLayout.setBackgroundColor(mBackGroundColor);
			mYgraphLayout.setBackgroundColor(mBackGroundColor);
			mZgraphLayout.setBackgroundColor(mBackGroundColor);
					
			// Zero height with the same weight on all three panels splits the available height
			// equally among them.
			LinearLayout.LayoutParams graphpanel_prms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			graphpanel_prms.gravity=25;
			
			graphpanel_prms.weight=.8f;
			mgraphLayout.addView(mXgraphLayout,graphpanel_prms);		
			mgraphLayout.addView(mYgraphLayout,graphpanel_prms);	
			mgraphLayout.addView(mZgraphLayout,graphpanel_prms);
			
		}

		/**
		 * this method initializes data series which required to plot the graph with default values
		 */
		private void initializeData()
		{
			// Each axis gets its own GraphCtrl inside its panel, plus three series that
			// setDefaults styles and attaches.
			mXGraphCtrl=new GraphCtrl(mcontext);
			mXgraphLayout.addView(mXGraphCtrl);
			
			
			mXPointsSeries=new LineSeries(" ",mcontext);
			mXLineSeries=new LineSeries(" ",mcontext);
			mXHLSeries=new LineSeries(" ",getContext());
			
			
			mYGraphCtrl=new GraphCtrl(mcontext);
			mYgraphLayout.addView(mYGraphCtrl);
			
			
			mYPointsSeries=new LineSeries(" ",mcontext);
			mYLineSeries=new LineSeries(" ",mcontext);
			mYHLSeries=new LineSeries(" ",getContext());
			
			
			mZGraphCtrl=new GraphCtrl(mcontext);
			mZgraphLayout.addView(mZGraphCtrl);
			
			
			mZPointsSeries=new LineSeries(" ",mcontext);
			mZLineSeries=new LineSeries(" ",mcontext);
			mZHLSeries=new LineSeries(" ",getContext());
			
			// All value lists start empty, so clearALL and the add methods never meet a null list.
			mDataHolder=new ArrayList<DataHolder>();	
			ArrlstXPoints=new ArrayList<Double>();
			ArrlstYPoints=new ArrayList<Double>();
			ArrlstZPoints=new ArrayList<Double>();
			ArrlstTestTime=new ArrayList<Long>();
						
			setDefaults();
		}
		
		
		/**
		 * this method will set default values to data series and graph controls
		 */
		private void setDefaults()
		{
				
			
			mXColor=Color.rgb(250, 128, 114);
			mYColor=Color.rgb(144,238,144);
			mZColor=Color.rgb(30, 144, 255);
			
			// The same axis, label, grid and panning settings go to all three plots; only
			// horizontal panning is enabled, and pinch zoom is off.
			ArrayList<GraphCtrl> ArrlstGraphctrlRef=new ArrayList<GraphCtrl>();
			ArrlstGraphctrlRef.add(mXGraphCtrl);
			ArrlstGraphctrlRef.add(mYGraphCtrl);
			ArrlstGraphctrlRef.add(mZGraphCtrl);
			
			
			for(GraphCtrl gphctrl_Ref : ArrlstGraphctrlRef)
			{
				gphctrl_Ref.setEnableLegendPanel(false);
				gphctrl_Ref.setEnableZoomPanel(false);
				gphctrl_Ref.setYLabelsCount(2);
				gphctrl_Ref.setXLabelsCount(5);
			
				gphctrl_Ref.setMarginColor(mBackGroundColor);
				gphctrl_Ref.setXAxisLabelColor(Color.BLACK);
				gphctrl_Ref.setYAxisLabelColor(Color.BLACK);
				
				
				gphctrl_Ref.setEnableGridLines(true);			
				gphctrl_Ref.setEnableXAxisGridLinew(true);
				
				gphctrl_Ref.setEnablePaning(true);
				gphctrl_Ref.setEnableXAxisPaning(true);
				gphctrl_Ref.setEnableYAxisPaning(false);	
					
				gphctrl_Ref.checkPanLimits(false);	
				
				gphctrl_Ref.setXAxisLabelDigitPrecision(0);
				
				gphctrl_Ref.setEnablePinchZoom(false);
				
				gphctrl_Ref.setGraphBackgroundColor(mBackGroundColor);	
																
			}
			
			
			mXPointsSeries.setColor(mXColor);
			mXPointsSeries.setEnableScatterChart(true);
			
			mYPointsSeries.setColor(mYColor);
			mYPointsSeries.setEnableScatterChart(true);
			
			mZPointsSeries.setColor(mZColor);
			mZPointsSeries.setEnableScatterChart(true);
			
			
			// All three highlight series share one colour, so the clicked sample looks the same on
			// every plot.
			mXHLSeries.setColor(Color.rgb(127, 106, 0));
			mXHLSeries.setEnableScatterChart(true);
			
			mYHLSeries.setColor(Color.rgb(127, 106, 0));
			mYHLSeries.setEnableScatterChart(true);
			
			mZHLSeries.setColor(Color.rgb(127, 106, 0));
			mZHLSeries.setEnableScatterChart(true);
			
					
			
			mXLineSeries.setColor(Color.RED);
			mYLineSeries.setColor(Color.GREEN);
			mZLineSeries.setColor(Color.BLUE);
			mXLineSeries.setLineWidth(2);
			mYLineSeries.setLineWidth(2);
			mZLineSeries.setLineWidth(2);					
		
			
			// Registering this object on each plot is what routes clicks and touches back to
			// onClick and onTouchGraph.
			mXGraphCtrl.setGraphAreaCallback(this);
			mYGraphCtrl.setGraphAreaCallback(this);
			mZGraphCtrl.setGraphAreaCallback(this);
			
			// Every plot gets its series in the same order: points, then line, then highlight.
			mXGraphCtrl.addDataSeries(mXPointsSeries);		
			mXGraphCtrl.addDataSeries(mXLineSeries);
			mXGraphCtrl.addDataSeries(mXHLSeries);
			
			mYGraphCtrl.addDataSeries(mYPointsSeries);
			mYGraphCtrl.addDataSeries(mYLineSeries);
			mYGraphCtrl.addDataSeries(mYHLSeries);
			
			mZGraphCtrl.addDataSeries(mZPointsSeries);
			mZGraphCtrl.addDataSeries(mZLineSeries);
			mZGraphCtrl.addDataSeries(mZHLSeries);
			
			// Before any data arrives, each plot shows y from -1 to 1.
			setGraphRanges(-1.0, 1.0,mXGraphCtrl);
			setGraphRanges(-1.0, 1.0,mYGraphCtrl);
			setGraphRanges(-1.0, 1.0,mZGraphCtrl);
			
		}
		
		
		
		/**
		 * set the graph title for x-axis graph
		 * 
		 * @param title ; graph title
		 */
		public void setXGraphYTitle(String title)
		{
			mXGraphCtrl.setYAxisTitle(title);
		}
		
		/**
		  * set the graph title for y-axis graph
		  * 
		  * @param title ; graph title
		  */
		public void setYGraphYTitle(String title)
		{
			mYGraphCtrl.setYAxisTitle(title);
		}
		
		/**
		  * set the graph title for z-axis graph
		  * 
		  * @param title ; graph title
		  */
		public void setZGraphYTitle(String title)
		{
			mZGraphCtrl.setYAxisTitle(title);
		}
		
		
		/**
		 * Set the labels color to graph view
		 * @param color; labels color
		 */
		public void setLabelsColor(int color)
		{			
			mXGraphCtrl.setXAxisLabelColor(color);
			mXGraphCtrl.setYAxisLabelColor(color);
			mYGraphCtrl.setXAxisLabelColor(color);
			mYGraphCtrl.setYAxisLabelColor(color);
			mZGraphCtrl.setXAxisLabelColor(color);
			mZGraphCtrl.setYAxisLabelColor(color);
		}
		
		
		/**
		 * enable drawing of the line and point series
		 * 
		 */
		public void setChartType()
		{
			mXLineSeries.setDrawStatus(true);
			mXPointsSeries.setDrawStatus(true);
			
			mYLineSeries.setDrawStatus(true);
			mYPointsSeries.setDrawStatus(true);
			
			mZLineSeries.setDrawStatus(true);
			mZPointsSeries.setDrawStatus(true);
			
		}
		
		

		/**
		 * Each call also resets the x axis to 0–10, so setting a y range through any public range
		 * setter brings the view back to the first ten samples.
		 */
		private void setGraphRanges(double min,double max,GraphCtrl gphctrl_Ref)
		{
			gphctrl_Ref.setXAxisMin(0.0);
			gphctrl_Ref.setXAxisMax(10.0);
			
			gphctrl_Ref.setYAxisMin(min);
			gphctrl_Ref.setYAxisMax(max);			
			
		}
		
		
		/**
		 * this method will set max and min values for three graphs control
		 */
		public void setRanges()
		{			
			
			double minvl1 = 0.0, maxvl1=0.0;
			
			// Both margins are 10% of |YMin|, taken from the line series; for example YMin -2 and
			// YMax 5 give a range of -2.2 to 5.2, and YMin 0 gives no margin at all.
			minvl1=mXLineSeries.getYMin()-0.1*Math.abs(mXLineSeries.getYMin());
			maxvl1=mXLineSeries.getYMax()+0.1*Math.abs(mXLineSeries.getYMin());
			
			setXGraphRange(minvl1, maxvl1);
			
			
			double minvl2 = 0.0, maxvl2=0.0;
			
			minvl2=mYLineSeries.getYMin()-0.1*Math.abs(mYLineSeries.getYMin());
			maxvl2=mYLineSeries.getYMax()+0.1*Math.abs(mYLineSeries.getYMin());
			
			setYGraphRange(minvl2, maxvl2);	
			
			
			double minvl3 = 0.0, maxvl3=0.0;
			
			minvl3=mZLineSeries.getYMin()-0.1*Math.abs(mZLineSeries.getYMin());
			maxvl3=mZLineSeries.getYMax()+0.1*Math.abs(mZLineSeries.getYMin());
			
			setZGraphRange(minvl3, maxvl3);	
					
		}
		
		
		
		  /**
		  * Set x graph min and max value ranges
		  * 
		  * @param min ; minimum value range of x graph
		  * @param max ; maximum value range of x graph
		  */
			public void setXGraphRange(double min ,double max)
			{
			  setGraphRanges(min, max,mXGraphCtrl);			  
			}
		
		/**
		  * Set y graph min and max value ranges
		  * 
		  * @param min ; minimum value range of y graph
		  * @param max ; maximum value range of y graph
		  */
			public void setYGraphRange(double min ,double max)
			{
			  setGraphRanges(min, max,mYGraphCtrl);			  
			}
			
			  /**
			  * Set z graph min and max value ranges
			  * 
			  * @param min ; minimum value range of z graph
			  * @param max ; maximum value range of z graph
			  */
				public void setZGraphRange(double min ,double max)
				{
				  setGraphRanges(min, max,mZGraphCtrl);			  
				}
						
		
				/**
				 * Empties every series and list so a new data set starts at x = 1. The flag
				 * mBlnFromPredictivePage is not reset and keeps its last value.
				 */
				public void clearALL()
				{
					mXHLSeries.clearAll();
					mXPointsSeries.clearAll();
					mXLineSeries.clearAll();					
					ArrlstXPoints.clear();				
					
					mYHLSeries.clearAll();
					mYPointsSeries.clearAll();
					mYLineSeries.clearAll();
					ArrlstYPoints.clear();
					
					mZHLSeries.clearAll();
					mZPointsSeries.clearAll();
					mZLineSeries.clearAll();
					ArrlstZPoints.clear();
					
					ArrlstTestTime.clear();
					mDataHolder.clear();
				}
		

				
				/**
				 * Add points to graph 
				 * @param mPoint ; measurement values 
				 * @param ArrayPos; graph to add the points to: 0 for x, 1 for y, 2 for z
				 * @param mbln; true when called from the predictive page, otherwise the last value is skipped
				 */
				public void addPointforPlot(ArrayList<Double> mPoint,int ArrayPos,boolean mbln)
				{									
					// Points are appended, not replaced, so clearALL must come first when data is
					// reloaded.
					int mCount=mPoint.size();
					mBlnFromPredictivePage=mbln;
					
					// When the caller is not the predictive page, the last value is left out; for
					// example 5 values give points at x = 1 to 4, and a single value gives no
					// points.
					if(!mbln)
						mCount=mCount-1;
					
					if(mCount>0)
					{
						// Any ArrayPos other than 0, 1 or 2 adds nothing.
						if(ArrayPos==0)
						{
							try 
							{
							// The try block wraps the whole loop, so an exception such as a null
							// element stops the loop, logs the error and keeps the points added so
							// far.
							for(int i=0; i<mCount;i++)
							{
								mXPointsSeries.add(i+1, mPoint.get(i).floatValue());
								mXLineSeries.add(i+1, mPoint.get(i).floatValue());  
								ArrlstXPoints.add(mPoint.get(i));
							}	
							
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
						
						else if(ArrayPos==1)
						{
							
							try 
							{
								for(int i=0; i<mCount;i++)
								{
									mYPointsSeries.add(i+1, mPoint.get(i).floatValue());
									mYLineSeries.add(i+1, mPoint.get(i).floatValue());  
									ArrlstYPoints.add(mPoint.get(i));
								}	
							
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
							} 
						}
						
						else if(ArrayPos==2)
						{
							try 
							{
								for(int i=0; i<mCount;i++)
								{
									mZPointsSeries.add(i+1, mPoint.get(i).floatValue());
									mZLineSeries.add(i+1, mPoint.get(i).floatValue());  
									ArrlstZPoints.add(mPoint.get(i));
								}
								
								
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
							}							
						}
					}									
				}	
				
						
				
				public void setDataPoint()
				{
					// Pairs the values by index, using the X list for the count, so the Y and Z
					// lists must be at least as long; an uncaught IndexOutOfBoundsException is
					// thrown otherwise.
					for(int i=0;i<ArrlstXPoints.size();i++)
					{
						DataHolder data= new DataHolder();	
						
						data.X=ArrlstXPoints.get(i);
						data.Y=ArrlstYPoints.get(i);
						data.Z=ArrlstZPoints.get(i);
						
						mDataHolder.add(data);						
					}
					
					
				}
				
				
				
				public void setTestTime(ArrayList<Long> testTime)
				{
					int mCount=testTime.size();
					
					// Relies on the flag set by the last addPointforPlot call, so this must run
					// after it; the trimming then matches, keeping each timestamp index equal to
					// its value index.
					if(!mBlnFromPredictivePage)
						mCount=mCount-1;
					
					if(mCount>0)
					{
						try 
						{				
							for(int i=0; i<mCount;i++)
							{												
								ArrlstTestTime.add(testTime.get(i));
							}
							
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
				}
								
				
				
				/**
				 * this method highlights the data point at the clicked x position in all three graphs
				 * @param dtpntinfo ; position details in dataPointInfo object
				 */
				private void highlightDatapoint(DataPointInfo dtpntinfo)
				{
				  if(dtpntinfo != null)
				  {
					  try
					  {
						  // The click x is truncated to an int, and x = n maps to row n - 1; for
						  // example 3.7 marks sample 3 from row index 2.
						  int XPos = (int)dtpntinfo.x;
						  
						  // Clearing first leaves only one marker per plot; if the index is out of
						  // range, the exception is caught and the plots show no marker.
						  mXHLSeries.clearAll();
						  mYHLSeries.clearAll();
						  mZHLSeries.clearAll();
						  
						  mXHLSeries.add(XPos, (float)mDataHolder.get(XPos-1).X);
						  mYHLSeries.add(XPos, (float)mDataHolder.get(XPos-1).Y);
						  mZHLSeries.add(XPos, (float)mDataHolder.get(XPos-1).Z);
						  
					  }
					  
					  catch (Exception e) 
					  {
						e.printStackTrace();						
					  }
					
				  }
				}
		

				/**
				 * this method will show data on detail panel
				 */
				private void SetDetailsLegend(DataPointInfo dtpntinfo)
				{				
					if(dtpntinfo != null)
					{
						try
						{
							// Sample numbers shown to the user start at 1, while list indices
							// start at 0.
							int XPos = (int)dtpntinfo.x;	
							int mSampleNo= XPos-1;
							
							// These are static views of GreenTileTrendDlg. The values are set
							// before the date and time, so a sample with no stored time still
							// shows its X, Y and Z.
							GreenTileTrendDlg.txtCoordinateYX.setVisibility(View.VISIBLE);	
							GreenTileTrendDlg.txtCoordinateYY.setVisibility(View.VISIBLE);	
							GreenTileTrendDlg.txtCoordinateYZ.setVisibility(View.VISIBLE);	
							
							if(mBlnFromPredictivePage)
							{
								GreenTileTrendDlg.txtDate.setVisibility(View.VISIBLE);
								GreenTileTrendDlg.txtTime.setVisibility(View.VISIBLE);
							}
							
							
							// The same number is labelled as a test on the predictive page and as
							// a sample anywhere else.
							if(mBlnFromPredictivePage)
								GreenTileTrendDlg.txtCoordinateX.setText(getContext().getString(R.string.diagnostics_Test)+ ":  "+ Integer.toString(mSampleNo+1));
							else
								GreenTileTrendDlg.txtCoordinateX.setText(getContext().getString(R.string.str_sample)+ ":  "+ Integer.toString(mSampleNo+1));
														
							// Each value is rounded to three decimals before its text is built, so
							// the panel shows at most three decimal places.
							float getvaluex=ArrlstXPoints.get(mSampleNo).floatValue();
							getvaluex= roundUpFloat(getvaluex);
							String strvl= convertFloatToString(getvaluex);								
							GreenTileTrendDlg.txtCoordinateYX.setText(("X" + ":  "+ strvl));
							
							float getvaluey=ArrlstYPoints.get(mSampleNo).floatValue();
							getvaluey= roundUpFloat(getvaluey);
							strvl= convertFloatToString(getvaluey);								
							GreenTileTrendDlg.txtCoordinateYY.setText(("Y" + ":  "+ strvl));
							
							float getvaluez=ArrlstZPoints.get(mSampleNo).floatValue();
							getvaluez= roundUpFloat(getvaluez);
							strvl= convertFloatToString(getvaluez);								
							GreenTileTrendDlg.txtCoordinateYZ.setText(("Z" + ":  "+ strvl));
							
							// If no timestamp exists for this index, the exception goes to the
							// catch block, and the date and time views keep their old text.
							Date dateTime = getDateAndTime(mSampleNo);				
							
							GreenTileTrendDlg.txtDate.setText("Date: "+ Dateformat.format(dateTime));
							GreenTileTrendDlg.txtTime.setText("Time: "+ Timeformat.format(dateTime));					
							
						}
						
						catch (Exception e) 
						{
							e.printStackTrace();
						}

					}
				}				
				
				
				
				public void RefreshView()
				{							
					mXGraphCtrl.refreshView();
					mYGraphCtrl.refreshView();
					mZGraphCtrl.refreshView();
					
							
				}
				
			
				/**
				 * 
				 * @param pos1; data series position in array list
				 * @return return the test date and time  
				 */
				private Date getDateAndTime(int pos1)
				{ 		
					// Converts the stored epoch milliseconds into a Date that both formatters can
					// use.
					long date =Long.parseLong(ArrlstTestTime.get(pos1).toString());
					
					return  new Date(date);				
				}
				
				
				
				/**
				 * round to 3 decimal digits 
				 * @param value; value contain measurement value
				 * @return return value having 3 decimal digits
				 */
				private float roundUpFloat(float value)
				{
					// Scales by 1000, rounds to the nearest whole number and scales back; for
					// example 1.23456 becomes 1234.56, then 1235, then 1.235.
					value = (float)(Math.round(value*1000));
					value = value/1000;
					
					return value;
				}
				
				/**
				 * cast float to string 
				 * @param value; contain measurement value
				 * @return return string value
				 */
				private String convertFloatToString(float value)
				{
					return Float.toString(value);
				}
			
				

				/**
				 * The marker is placed and the plots are redrawn first; the detail panel is filled
				 * after that.
				 */
				@Override
				public void onClick(DataPointInfo dtpntinfo) {
					
					if(dtpntinfo!=null)
					  {
						float xpos=dtpntinfo.x;
						highlightDatapoint(dtpntinfo);
						RefreshView();
						SetDetailsLegend(dtpntinfo);						
					  }
					
				}

				@Override
				public void onTouchGraph(float xPos, float yPos) 
				{
					// Moves the cursor on all three plots to the touched x so the plots stay lined
					// up.
					mXGraphCtrl.setPositionX(xPos);
					mYGraphCtrl.setPositionX(xPos);
					mZGraphCtrl.setPositionX(xPos);
					
					RefreshView();
					
				}
				
}
