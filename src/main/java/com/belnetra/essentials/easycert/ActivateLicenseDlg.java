/*
 * Runs the dialog that activates a license from an encrypted license file chosen on an attached
 * thumb drive, and records the result in the EasyCert database. The browse button fills
 * mBrowseFile. Activate runs the main path: decrypt the file into mStrDecryptedData, parse it into
 * StandardInfo records, validate each record against the connected sensor, insert the records, and
 * write a license row. On success the file is re-encrypted with the device serial number filled
 * in, and the customer-information dialog opens. Fields such as info, mStrUnexpiredKey and
 * mstrCurrSerialNumber carry state between these steps, so the order of calls matters.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileBrowserListener;
import com.belnetra.essentials.messagebox.MBEventListener;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.strresource.StringVSIds;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Also serves as the customer-info dialog's listener, so that dialog can open the performance
 * dialog once a license has been activated from here.
 */
public class ActivateLicenseDlg extends Dialog implements EasyCertCustomerInfoDlg.ICustomerInformationDlgLIstener{
	Context 			mContext = null;
	EditText 			mEditLicenseKey;
	Button				mBtnBrowse;
	Button				mBtnActivate;
	Button				mBtnClose;
	Button 				mBtnLicenseInfo;
	/**
	 * Plain text of the last decrypted license file. It is written by decrypt, parsed by
	 * getStandardslistFromLicenseFile, and parsed again by prepareDataToEncrypt when the file is
	 * rewritten.
	 */
	String				mStrDecryptedData = "";
	/**
	 * The start and end click times are shared by the browse, activate and info buttons, so one
	 * debounce window covers all three.
	 */
	long 				mStartTime_Read;
	long        		mEndTime_Read;
	/**
	 * License whose id is passed on after a successful activation. It is set either by
	 * UpdateLicenseInfoTable or by the reactivation branch of onActivate, and it must be set
	 * before showLicenseActivationStatus(true, ...) reads it.
	 */
	LicenseInfo 		info = null;
	String 				mBrowseFile = "";
	IActivateLicenseListener mListener;
	/**
	 * Holds the license the user agreed to deactivate in the confirmation box, so that certain
	 * activation failures can give it back the status codes 5 and 6.
	 */
	String 				mStrUnexpiredKey = "";
	String 				mStrDataToEncrypt = "";
	/**
	 * Filled by insertStandardsIntoDatabase from the connected sensor. getLicenseInformation later
	 * reads it to replace the empty-serial marker.
	 */
	String 				mstrCurrSerialNumber = "";
	/**
	 * Maps index labels as they appear in a license file to the label stored in the database.
	 * Labels not in the table are kept as they are.
	 */
	private  HashMap<String, String> mIndexLookUptable = new HashMap<>();
	
	public interface IActivateLicenseListener{
		public void populateStandardCategoryList(String mStrLicenseId);
	}

	public ActivateLicenseDlg(Context context) {
		super(context, R.style.DialogAnimation);
		
		mContext = context;
		// init must run first, because it looks up the views that setDefaults and addControls use.
		init();
		setDefaults();
		addControls();
	}

	private void init() {
		setContentView(R.layout.performance_validation_activate_license_dlg);
		setCanceledOnTouchOutside(false);
		
		mEditLicenseKey = (EditText) findViewById(R.id.editValidLicenseKey);
		mBtnBrowse = (Button) findViewById(R.id.btnBrowse);
		mBtnActivate = (Button) findViewById(R.id.btnActivate);
		mBtnClose = (Button) findViewById(R.id.btnClose);
		mBtnLicenseInfo = (Button) findViewById(R.id.btnLicenseInformation);

		mIndexLookUptable.put("EP B-10mm [D65/10]", "EP_B-10mm [D65/10]");
		mIndexLookUptable.put("EP BY-10mm [D65/10]", "EP_BY-10mm [D65/10]");
		mIndexLookUptable.put("EP GY-10mm [D65/10]", "EP_GY-10mm [D65/10]");
		mIndexLookUptable.put("EP R-10mm [D65/10]", "EP_R-10mm [D65/10]");
		mIndexLookUptable.put("EP Y-10mm [D65/10]", "EP_Y-10mm [D65/10]");
		mIndexLookUptable.put("Lovibond", "Lov");
		mIndexLookUptable.put("SAYBOLT", "Saybolt");
		mIndexLookUptable.put("dE*2000", "dE* 2000");

	}
	
	private void setDefaults() {
		// Input type 0 (TYPE_NULL) stops the soft keyboard, so the field only shows the path
		// chosen through the browser.
		mEditLicenseKey.setInputType(0);
		mEditLicenseKey.requestFocus();
	}
	
	private void addControls() {
		mBtnBrowse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 // Debounce: the action runs only on the first click or when more than 1000 ms
				 // have passed since the last click on any of the three buttons. The end time is
				 // stamped even when a click is ignored. For example, clicks at 0, 600 and 1200 ms
				 // run only the first, because each gap is 600 ms.
				 mStartTime_Read=System.currentTimeMillis();
			        if((mEndTime_Read==0)||((mStartTime_Read-mEndTime_Read)>1000))
			        {
			        	browseLicenseFile();
			        }
			        mEndTime_Read=System.currentTimeMillis();
			}
		});
		
		mBtnActivate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 mStartTime_Read=System.currentTimeMillis();
			        if((mEndTime_Read==0)||((mStartTime_Read-mEndTime_Read)>1000))
			        {
			        	onActivate();
			        }
			        mEndTime_Read=System.currentTimeMillis();
			}
		});
		
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing both the field and mBrowseFile means a reopened dialog asks for a new
				// file.
				mEditLicenseKey.setText("");
				mBrowseFile = "";
				ActivateLicenseDlg.this.dismiss();
			}
		});
		
		mBtnLicenseInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 mStartTime_Read=System.currentTimeMillis();
			        if((mEndTime_Read==0)||((mStartTime_Read-mEndTime_Read)>1000))
			        {
			        	onLicenseInfo();
			        }
			        mEndTime_Read=System.currentTimeMillis();
			}
		});
	}
	private class FBSelecttListener implements FileBrowserListener{
		@Override
		public void onFileBrowser(FileBrowser.ReturnCodes returnCode, FileBrowser fb) { 
			// Only an actual file-open result records a path. Any other return code leaves the
			// previous selection unchanged.
			if (returnCode == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
				mBrowseFile = fb.getFilePath()+ "/" + fb.getFileName();
				mEditLicenseKey.setText(mBrowseFile);
			}
		}
	}
	private void browseLicenseFile() { 
		try {
			// Requires the context to be an EssentialsFrame. Any exception here, including a
			// failed cast, is swallowed and nothing is shown.
			String path = ((EssentialsFrame) mContext).getThumbDriveDirectory();
			if (path != null && !path.isEmpty()) {
				FileBrowser fb = new FileBrowser(mContext, false);
				fb.setModal(false);
				// Limits the browser to files with the ecl extension, rooted at the thumb drive so
				// the user cannot browse above it.
				fb.setExtension("ecl");
				fb.setRootPath(path);
				fb.setPath(path);
				fb.setFBListener(new FBSelecttListener());
				fb.openFileBrowser(1, mContext.getString(R.string.SELECT_LICENSE_FILE),  mContext.getString(R.string.OK));
			} else {
				Toast.makeText(mContext, mContext.getString(R.string.please_attach_thumb_drive), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
		
		}
	}
	
	private void onActivate()  { 
		EasyCertDatabase db = new EasyCertDatabase(mContext);
		ArrayList<StandardInfo> standardList = new ArrayList<>();
		ArrayList<String> licenseList = new ArrayList<String>();
		// Both activation paths below need a chosen file, so a missing one is reported before any
		// database work.
		if (mBrowseFile.isEmpty()) { 
			Toast.makeText(mContext, mContext.getString(R.string.PROVIDE_LICENSE_FILE),  
					Toast.LENGTH_LONG).show();	
			return;
		}
		standardList = getStandardslistFromLicenseFile();
		// Null means the file failed to decrypt or parse, and a toast has already been shown.
		if (standardList == null) {
			return;
		}
		if (standardList.size() > 0){  
			licenseList = db.getallLicenseID(0);
			// Every record in one file is assumed to share the first record's license id.
			String strLicenseId = standardList.get(0).strLicenseId;
			for (int index1 = 0; index1 < licenseList.size(); index1++) {
				if (strLicenseId.equals(licenseList.get(index1))) {
					// check if license is already activated and not expired
					String strExpiryStatus = db.getExpiryStatus(strLicenseId);
					// A license already known to the database and previously deactivated is
					// reactivated in place. It is first checked against its expiry interval. For
					// example, 30 days becomes 2,592,000,000 ms, and if more time than that has
					// passed since activation, the license is marked with codes 0 and 1 and
					// rejected.
					if (strExpiryStatus.equals("DeActivated")) { 
						long lngCurrentTime = System.currentTimeMillis(); 
						long lngActivationTime = db.getIndividualLicenseActivationTime(strLicenseId);
						long lngExpiryIntervalInDays = db.getExpiryInterval(strLicenseId);
						 long days = TimeUnit.MILLISECONDS.convert(lngExpiryIntervalInDays, TimeUnit.DAYS);
						if (lngCurrentTime - lngActivationTime > days ) {
							db.updateExpiryStatus(strLicenseId, 0, "");
							db.updateExpiryStatus(strLicenseId, 1, "");
							showLicenseActivationStatus(false, mContext.getString(R.string.EASYCERT_LICENSE_EXPIRY_MSG));
							return;
						}
						
						String mstrExistingLicense = db.getActivatedLicense();
						// expiry status to be updated to actual value
						if (!mstrExistingLicense.equals("") || !mstrExistingLicense.isEmpty()) {
							db.updateExpiryStatus(mstrExistingLicense, 3, "");
							db.updateExpiryStatus(mstrExistingLicense, 4, "");
						}
						db.updateExpiryStatus(strLicenseId, 5, "");
						db.updateExpiryStatus(strLicenseId, 6, "");
						// This path builds info here because UpdateLicenseInfoTable is not called,
						// and showLicenseActivationStatus needs the id.
						info = new LicenseInfo();
						info.mStrLicenseId = strLicenseId;
						showLicenseActivationStatus(true, mContext.getString(R.string.LICENSE_ACTIVATION_SUCCESS_MSG)); 
						return;
					} else if (strExpiryStatus.equals("Activated")) {
						// A license that is marked activated but is not the current active one is
						// not stopped here; it falls through to the new-license path below.
						if (strLicenseId.equals(db.getActivatedLicense())) {
							showLicenseActivationStatus(false, mContext.getString(R.string.LICENSE_ALREADY_ACTIVATED) + 
								"\n" + mContext.getString(R.string.LICENSE_ACTIVATION_FAILURE_MSG));
							return;
						} 
					} else if (strExpiryStatus.equals("Expired")) {
						// An expired license ends activation silently, relying on the toast
						// already shown by getStandardslistFromLicenseFile.
						return;
					}
				}
			}
		}
		String mstrExistingLicense = db.getActivatedLicense();
		
		// Runs only when no license is reported active. Otherwise the user must first agree to
		// deactivate the active one.
		if (mstrExistingLicense.equals("") && mstrExistingLicense.isEmpty()){ 
			try {  
				boolean bFlag;
				String strMessage = "";
				if (mBrowseFile.isEmpty()) {
					bFlag = false;
					Toast.makeText(mContext, mContext.getString(R.string.PROVIDE_LICENSE_FILE),  
							Toast.LENGTH_LONG).show();	
					return;
				}
				if (standardList.size() > 0) {
					// A license id already stored in the database is refused instead of being
					// inserted twice.
					if (!isLicenseExits(standardList.get(0).strLicenseId)) {  
						bFlag = insertStandardsIntoDatabase(standardList);
						if (bFlag) {
							strMessage = mContext.getString(R.string.LICENSE_ACTIVATION_SUCCESS_MSG);
							// The license row is written only after every standard row was
							// inserted successfully.
							UpdateLicenseInfoTable();
						} else {
							strMessage = mContext.getString(R.string.EASYCERT_STANDARD_INFO_ERROR) + 
									mContext.getString(R.string.LICENSE_ACTIVATION_FAILURE_MSG);
							EasyCertDatabase dbObj = new EasyCertDatabase(mContext);
							
							// Removes any standard rows that were inserted for this license before
							// validation or insertion failed.
							dbObj.deleteFromStandardinfoTable(standardList.get(0).strLicenseId);
						}
					} else {
						bFlag = false;
						strMessage = mContext.getString(R.string.LICENSE_ALREADY_ACTIVATED) + "\n" +
								mContext.getString(R.string.LICENSE_ACTIVATION_FAILURE_MSG); 
					}
				} else {
					bFlag = false;
					strMessage = mContext.getString(R.string.LICENSE_ACTIVATION_FAILURE_MSG);
				}
				showLicenseActivationStatus(bFlag, strMessage);
			} catch (Exception e) { 
				// Any exception, including one thrown by UpdateLicenseInfoTable, ends as a plain
				// activation-failure message.
				e.printStackTrace();
				showLicenseActivationStatus(false, mContext.getString(R.string.LICENSE_ACTIVATION_FAILURE_MSG));
			} 
		} else {
			final String strActivatedLicense = mstrExistingLicense;
			final EasyCertDatabase db1 = db;
			String[] strBtnText = new String[2];
			strBtnText[0] = mContext.getString(R.string.Yes);
			strBtnText[1] = mContext.getString(R.string.No);
			final MessageBox  msgBox = new MessageBox(mContext, mContext.getString(R.string.EASYCERT_LICENSE_ALERT), strActivatedLicense + " " +
					mContext.getString(R.string.EASYCERT_LICENSE_NOT_EXPIRY_ALERT), MessageBox.MessgeBoxType.MB_POSITIVE_NEGATIVE, strBtnText);
			msgBox.setMbEventListener(new MBEventListener() {
				
				@Override
				public void onMBReturn(MessageBox.ReturnCodes returnCode) {
					if (returnCode == MessageBox.ReturnCodes.RETURN_POSITIVE) {
						// update the expiry status of the currently activated license
						mStrUnexpiredKey = strActivatedLicense;
						db1.updateExpiryStatus(strActivatedLicense, 3, "");
						db1.updateExpiryStatus(strActivatedLicense, 4, "");
						// Calls onActivate again after the active license has been given codes 3
						// and 4, so the file is parsed again and activation retried.
						onActivate();
						
					} else if (returnCode == MessageBox.ReturnCodes.RETURN_NEGATIVE) {
						msgBox.dismiss();
					} 
				}
			});
			msgBox.show();
		}
	}
	
	private ArrayList<StandardInfo> getStandardslistFromLicenseFile() {
		ArrayList<StandardInfo> standardlist = null;
		try {
			EasyCertDatabase db = new EasyCertDatabase(mContext);
			// The whole flow depends on the field mStrDecryptedData, which decrypt fills only when
			// it returns true.
			byte[] licenseKeyBuffer  = readFromFile(mBrowseFile);
			boolean bFlag = decrypt(licenseKeyBuffer);
			if (bFlag) { 
				standardlist = new ArrayList<StandardInfo>();
				// The file is written as a marker, header, marker, body sequence with "$$$"
				// markers, which decrypt turns into "@@@". Splitting therefore gives an empty
				// element 0, the header at 1 and the standards body at 2.
				String[] strParsedArray = parseBuffer(mStrDecryptedData, "@@@");
				// As a regex, "\\+++" is one or more '+' characters taken possessively, so any run
				// of pluses separates fields.
				String[] splitHeader = parseBuffer(strParsedArray[1], "\\+++");
				// Header field 0 must name the expected file type; fields 1 and 2 are the key
				// version and product version, and both must be "1".
				if (!splitHeader[0].equals("EASYCERT")) {
					Toast.makeText(mContext, mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_WRONG_FILE),
							Toast.LENGTH_LONG).show();
					return null;
				}
				if (!splitHeader[1].equals("1")) {
					Toast.makeText(mContext, mContext.getString(R.string.EASYCERT_LICENSE_KEY_ERROR),
							Toast.LENGTH_LONG).show();
					return null;
				}
				if (!splitHeader[2].equals("1")) {
					Toast.makeText(mContext, mContext.getString(R.string.EASYCERT_PRODUCT_VERSION_ERROR),
							Toast.LENGTH_LONG).show();
					return null;
				}
				// Records are separated by "###". Each record becomes one StandardInfo.
				String[] splitString = parseBuffer(strParsedArray[2], "###");
				String licenseId = "";
				if (splitString == null) {
					return null;
				} else {
					for (int i = 0; i < splitString.length; i++) {
						String[] standardList = parseBuffer(splitString[i], "\\+++");
						// After the loop, licenseId holds the id from the last record, and that id
						// is used for the expiry lookup.
						licenseId = standardList[0];
						if (standardList != null) { 
							standardlist.add(PrepareStandardInfoTable(standardList));
						} 
					}
					String strExpiryStatus = db.getExpiryStatus(licenseId);
					// An expired license only produces a warning here. The list is still returned,
					// and onActivate decides what to do.
					if (strExpiryStatus.equals("Expired")) {
						Toast.makeText(mContext, mContext.getString(R.string.EASYCERT_LICENSE_EXPIRY_MSG),
							Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// error message to be shown
				Toast.makeText(mContext, mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_WRONG_FILE),
						Toast.LENGTH_LONG).show();
			}
		return standardlist;
		} catch (Exception e) {
			// Any exception while parsing, such as a record or header with too few fields, is
			// reported as a wrong file.
			Toast.makeText(mContext, mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_WRONG_FILE),
					Toast.LENGTH_LONG).show();
		}
		return null;
	}

	private boolean isLicenseExits(String strLicenseId) {
		EasyCertDatabase db = new EasyCertDatabase(mContext);
		return db.checkLicenseIDExistance(strLicenseId);
	}
	
	private boolean insertStandardsIntoDatabase(ArrayList<StandardInfo> standardList) {
		try {
		EasyCertDatabase db = new EasyCertDatabase(mContext);
		// Reads the serial number and type of the connected sensor that each record is checked
		// against. This requires the context to be an EssentialsFrame.
		SensorInfo sensorInfo = ((EssentialsFrame) mContext).getQCOperations().getSensorManager().getSensorInfo();
		 mstrCurrSerialNumber = sensorInfo.mSerialNumber;
		String strCurrSensorType = sensorInfo.mSensorType;
		boolean bFlag = true;
		Iterator<StandardInfo> itr = standardList.iterator();
		while (itr.hasNext()) {
			StandardInfo standardInfo = itr.next();
			// Each check's result is acted on at the next step: a failed serial check shows the
			// sensor-mismatch message, a failed sensor-type check shows the type message, and so
			// on. A false value left by a failed insert is caught at the top of the next iteration
			// and returns without a message.
			if (bFlag)
				bFlag = checkSerialNumber(standardInfo.strSensorslnum, mstrCurrSerialNumber);
			else
				return bFlag;
			if (bFlag) {
				bFlag = checkSensorType(standardInfo.strSensorType, strCurrSensorType);
			} else {
				showLicenseActivationStatus(bFlag, mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_SENSOR_MISMATCH));
				return bFlag;
			}
			if (bFlag) {
				bFlag = checkApplicationType(standardInfo.nAppType);
			} else {
				showLicenseActivationStatus(bFlag, mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_SENSOR_TYPE_MISMATCH));
				return bFlag;
			}
			if (bFlag) {
				bFlag = checkStandardType(standardInfo.strStandardType);
			} else { 
				showLicenseActivationStatus(bFlag, mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_APPLICATION_TYPE_MISMATCH));
				return bFlag;
			}
			if (bFlag) { 
				String strIndInDB = standardInfo.strIndicesLabels;
				// The label is remapped before insertion so the stored value matches the names the
				// rest of the module looks up.
				if (mIndexLookUptable.containsKey(strIndInDB)) {
					strIndInDB = mIndexLookUptable.get(strIndInDB);
				} 
				standardInfo.strIndicesLabels = strIndInDB;
				bFlag = db.insertRecordToStandardInfo(standardInfo);
			} else {
				showLicenseActivationStatus(bFlag, mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_STANDARD_TYPE_MISMATCH));
				return bFlag;
			}
		}
		
		// Records inserted before a failure stay in the database. onActivate deletes them by
		// license id.
		return bFlag;
		} catch (Exception e) {
			return false;
		}
	}
	
	private byte[] readFromFile(String filePath){
		byte[] data = null;
		File file = new File(filePath); 
		// The buffer is sized from the file length and filled by one read. If an exception occurs,
		// the buffer is returned with the unread part still zero.
		data = new byte[(int)file.length()];
		InputStream in;  

		try { 
			in = new FileInputStream(file);
			in.read(data);
			in.close(); 
		}
		catch (Exception e) {
			e.printStackTrace(); 
		} 
		return data;
	}
	
	/** set values in StandardInfo table */
	private StandardInfo PrepareStandardInfoTable(String[] standardList){
		// Field positions in a record: 0 license id, 1 category, 2 standard id, 3 name, 4 type, 6
		// lot, 7 serial list, 8 customer info, 9 to 16 scale and wavelength data, 17 to 21 index
		// data, 22 expiry date, 23 sensor type, 24 expiry interval, 25 application type. Position
		// 5 is not read. A record with fewer than 26 fields throws, and null is returned.
		StandardInfo standardInfo = new StandardInfo();
		try {
			standardInfo .strLicenseId = standardList[0];
			standardInfo .strStandardCat = standardList[1];
			standardInfo .strStandardId = standardList[2];
			standardInfo .strStandardName = standardList[3];
			standardInfo .strStandardType = standardList[4];
			// The mode comes from the standard type and not from field 5. "Filter" in any case
			// gives RTRAN, and every other type gives TTRAN.
			if(standardInfo .strStandardType.equalsIgnoreCase("Filter"))
				standardInfo .strMode = "RTRAN";
			else
				standardInfo .strMode = "TTRAN";
			standardInfo .strLot = standardList[6];
			standardInfo .strSensorslnum = standardList[7];
			// Customer info is a nested list separated by a literal "%%%" and must have at least
			// six parts.
			String custinfo[]= standardList[8].split("\\%%%");
			standardInfo .strCustomerID = custinfo[0];
			standardInfo .strCompanyName = custinfo[1];
			standardInfo .strAddress = custinfo[2];
			standardInfo .strEmail = custinfo[3];
			standardInfo .strCountry = custinfo[4];
			standardInfo .strPhnNo = custinfo[5];
			standardInfo .nIsScales = Integer.parseInt(standardList[9]);
			standardInfo .nIsWavelength = Integer.parseInt(standardList[10]);
			standardInfo .strIllobs = standardList[11];
			standardInfo .strScaleName = standardList[12];
			standardInfo .strScaleWllabels = standardList[13];
			standardInfo .strScaleWlTargetValue = standardList[14];
			// When scales or wavelengths are enabled, non-numeric tolerance entries become "0"
			// through handleNAField. Otherwise they are stored as written.
			if(standardInfo .nIsScales != 1 && standardInfo .nIsWavelength != 1){
				standardInfo .strScaleWlMinTolerance = standardList[15];
				standardInfo .strScaleWlMaxTolerance = standardList[16];
			}else{
				standardInfo .strScaleWlMinTolerance = handleNAField(standardList[15]);
				standardInfo .strScaleWlMaxTolerance = handleNAField(standardList[16]);
			}
			standardInfo .nIsIndices = Integer.parseInt(standardList[17]);
			standardInfo .strIndicesLabels = standardList[18];
			standardInfo .strIndicesTargetValue = standardList[19];
			// The index tolerances follow the same rule, controlled by the indices flag.
			if(standardInfo .nIsIndices != 1){
				standardInfo .strIndicesMinTolerance = standardList[20];
				standardInfo .strIndicesMaxTolerance = standardList[21];
			}else{
				standardInfo .strIndicesMinTolerance = handleNAField(standardList[20]);
				standardInfo .strIndicesMaxTolerance = handleNAField(standardList[21]);
			}

			standardInfo .lngExpiryDate = Long.parseLong(standardList[22]);
			standardInfo .strSensorType = standardList[23];
			standardInfo.nExpiryInterval = Integer.parseInt(standardList[24]);
			standardInfo.nAppType = Integer.parseInt(standardList[25]);
			// New standards always start with expiry status 0.
			standardInfo.nExpiryStatus = 0;
			return standardInfo;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}


	/**
	 *check for serialNumber existence in case of empty string, skip this step
	*/
	private boolean checkSerialNumber(String strSerialList, String strSerialNum) {
		// The list is comma-separated and matched ignoring case. Only the first entry is checked
		// for the empty marker, so "A1,B2" accepts a sensor "b2".
		boolean bFlag = false;
		String strSerialArray[] = parseBuffer(strSerialList, ",");
		if (strSerialArray[0].equalsIgnoreCase("SER_NUM_EMPTY"))
			return true;
		for (int i = 0; i < strSerialArray.length; i++) {
			if (strSerialNum.equalsIgnoreCase(strSerialArray[i])) {
				bFlag = true;
				break;
			}
		}
		return bFlag;
	}

	private boolean checkStandardType(String strStandardType) {
		// Only the exact, case-sensitive type "Tile" is rejected.
		if (strStandardType.equals("Tile"))
			return false;
		else return true;
	}
	
	private boolean checkApplicationType(int nAppType) {
		// Application types 0 and 2 are accepted, and every other value fails activation.
		if (nAppType == 0 || nAppType == 2)
			return true;
		else return false;
	}
	
	private String handleNAField(String strField){
		String value = "";
		// Splits on commas and replaces each token that does not parse as a float with "0". For
		// example, "1.5,NA,2" becomes "1.5,0,2".
		String len[] = strField.split(",");
		for(int i=0; i<len.length; i++){
			if(!checkForAlphaNumeric(len[i])){
				len[i] = len[i].replaceAll(len[i], "0");
			}
			if(i==0)
				value = len[i];
			else
				value += "," + len[i];
		}
		return value; 
	}

	private boolean checkForAlphaNumeric(String  strValueToCheck){
		boolean bFlag = false;
		try {
			StringVSIds.parseFloatValueFromString(strValueToCheck);
			bFlag = true;
		} catch (NumberFormatException ex) {
			bFlag = false;
		}
		return bFlag;
	}
	
	private String[] parseBuffer(String parse, String delimit) {
		// The delimiter is a regex, which is why '+' delimiters are escaped by callers.
		// String.split never returns null and drops trailing empty tokens.
		String tokenArray[] = parse.split(delimit);	
		return tokenArray;  
	}

	
	private void showLicenseActivationStatus(boolean bFlag, String message) {
		if (bFlag) {
			// The license file is rewritten before mBrowseFile is cleared below, because the
			// rewrite needs that path.
			updateLicenseFileWithSerialNumber();
			Toast.makeText(mContext, message,  
					Toast.LENGTH_SHORT).show();
			// With no listener set, the customer dialog is told to call back into
			// displayEasyCertPerformanceDlg. With a listener, the listener is given the activated
			// license id directly.
			if (mListener == null) {
				EasyCertCustomerInfoDlg dialog = new EasyCertCustomerInfoDlg(mContext);
				dialog.setEasyCertCustomerInformationDlgListener(this);
				dialog.show();
			} else {
				EasyCertCustomerInfoDlg dlg = new EasyCertCustomerInfoDlg(mContext);
				dlg.show();
				mListener.populateStandardCategoryList(info.mStrLicenseId);
			}
			mEditLicenseKey.setText("");
			mBrowseFile = "";
			this.dismiss();
		} else {
			// Failures are recognised by comparing message text, ignoring case. Only these four
			// messages restore the deactivated license held in mStrUnexpiredKey.
			if (message.equalsIgnoreCase(mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_SENSOR_MISMATCH)) ||
					message.equalsIgnoreCase(mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_SENSOR_TYPE_MISMATCH)) ||
					message.equalsIgnoreCase(mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_APPLICATION_TYPE_MISMATCH)) ||
					message.equalsIgnoreCase(mContext.getString(R.string.EASYCERT_LICENSE_ACTIVATION_ERROR_WRONG_FILE))) {
				EasyCertDatabase db = new EasyCertDatabase(mContext);
				db.updateExpiryStatus(mStrUnexpiredKey, 5, "");
				db.updateExpiryStatus(mStrUnexpiredKey, 6, "");
			}
			Toast.makeText(mContext, message,  
					Toast.LENGTH_SHORT).show();
			mEditLicenseKey.setText("");
			mBrowseFile = "";
		}
	}
	
	/**
	 * The same transformation, key and IV are used by decrypt and encryptData, so a rewritten file
	 * can be read back by decrypt.
	 */
	private static final String ENCRYPT_DECRYPT_ALGORITHM = "AES/CBC/PKCS5Padding";
	// placeholder key, also used as the IV
	byte[] strKey =  { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    IvParameterSpec iv = new IvParameterSpec(strKey);

    
    public boolean decrypt(byte[] text) {
    	boolean res;
        try {
            Key key = generateKey();
            Cipher chiper = Cipher.getInstance(ENCRYPT_DECRYPT_ALGORITHM);
            chiper.init(Cipher.DECRYPT_MODE, key,iv);
            // doFinal checks the PKCS5 padding, so a file that is not encrypted with this key
            // normally throws here and makes the method return false.
            byte[] decrypted = chiper.doFinal(text);
            mStrDecryptedData = new String(decrypted, StandardCharsets.UTF_8);
            // Turning every '$' into '@' makes the "$$$" markers written by getLicenseKeyHeader
            // split as "@@@". Any '$' inside the data is changed too.
            mStrDecryptedData = mStrDecryptedData.replace('$', '@');
    		res=true;
        } catch (Exception e) {
            e.printStackTrace(); 
            res=false;
        }
		return res;
    }
    private Key generateKey() throws Exception {
        Key key = new SecretKeySpec(strKey, ENCRYPT_DECRYPT_ALGORITHM);
        return key;
    }
    
    /**
     * Setting a listener changes which branch showLicenseActivationStatus takes after a successful
     * activation.
     */
    public void setEasyCertPerformanceDlgListener(IActivateLicenseListener mListener) {
    	this.mListener = mListener;
    }
    
    private void onLicenseInfo() {
		//show license information window;
		ArrayList<LicenseInfo> mlicenseInfoList = new ArrayList<>();
		ArrayList<LicenseInfo> mresLicenseInfoList= new ArrayList<>();
		EasyCertDatabase db = new EasyCertDatabase(mContext);
		// Expiry statuses are refreshed against the current time before the history dialog shows
		// them.
		mlicenseInfoList = db.getAllLicenseInformation();
		mresLicenseInfoList = UpdateLicenseInformationTable(mlicenseInfoList);
		EasyCertLicenseHistoryDlg licenseDlg = new EasyCertLicenseHistoryDlg(mContext, mresLicenseInfoList);
		licenseDlg.show();	
	}
    
	private void UpdateLicenseInfoTable() {
		EasyCertDatabase db = new EasyCertDatabase(mContext);
		ArrayList<String> mlicenseIdList = db.getLicenseIdFromStandardInfo();
		// The last id returned for the standards table is treated as the license being activated.
		String mStrLicenseId = mlicenseIdList.get(mlicenseIdList.size()-1);
		long maxInterval;
		ArrayList<Long> mnExpiryIntervalList = db.getIndividualStandardExpiryInterval(mStrLicenseId);
		// The license takes the shortest interval among its standards. For example, intervals of
		// 30, 90 and 365 days give 30. An empty list throws, and onActivate catches the exception
		// as a failure.
		maxInterval = Collections.min(mnExpiryIntervalList); //returns min of all the licenses of respective standards
		long lngCurrentTime = System.currentTimeMillis();
		info = new LicenseInfo();
		info.mStrLicenseId = mlicenseIdList.get(mlicenseIdList.size()-1);
		info.mLngLicenseActivationTime = lngCurrentTime;
		info.mLngExpiryInterval = maxInterval;
		info.mstrExpiryStatus = "Activated";
		db.insertIntoLicenseInfoTable(info);
	}
    
    private ArrayList<LicenseInfo> UpdateLicenseInformationTable(ArrayList<LicenseInfo> mlicenseInfoList) {
		EasyCertDatabase db = new EasyCertDatabase(mContext);
		ArrayList<LicenseInfo> resList = new ArrayList<>();
		try {
			if(mlicenseInfoList.size()>0) {
				long lngCurrentTime = System.currentTimeMillis();
				for (int i = 0; i < mlicenseInfoList.size(); i++) {
					LicenseInfo info = mlicenseInfoList.get(i);
					// A license counts as expired once more time than its interval in days has
					// passed since activation. Its statuses are then set with codes 0 and 1.
					long lgnTimeDifference = lngCurrentTime - info.mLngLicenseActivationTime;
					long days = TimeUnit.MILLISECONDS.convert(info.mLngExpiryInterval, TimeUnit.DAYS);
					if (lgnTimeDifference > days ) {
						// update expiry status of the standards of this particular license ID to expired
						db.updateExpiryStatus(info.mStrLicenseId, 0, "");
						db.updateExpiryStatus(info.mStrLicenseId, 1, "");
					}
				}
			}
			resList = db.getAllLicenseInformation();
		}catch (Exception e) {
			// Returns null on any exception, and that null is passed to the history dialog.
			resList = null;
		}
		return resList;
	}

	@Override
	public void displayEasyCertPerformanceDlg() {
		EasyCertPerformanceDlg dlg = new EasyCertPerformanceDlg(mContext);
		dlg.show();
		dlg.showStandardExpiryStatus();
		// Relies on info having been set by the successful activation that opened the customer
		// dialog.
		dlg.addeventForLIcenseActivation(info.mStrLicenseId);	
	}

	private boolean checkSensorType(String strStandardSrType, String currSensorType) {
		ArrayList<String> spheresensors = new ArrayList<>();
		spheresensors.add("Vista");
		spheresensors.add("UltraScan PRO");
		spheresensors.add("UltraScan VIS");
		spheresensors.add("ColorQuest XE");
		spheresensors.add("ColorQuest XT");

		ArrayList<String> reflSensors = new ArrayList<>();
		reflSensors.add("UltraScan PRO");
		reflSensors.add("UltraScan VIS");
		reflSensors.add("ColorQuest XE");
		reflSensors.add("ColorFlex EZ 45/0");
		reflSensors.add("Aeros");
		reflSensors.add("Agera");

		// "All Sphere" and "All Reflectance" are group names that accept any sensor in the
		// matching list, ignoring case, and some sensors are in both lists. Any other value must
		// equal the current sensor type.
		if (strStandardSrType.equalsIgnoreCase("All Sphere")) {
			for (int i = 0; i < spheresensors.size(); i++) {
				if (currSensorType.equalsIgnoreCase(spheresensors.get(i))) {
					return true;
				}
			}
			return false;
		} else if (strStandardSrType.equalsIgnoreCase("All Reflectance")) {
			for (int i = 0; i < reflSensors.size(); i++) {
				if (currSensorType.equalsIgnoreCase(reflSensors.get(i))) {
					return true;
				}
			}
			return false;
		} else if(strStandardSrType.equalsIgnoreCase(currSensorType)) {
			return true;
		} else return false;
	}
	
	private void updateLicenseFileWithSerialNumber() {
		 try {  
			 File file;
			 file= new File(mBrowseFile);
			 // The file is deleted and then reopened for appending, so the output holds only the
			 // newly encrypted data.
			 file.delete();
			 FileOutputStream fos = new FileOutputStream(file,true);
			 DataOutputStream outStream = new DataOutputStream(fos);
			 // Depends on mStrDecryptedData and mstrCurrSerialNumber still holding values from the
			 // activation that just succeeded.
			 mStrDataToEncrypt = prepareDataToEncrypt();
			 byte[] text = encryptData(mStrDataToEncrypt);
			try {
				outStream.write(text);
				outStream.close();
				fos.close(); 
			} catch (IOException e) { 
				e.printStackTrace();
			}
			} catch (FileNotFoundException e) { 
				e.printStackTrace();
			}
	}
	
	private String prepareDataToEncrypt() {
		String strDataToEncrypt = null;
		try {
			String[] strParsedArray = parseBuffer(mStrDecryptedData, "@@@");
			// Rebuilds the "$$$header$$$body" layout that getStandardslistFromLicenseFile splits
			// after decryption.
			strDataToEncrypt = getLicenseKeyHeader(strParsedArray[1]);
			strDataToEncrypt += getLicenseInformation(strParsedArray[2]);
		} catch (Exception e){
			e.printStackTrace();
			strDataToEncrypt = null;
		}
		return strDataToEncrypt;
	}
	private String getLicenseKeyHeader(String string) {
		String strLicenseKey = "$$$" + string;
		strLicenseKey = strLicenseKey + "$$$";
		return strLicenseKey;
	}
	
	private String getLicenseInformation(String str) {
		String strLicenseInfo = "";
		try {
			if(str != null) {
				String[] splitString = parseBuffer(str, "###");
				if(splitString != null) {
					for(int i = 0; i < splitString.length; i++) {
						String[] standardList = parseBuffer(splitString[i], "\\+++");
						if(standardList != null) {
							for(int j = 0; j < standardList.length; j++) {
								// position 7 holds the sensor serial numbers
								if(j == 7) {
									if(standardList[j].equalsIgnoreCase("SER_NUM_EMPTY")) {
										standardList[j] = mstrCurrSerialNumber;
									}
								}
								// Fields are rejoined with "+++", and each record, including the
								// last, ends with "###". Splitting drops the trailing empty token,
								// so the rewritten body parses the same way.
								if(j == standardList.length - 1) {
									strLicenseInfo += standardList[j];
									strLicenseInfo += "###";
								} else {
									strLicenseInfo += standardList[j];
									strLicenseInfo += "+++";
								}
							}
						}
					}
				}
			}
			} catch (Exception e){
				e.printStackTrace();
				strLicenseInfo = null;
			}
		return strLicenseInfo;
	}
	
	private byte[] encryptData(String dataToEncrypt) {
		byte[] encrypted = null;
		try {
			Key key = generateKey();
			Cipher chiper = Cipher.getInstance(ENCRYPT_DECRYPT_ALGORITHM);
			chiper.init(Cipher.ENCRYPT_MODE, key,iv);
			// Returns null on any failure, such as a null input from prepareDataToEncrypt.
			encrypted = chiper.doFinal(dataToEncrypt.getBytes("UTF8"));
		} catch (Exception e) {
			e.printStackTrace();
			encrypted = null;
		}
		return encrypted;
	}
}
