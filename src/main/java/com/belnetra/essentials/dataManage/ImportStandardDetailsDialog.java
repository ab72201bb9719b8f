/*
 * Shows the details of one selected standard file at a time and imports it into the database under
 * a name the user confirms. ShowDialog loads the first file: readDataFromFile extracts the blob
 * and header, getStandardData decodes it into a StandardMeasurement and fills the views. Import
 * checks the name against saved and previously imported standards, prompts for another name on a
 * clash, then inserts the record with a fresh UUID. After each import or skip, count advances and
 * ParseandFillFeilds loads the next file; the dialog closes once count reaches the number of
 * files.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.MeasurementRecord;
import com.belnetra.essentials.commonmodule.StandardMeasurement;
import com.belnetra.essentials.databasemanager.DBManager;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileDetails;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.promptdlg.IPromptForNameDlgEvents;
import com.belnetra.essentials.promptdlg.PromptNameDlg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.UUID;

public class ImportStandardDetailsDialog extends Dialog{

	private Context mContext;
	private EssentialsFrame mEssentialsFrame;
	private DBManager mDbManager;
	private ArrayList<FileDetails> mSelecteFiePaths=null;
	TextView txtImportDetails,txtActName,txtJobName,txtHitchStatus,txtHazeStatus,txtGroupName,txtSensorName,txtSensorNumber,txtSensorMode,txtProductID,txtExtraID,txtNumericStatus;
	EditText txtStdName;
	Button btnImport,btnClose;
	byte[] mStandardBlob=null;
	private String mStandardName = null;
	private String mActualRecName = "Sample";
	private String mStandardID = null;
    String mJobID="";
	String mJobName = "";
	String mGroupName="";
	String mVersion = "";
	/**
	 * Shared result flag that most methods reset and set, so a nested call such as
	 * isStandardNameExists overwrites it for its caller.
	 */
	boolean bRes = false;
	/**
	 * Number of selected files already handled, whether imported or skipped; it is also the index
	 * of the file on screen.
	 */
	int count =0;
	/**
	 * Counts only successful imports, shown in the progress line as N out of M.
	 */
	int nSuccessfullyImport =0;
	private StandardMeasurement mStdData=null;
	MeasurementRecord[] arrRecords= null;
	MeasurementRecord[] arrImportStandardRecords=null;
	/**
	 * Views are bound at once through init, so ShowDialog can fill them before the dialog is first
	 * shown.
	 */
	public ImportStandardDetailsDialog(Context context, ArrayList<com.belnetra.essentials.filebrowser.FileDetails> mSelecteFiePaths2) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext=context;
		mEssentialsFrame=(EssentialsFrame)mContext;
		mDbManager=mEssentialsFrame.getDBManager();
		mSelecteFiePaths=mSelecteFiePaths2;
		init();
	}

	private void init(){

		setContentView(R.layout.imported_standard_data_dialog);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

		txtImportDetails=findViewById(R.id.Importdetails);
		txtStdName=findViewById(R.id.import_object_stdname);
		txtActName=findViewById(R.id.import_object_actname);
		txtJobName=findViewById(R.id.import_object_jobname);
		txtHitchStatus=findViewById(R.id.import_object_hitchstatus);
		txtHazeStatus=findViewById(R.id.import_object_hazestatus);
		txtGroupName=findViewById(R.id.import_object_groupname);
		txtSensorName=findViewById(R.id.import_object_sensorname);
		txtSensorNumber=findViewById(R.id.import_object_sensornum);
		txtSensorMode=findViewById(R.id.import_object_sensormode);
		txtProductID=findViewById(R.id.import_object_ProductID);
		txtExtraID=findViewById(R.id.import_object_ExtraID);
		txtNumericStatus=findViewById(R.id.export_object_NumericStatus);

		btnImport=findViewById(R.id.btn_import_obj);
		btnClose=findViewById(R.id.btn_import_cancel);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();

			}
		});

		// Import needs a non-empty name and a successfully read standard; the typed name replaces
		// the one from the file before the duplicate check. The operations event goes to the ER
		// server after every attempt, whether it succeeded, failed or raised a rename prompt.
		btnImport.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View v) {
				
				String stdName = txtStdName.getText().toString();
				if (stdName.isEmpty())
				{
				 	String strMessage = mContext.getString(R.string.Datamanager_EnterStdName_Part_MSG);
				 	Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
				 	return;
				}
				if (mStdData == null)
				{
					String strMessage = mContext.getString(R.string.Datamanager_Failed_Read_std_Part_MSG);
					Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
					return;
				}
			 	mStdData.mRecordName = stdName;
				mStandardName = stdName;
				bRes =  importSelectedStandard(stdName);
				String mMeasureDetails = "";
				mMeasureDetails += EREventIDs.Event_IMPORT_STANDARD +"-"+ stdName;
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_IMPORT_STANDARD, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, EREventIDs.Event_CATEGORY_OPERATIONS,mMeasureDetails, EREventIDs.Event_SEVERITY_NONE);
			}
		});
		
		
		
	}
	/**
	 * Refreshes the progress line, then loads the file at index nFileCount if one is left. With
	 * three files and the first two imported, count is 2: the line reads 2 out of 3 and index 2 is
	 * loaded. At count 3 only the line changes, and the caller dismisses. A read failure is only
	 * toasted, leaving mStdData null so Import refuses to act.
	 */
	private void ParseandFillFeilds(int nFileCount)
	{
		if(mSelecteFiePaths==null)
			return;

		String strImportDetails =  mContext.getString(R.string.label_import);
		String OutOffilesDetails =  mContext.getString(R.string.Datamanager_OutOf_part_MSG);
		String filesDetails =  mContext.getString(R.string.Datamanager_files_Part_MSG)+".";
		txtImportDetails.setText(strImportDetails+" "+Integer.toString(nSuccessfullyImport)+" "+OutOffilesDetails+" "+Integer.toString(mSelecteFiePaths.size())+" "+filesDetails);

		if(nFileCount < mSelecteFiePaths.size())
		{
			if(!getStandardData(mSelecteFiePaths.get(nFileCount).mFilePath,nFileCount))
			{
				String strMessage = mContext.getString(R.string.Datamanager_Failed_Read_std_Part_MSG);
				Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
			}   
		}
	}
	/**
	 * Clears mStdData first, so a failed read cannot leave the previous file's data ready for
	 * import. The blob is decoded, its ID and names are copied into fields, and every detail view
	 * is filled; job and group come from the header that readDataFromFile just stored.
	 */
	private boolean getStandardData(String strPath,int nFileCount)
	{
		bRes = false;
		try
		{
			mStdData = null;
			mStandardBlob = readDataFromFile(strPath);
			if(mStandardBlob == null)
				return bRes;
			mStdData = new StandardMeasurement();
			mStdData.loadMeasurementData(mStandardBlob);
			mStandardID = mStdData.mRecordID;
			mStandardName = mStdData.mRecordName;

			mActualRecName = mStdData.mActualRecordName;
            // An empty actual record name falls back to the localized Sample label, which
            // isStandardNameExists appends when comparing names.
            if (mActualRecName.isEmpty())
            	mActualRecName = mContext.getString(R.string.label_Sample);
			
			txtStdName.setText(mStdData.mRecordName);
			txtActName.setText(mStdData.mActualRecordName);
			txtJobName.setText(mJobName);
			txtHitchStatus.setText(mStdData.isHitched()+"");
			txtHazeStatus.setText((mStdData.mSpectDataDark != null)+ "");
			txtGroupName.setText(mGroupName);
			txtSensorName.setText(mStdData.mSensorInfo.mSensorName);
			txtSensorNumber.setText(mStdData.mSensorInfo.mSerialNumber);
			txtSensorMode.setText(mStdData.mSensorInfo.mSensorMode);
			txtProductID.setText(mStdData.mstrProductID);
			txtExtraID.setText(mStdData.mstrExtraID);
			txtNumericStatus.setText(mStdData.isNumericStdType()+"");

			bRes = true;
		}
		catch(Exception e)
		{
			mStdData = null;
			bRes = false;
		}
		return bRes;    	
	}

	/**
	 * Reads a file of serialized objects: an STD marker string, a run of header strings, an int
	 * length, the blob bytes and a trailing type byte. Only String objects may be deserialized;
	 * the int, blob and type byte are primitive reads that do not go through resolveClass. The
	 * blob is returned only when every check passes, otherwise null.
	 */
	private byte[] readDataFromFile(String strPath)
	{
		byte[] STDarry = null;
		FileInputStream fin = null;

		try
		{
			fin = new FileInputStream(strPath);
			ObjectInputStream oin = new ObjectInputStream(fin) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!String.class.getName().equals(desc.getName()))
						throw new InvalidClassException(desc.getName(), "Unexpected class in standard file");
					return super.resolveClass(desc);
				}
			};
			String strTemp = (String) oin.readObject();
			if(!strTemp.equals("STD")) //Header String
			{
				oin.close();
				return null;
			}

			//Read the header details of the standard file.
			strTemp = (String) oin.readObject();
			mVersion = (String) oin.readObject();
			strTemp = (String) oin.readObject();
			mJobID = (String) oin.readObject();
			strTemp = (String) oin.readObject();
			mJobName = (String) oin.readObject();
			strTemp = (String) oin.readObject();
			mGroupName = (String) oin.readObject();
			strTemp = (String) oin.readObject();

			int nStdLen = oin.readInt();
			// The length must be positive and no larger than the whole file, so a corrupt value
			// cannot force a huge allocation; for example, 5000 in a 2000-byte file is rejected.
			if(nStdLen <= 0 || nStdLen > new File(strPath).length())
			{
				oin.close();
				return null;
			}

			byte byteTemp[] = new byte[nStdLen];
			oin.readFully(byteTemp);

			// The byte after the blob must mark a standard object, or the file is refused.
			byte bTemp = oin.readByte();
			if(bTemp != Document.OBJECT_TYPE_STANDARD)
			{
				oin.close();
				return null;
			}
			oin.close();
			STDarry = byteTemp;
		}
		catch(Exception e )
		{
			// Only the file stream is closed, and null comes back because STDarry is assigned only
			// after every check.
			if(fin != null)
			{
				try { fin.close(); } catch(IOException ex) { }
			}
		}
		return STDarry;
	}

	/**
	 * Returns true both on a name clash, where the prompt takes over, and on a successful insert,
	 * so the result alone does not mean the standard was stored. The record gets a new UUID
	 * instead of the file's ID. On a failed insert count stays put, so the same file remains
	 * loaded for another try.
	 */
	private boolean importSelectedStandard(String mRecordName)
	{   
		bRes = false;
		try
		{

			 bRes = isStandardNameExists(mRecordName);
			if(bRes) return bRes;
			mStandardName = mRecordName;
			mStandardID = UUID.randomUUID().toString();
			mStdData.mRecordID = mStandardID;
			mStdData.mRecordName = mStandardName;
			bRes = addStandardRecord();
			if(!bRes)
			{
				String strMessage = mContext.getString(R.string.Datamanager_Failed_Import_Part_MSG)+mRecordName;
				Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
				return bRes;
			}
			// Advances to the next file and shows it; the dialog closes once every file is
			// handled.
			nSuccessfullyImport++;
			count++;
			ParseandFillFeilds(count);
			String strMessage = mContext.getString(R.string.Datamanager_Successfully_Import_Part_MSG)+mRecordName;
			Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
			if(count>=mSelecteFiePaths.size())
			{
				dismiss();
			}


		}
		catch(Exception e)
		{
			bRes = false;
			String strMessage = mContext.getString(R.string.Datamanager_Failed_Import_Part_MSG)+mRecordName;
			Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
		}

		return bRes;
	}

	/**
	 * Compares the candidate case-insensitively with saved standards, then with imported
	 * standards, and shows the rename prompt at most once per call. Stored names without the +++
	 * separator get it appended before comparing, while names that already contain it are compared
	 * as stored.
	 */
	private boolean isStandardNameExists(String strStandardName)
	{
		bRes = false;
		// Check whether this standard name exists or not. if so display prompt


		try
		{

			boolean bExists1 = false;
			arrRecords = mDbManager.searchStandards(true);
			arrImportStandardRecords=mDbManager.searchImportedStandards(true);
			if(arrRecords!=null) {
			for(int nCount=0;nCount < arrRecords.length;nCount++)
			{
				String recordName = arrRecords[nCount].mName;
				String strStdAct = "+++";
				// For a stored name Blue with actual record name Sample, the comparison string is
				// Blue+++Sample, which matches the candidate blue. A stored Blue+++Dark does not
				// match while mActualRecName is Sample.
				if (!recordName.contains(strStdAct))
				{
				  recordName += strStdAct +  mActualRecName;
				}
				if(recordName.equalsIgnoreCase(strStandardName + strStdAct +  mActualRecName))
				{
					bRes = true;
					bExists1=true;
					ShowPromptDialog(strStandardName);
					break;
				}
			}
			}
			if(arrImportStandardRecords!=null) {
				for(int nCount=0;nCount < arrImportStandardRecords.length;nCount++)
				{
					String recordName = arrImportStandardRecords[nCount].mName;
					String strImported ="+++";
					// Imported entries are compared with the localized imported label in place of
					// the actual record name.
					String strExists =mContext.getString(R.string.Datamanager_Imported_Part_MSG);
					if (!recordName.contains(strImported))
					{
					  recordName += strImported +  strExists;
					}
					if(recordName.equalsIgnoreCase(strStandardName +strImported+ strExists))
					{
						bRes = true;
                if(!bExists1){

						ShowPromptDialog(strStandardName);
				       }
						break;
					}

				}
			}
		}
		catch(Exception e)
		{

		}
		return bRes;
	}
	/**
	 * Asks for another name, prefilled with the rejected one. OK reruns the duplicate check, which
	 * raises a fresh prompt if the new name also clashes, and otherwise inserts and advances like
	 * importSelectedStandard; a failed insert leaves count unchanged. Cancel skips the file,
	 * raising count but not nSuccessfullyImport.
	 */
	private void ShowPromptDialog(String strStdName) {
		String mMessage="";
		mMessage=mContext.getString(R.string.dataoptions_std_exists_Msg)+".\n"+mContext.getString(R.string.dataoptions_Difrnt_Name_msg);
		PromptNameDlg promptDlg = new PromptNameDlg(mContext);
		promptDlg.setPromptForDlgEventListener(new IPromptForNameDlgEvents() {

			@Override
			public void onOk(String strDName) {
				try {
					bRes = isStandardNameExists(strDName);
					if(bRes) return;
					mStandardName = strDName;
					mStandardID = UUID.randomUUID().toString();
					mStdData.mRecordID = mStandardID;
					mStdData.mRecordName = mStandardName;
					if(addStandardRecord()){
							String strMessage = mContext.getString(R.string.Datamanager_Successfully_Import_Part_MSG)+mStandardName;
							Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
							LogRecorder.logRecord(strMessage);
							nSuccessfullyImport++;
							count++;
							ParseandFillFeilds(count);
						if(count>=mSelecteFiePaths.size())
						{
							dismiss();
						}
					}


				}
				catch (Exception e)
				{
				}
			}

			@Override
			public void onCancel() {
				count++;
				ParseandFillFeilds(count);
				if(count>=mSelecteFiePaths.size())
				{
					dismiss();
				}
			}
		});

		promptDlg.setTextTitle(mContext.getString(R.string.label_StandardName));
		promptDlg.setFileName(strStdName);
		promptDlg.showMessage(mMessage);
		promptDlg.showPrompt();
	}

	/**
	 * Must follow readDataFromFile for the same file, since group, job ID and job name come from
	 * its header; any exception counts as a failed insert.
	 */
	private boolean addStandardRecord()
	{
		bRes = false;
		try
		{
			 // The blob does not carry the group; the file keeps it beside the blob.
			 mStdData.mStrGroupName = mGroupName;
			 bRes = mDbManager.insertImportedStandard(mStdData,mGroupName,mJobID,mJobName);
		}
		catch(Exception e)
		{
		 bRes =  false;
		}
		return bRes;
	}

	/**
	 * Loads the first file into the views before showing, so its details are in place when the
	 * dialog appears.
	 */
	public void ShowDialog()
	{
		ParseandFillFeilds(0);
		show();
	}

}
