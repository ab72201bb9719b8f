/*
 * Drives a six-step sensor standardization sequence over three port plate values and two UV modes,
 * and tracks in memory which combinations are done. startStandardization sets the UV mode and
 * opens an AgeraStandardizeDialog with this object registered as its listener. The callbacks
 * either record the current combination and write its standardization vector to a timestamped
 * file, or store black glass values in the database. initStandardizationSequence either shows this
 * dialog with check images for the finished steps, so Proceed can start the next one, or, once six
 * combinations are recorded, passes the newest six files to the sensor in a background task. The
 * recorded list lives only in this instance, so the whole sequence must run through one object.
 */
package com.belnetra.essentials.predictive;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.agera.AgeraSensor;
import com.belnetra.essentials.agera.AgeraStandardizeDialog;
import com.belnetra.essentials.agera.IStandardizeListener;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.waitcursor.WaitCursor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class SequentialStandardizationDlg extends Dialog implements AgeraStandardizeDialog.ISequentialStandardizationListener, IStandardizeListener, SequentialStandardizationSelectModeDlg.ISequentialStandardizationModeDlgListener
{
	Context mContext = null;
	Button mBtnCancel;
	Button mBtnProceed;
	/**
	 * Combinations finished in this run. Each port plate and UV mode pair appears once, because
	 * saveStandardizationSequenceModes adds a pair only when it is absent.
	 * initStandardizationSequence compares the size of this list with six.
	 */
	ArrayList<SequentialStandardizationInfo> mArrlstandardSequenceData = null;
	/**
	 * The six required combinations, in the same order as img1 to img6;
	 * showAndHideCheckedImageStatus relies on that order.
	 */
	ArrayList<SequentialStandardizationInfo> mArrLstStandardModes = null;
	private AgeraSensor mAgeraSM = null;
	ImageView img1,img2,img3,img4,img5,img6;
	/**
	 * Sample channel black glass values, shared by both kinds of AsyncStdVectorData task. Each run
	 * replaces the field with a new list rather than only clearing it.
	 */
	private ArrayList<Integer> mArrSmplChnlBlackGlassValues = new ArrayList<Integer> ();
	
	public SequentialStandardizationDlg(Context context,AgeraSensor sensorManager) 
	{
		super(context, R.style.DialogAnimation);
	    mContext = context;
	    mArrlstandardSequenceData = new ArrayList<SequentialStandardizationInfo>();
	    mArrLstStandardModes = new ArrayList<SequentialStandardizationInfo>();
	    mAgeraSM = sensorManager;
		init();
		addControls();
		// Both lists are still empty here, so no check image changes; the real update happens in
		// initStandardizationSequence.
		updateSequentialStandardizationStatusDlg();
	}
	
	private void init()
	{
		setContentView(R.layout.sequential_standardization_dlg);
		setCanceledOnTouchOutside(false);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		mBtnCancel = (Button)findViewById(R.id.btnCancel);
		mBtnProceed = (Button)findViewById(R.id.btnProceed);
		img1 = (ImageView)findViewById(R.id.img1);
		img2 = (ImageView)findViewById(R.id.img2);
		img3 = (ImageView)findViewById(R.id.img3);
		img4 = (ImageView)findViewById(R.id.img4);
		img5 = (ImageView)findViewById(R.id.img5);
		img6 = (ImageView)findViewById(R.id.img6);
	}
	
	private void addControls()
	{
		mBtnProceed.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
				// The mode picker gets this instance as its listener. The chosen UV mode therefore
				// comes back to startStandardization on the same object, and the recorded steps
				// are kept.
				setSequentialStandardizationModeDlgListener();
			}
		});
		
		mBtnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Cancel forgets every recorded step, so a later initStandardizationSequence on
				// this instance starts from zero.
				mArrlstandardSequenceData.clear();
				dismiss();
			}
		});
	}

	public void startStandardization(int nModeUV)
	{
		try
		{
			// The UV mode is written into the sensor workspace before the standardize dialog is
			// created. saveStandardizationSequenceModes reads it back from there to label the
			// step.
			mAgeraSM.getWorkspace().mnModeUV = nModeUV;
			AgeraStandardizeDialog ageraStandardizeDlg = new AgeraStandardizeDialog(mContext,mAgeraSM);
			ageraStandardizeDlg.setStandardizeListener(this);
			ageraStandardizeDlg.setSequentialStandardizationDlgListener(this);
			ageraStandardizeDlg.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void initStandardizationSequence()
	{
		// The required list is rebuilt on every call, so it is filled even though the constructor
		// left it empty.
		mArrLstStandardModes.clear();
		SequentialStandardizationInfo standardisation1 = new SequentialStandardizationInfo();
		standardisation1.portPlate = 1000;
		standardisation1.UVMode = 0;
		mArrLstStandardModes.add(standardisation1);
		SequentialStandardizationInfo standardisation2 = new SequentialStandardizationInfo();
		standardisation2.portPlate = 1000;
		standardisation2.UVMode = 1;
		mArrLstStandardModes.add(standardisation2);
		SequentialStandardizationInfo standardisation3 = new SequentialStandardizationInfo();
		standardisation3.portPlate = 2000;
		standardisation3.UVMode = 0;
		mArrLstStandardModes.add(standardisation3);
		SequentialStandardizationInfo standardisation4 = new SequentialStandardizationInfo();
		standardisation4.portPlate = 2000;
		standardisation4.UVMode = 1;
		mArrLstStandardModes.add(standardisation4);
		SequentialStandardizationInfo standardisation5 = new SequentialStandardizationInfo();
		standardisation5.portPlate = 625;
		standardisation5.UVMode = 0;
		mArrLstStandardModes.add(standardisation5);
		SequentialStandardizationInfo standardisation6 = new SequentialStandardizationInfo();
		standardisation6.portPlate = 625;
		standardisation6.UVMode = 1;
		mArrLstStandardModes.add(standardisation6);
		
		// Six entries means every required pair is done, since duplicates are never added.
		// Example: after 1000/0, 1000/1, 2000/0, 2000/1, 625/0 and 625/1 the size is 6, but after
		// five steps the dialog is shown instead. The list is cleared first so the next sequence
		// starts fresh, and the files are then combined off the UI thread.
		if(mArrlstandardSequenceData.size() == 6)
		{
			mArrlstandardSequenceData.clear();
			new AsyncSaveInitialData().execute();
		}
		else
		{
			// With fewer than six steps, this ticks the finished ones and shows the dialog so
			// Proceed can start the next.
			updateSequentialStandardizationStatusDlg();
			show();
		}
	}
	private void updateSequentialStandardizationStatusDlg()
	{
		ArrayList<Integer> arrlstmatchedstandardizationpos = new ArrayList<Integer>();
		// Compares each required pair with each recorded pair and collects the required index on a
		// match. For example, a recorded 2000/1 yields index 3.
		for(int i = 0; i < mArrLstStandardModes.size(); i++)
		{
			for(int j = 0; j < mArrlstandardSequenceData.size(); j++)
			{
				if((mArrLstStandardModes.get(i).portPlate == mArrlstandardSequenceData.get(j).portPlate) && (mArrLstStandardModes.get(i).UVMode == mArrlstandardSequenceData.get(j).UVMode))
				{
					arrlstmatchedstandardizationpos.add(i);
				}
			}
		}
		showAndHideCheckedImageStatus(arrlstmatchedstandardizationpos);
	}
	
	private void showAndHideCheckedImageStatus(ArrayList<Integer> arrlstmatchedstandardizationpos)
	{
		// Only makes images visible and never hides them; indexes outside 0 to 5 are ignored.
		for(int k = 0; k < arrlstmatchedstandardizationpos.size(); k++)
		{
			if(arrlstmatchedstandardizationpos.get(k) == 0)
				img1.setVisibility(View.VISIBLE);
			if(arrlstmatchedstandardizationpos.get(k) == 1)
				img2.setVisibility(View.VISIBLE);
			if(arrlstmatchedstandardizationpos.get(k) == 2)
				img3.setVisibility(View.VISIBLE);
			if(arrlstmatchedstandardizationpos.get(k) == 3)
				img4.setVisibility(View.VISIBLE);
			if(arrlstmatchedstandardizationpos.get(k) == 4)
				img5.setVisibility(View.VISIBLE);
			if(arrlstmatchedstandardizationpos.get(k) == 5)
				img6.setVisibility(View.VISIBLE);
		}
	}
	
	public void saveStandardizationSequenceModes()
	{
		// The step is labelled by the sensor's current port plate and by the UV mode stored in the
		// workspace by startStandardization.
		SequentialStandardizationInfo sequentialStandardizationinfo = new SequentialStandardizationInfo();
		
		sequentialStandardizationinfo.portPlate = mAgeraSM.getPortPlateValue();
		sequentialStandardizationinfo.UVMode = mAgeraSM.getWorkspace().mnModeUV;
		
		String folderPath = FileBrowser.BELNETRA_FOLDER + "/appinitialdata";
		FileBrowser.createFolder(folderPath);
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateTime = simpleDateFormat.format(calendar.getTime());
		// Example: port plate 2000 and UV mode 1 give appinitialdata_<14-digit time>_2000_1.txt.
		// The fixed-width timestamp makes name order match save order.
		String fileName = "appinitialdata_" + dateTime + "_"+Long.toString(sequentialStandardizationinfo.portPlate) + "_"+ Integer.toString(sequentialStandardizationinfo.UVMode);
		String completeFilePath = folderPath + "/" + fileName + ".txt"; 
		
		// A repeated step replaces its previous file without growing the list: the newest file
		// with the same pair is deleted and a new one is written.
		if(mArrlstandardSequenceData.size() != 0)
		{
			int i;
			for(i = 0; i < mArrlstandardSequenceData.size(); i++)	
			{
				if((mArrlstandardSequenceData.get(i).portPlate == sequentialStandardizationinfo.portPlate) && (mArrlstandardSequenceData.get(i).UVMode == sequentialStandardizationinfo.UVMode))
				{
					String[] files = new File(folderPath).list();
					// Sorting by name sorts by timestamp, so walking from the end finds the newest
					// file for this pair first.
					Arrays.sort(files);
					for(int k = files.length - 1; k >= 0; k--)
					{
						String fileNameWithoutExtension = FileBrowser.getFileNameWithoutExtension(files[k]);
						// Splitting on underscores gives prefix, timestamp, port plate and UV
						// mode, so indexes 2 and 3 hold the pair. Every file in the folder must
						// follow this pattern, or parsing throws.
						String[] strarr = fileNameWithoutExtension.split("_");
						long portPlate;
						int uVMode;
						portPlate = Long.parseLong(strarr[2]);
						uVMode = Integer.parseInt(strarr[3]);
						if(portPlate  == sequentialStandardizationinfo.portPlate  && uVMode == sequentialStandardizationinfo.UVMode)
						{
							String fileName1 = folderPath + "/" + files[k];
							File objFile1 = new File(fileName1);
							objFile1.delete();
							break;
						}
					}
					// The pair is already in the list, so only the new vector file is written, in
					// the background.
					AsyncStdVectorData asyncStdVectorData = new AsyncStdVectorData(completeFilePath);
					asyncStdVectorData.execute();
					break;
				}
			}
			// i equals the list size only when no match was found, because a match breaks out of
			// the loop early.
			if(i == mArrlstandardSequenceData.size())
			{
				mArrlstandardSequenceData.add(sequentialStandardizationinfo);
				AsyncStdVectorData asyncStdVectorData = new AsyncStdVectorData(completeFilePath);
				asyncStdVectorData.execute();
			}
		}
		else
		{
			mArrlstandardSequenceData.add(sequentialStandardizationinfo);
			AsyncStdVectorData asyncStdVectorData = new AsyncStdVectorData(completeFilePath);
			asyncStdVectorData.execute();
		}
	}
		
	private void setSequentialStandardizationModeDlgListener()
	{
		SequentialStandardizationSelectModeDlg sequentialStandardizationSelectModeDlg = new SequentialStandardizationSelectModeDlg(mContext);
		sequentialStandardizationSelectModeDlg.setSequentialStandardizationModeDlgListener(this);
		sequentialStandardizationSelectModeDlg.show();
	}
	
	/**
	 * Listener callbacks for the standardize dialog registered in startStandardization; each one
	 * forwards to the matching public method.
	 */
	@Override
	public void saveStandardizationModes() 
	{
		saveStandardizationSequenceModes();
	}

	@Override
	public void initSequentialStandardization()
	{
		initStandardizationSequence();
	}
	
	@Override
	public void startSequentialStandardization(int nModeUV) 
	{
		startStandardization(nModeUV);
	}
	
	@Override
	public void onStandardize(boolean bStandardizeStatus) 
	{
		// Reports the result of a single standardization through a new alert dialog, together with
		// the sensor standardization string.
		PredictiveAlertDlg predictiveAlertDlg = new PredictiveAlertDlg(mContext);
		predictiveAlertDlg.preparePortPlateAndUVModeDetails(bStandardizeStatus, mContext.getString(R.string.IDS_SENSOR_STANDARDIZATION));
	}
	
	/**
	 * Background task with two modes chosen by constructor: the boolean form stores black glass
	 * values, and the path form writes a standardization vector to that path. Each constructor
	 * leaves the other field at its default, so the path form always takes the else branch.
	 */
	private class AsyncStdVectorData extends AsyncTask<Void, Void, Boolean>
	{
		private boolean mBlnBlackGlassSTDZ = false;
		private String strCompletePath = null;
		
		public AsyncStdVectorData(boolean blnBlackGlassSTDZ)
		{
			mBlnBlackGlassSTDZ = blnBlackGlassSTDZ;
		}
		
		public AsyncStdVectorData(String completeFilePath) 
		{
			strCompletePath = completeFilePath;
		}
		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected Boolean doInBackground(Void... params) 
		{
			PredictiveDiagnosticsDB predictiveDb = new PredictiveDiagnosticsDB(mContext);
			if(mBlnBlackGlassSTDZ)
			{
				// Capture path: an existing BOS record is deleted before the values just read from
				// the sensor are inserted under BOS_BLACK_GLASS.
				mArrSmplChnlBlackGlassValues.clear();
				mArrSmplChnlBlackGlassValues = mAgeraSM.getSamplePixelsDataForBlackGlass();
				
				//insert values in database;
				if(predictiveDb.checkBOSExistance())
				{
					predictiveDb.deleteRecordForSampleChannelBOSVals();
				}
				predictiveDb.insertRecordForSampleChannelBOSVals("BOS_BLACK_GLASS", mArrSmplChnlBlackGlassValues);
			}
			else
			{
				mArrSmplChnlBlackGlassValues.clear();
				// Vector path: the stored values are pushed to the sensor and the record is
				// deleted. Only then are the monitor and white tile sample energies read and the
				// vector recorded to strCompletePath, so each stored capture feeds one vector
				// write.
				mArrSmplChnlBlackGlassValues = predictiveDb.getRecordsForSampleChannelBOSVals();
				
				//set the BOS values for Black Glass STDZ
				mAgeraSM.setSamplePixelsDataForBlackGlass(mArrSmplChnlBlackGlassValues);
				predictiveDb.deleteRecordForSampleChannelBOSVals();
				mArrSmplChnlBlackGlassValues.clear();
				
				
				mAgeraSM.obtainChannelPixelsEnergy("B100", AgeraSensor.MONITOR_PIXEL);
				
					mAgeraSM.obtainChannelPixelsEnergy("B000", AgeraSensor.SAMPLE_CHANNEL_PIXEL_TOS_WHITE_TILE);
					
					mAgeraSM.obtainAndRecordStandardizationVector(strCompletePath);
				
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			
		}
	}
	
	@Override
	public void notifyAfterBlackGlassStdzComplete()
	{
		// Runs the capture form of the task so the black glass values are stored once that
		// standardization finishes.
		AsyncStdVectorData objStdVectorData = new AsyncStdVectorData(true);
		objStdVectorData.execute();
	}

	@Override
	public void onCancelOperation()
	{
	}
	
	private void setInitialData()
	{
		// Removes an existing app_initialdata.csv from the base folder before the newest vectors
		// are saved. The listing check compares names regardless of case.
		String appInitialDir= FileBrowser.BELNETRA_FOLDER + "/app_initialdata";
		String fileName = appInitialDir+".csv";
		File objFile = new File(fileName);
		
		boolean blnFileExits = false;
		String[] files1 = new File(FileBrowser.BELNETRA_FOLDER).list();
		for(int i = 0; i < files1.length; i++)
		{
			if(files1[i].equalsIgnoreCase("app_initialdata.csv"))
			{
				blnFileExits = true;
				break;
			}
		}
		if(blnFileExits)
		{
			objFile.delete();
		}
		String folderPath = FileBrowser.BELNETRA_FOLDER + "/appinitialdata"; 
		// Needs at least six files; with fewer, the start index below is negative and indexing
		// throws.
		String[] files = new File(folderPath).list();
		Arrays.sort(files);
		
		ArrayList<String> arrlstfiles = new ArrayList<String>();
		// After sorting, the last six names are the six most recent saves, for example entries 3
		// to 8 of a nine-entry list.
		for(int k = files.length - 6; k < files.length; k++)
		{
			arrlstfiles.add(files[k]);
		}
		
		for(int j = 0; j < arrlstfiles.size(); j++)
		{
			String fullPath = folderPath + "/" + arrlstfiles.get(j);
			// Each file goes to the sensor with the flag set to true, in ascending time order.
			mAgeraSM.saveStandardizationVectorData(fullPath, true);
		}
		arrlstfiles.clear();
	}
	
	private class AsyncSaveInitialData extends AsyncTask <Void , Void , Boolean>
	{
		private WaitCursor mWaitCursor = null;
		@Override
		protected void onPreExecute() 
		{
			// The wait cursor is created on the UI thread before setInitialData runs in the
			// background. It is ended in onPostExecute, before the completion dialog opens.
			mWaitCursor = new WaitCursor(mContext);
			mWaitCursor.setBmpResID(R.drawable.icon_sensordiscover_progress);
			mWaitCursor.setText(mContext.getString(R.string.SAVE_INITIAL_DATA));
			mWaitCursor.setTextColor(mContext.getResources().getColor(R.color.app_theme_background_color));
			mWaitCursor.setTextSize(mContext.getResources().getDimension(R.dimen.label_normal_text_size));
			int width = (int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_width);
			int height = (int)mContext.getResources().getDimension(R.dimen.standardize_scandlg_height);
			mWaitCursor.setSize(width,height);
			mWaitCursor.startProgress();
			
		}

		@Override
		protected Boolean doInBackground(Void... voids) 
		{
			setInitialData();
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			mWaitCursor.endProgress();
			new SequentialStandardizationCompletionDlg(mContext).show();
		}
		
	}
}
