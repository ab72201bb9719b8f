package com.belnetra.essentials.agera;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belnetra.essentials.basesensor.BaseSensor;
import com.belnetra.essentials.basesensor.ParseDataSensorMsg;
import com.belnetra.essentials.basesensor.UVCalibStatus;
import com.belnetra.essentials.comminterface.IDeviceComm;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.convergenceservice.ConvergenceService;
import com.belnetra.essentials.convergenceservice.ConvergenceSyncThread;
import com.belnetra.essentials.convergenceservice.NotificationThread;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

public class AgeraSensor extends BaseSensor {

	public static final String GREENTILE_DIAGNOSTICS_LAST_PERFORMED_TIME = "GREENTILE_DIAGNOSTICS_LAST_PERFORMED_TIME";
	public static final String GREENTILE_DIAGNOSTICS_TIMEINTERVAL = "GREENTILE_DIAGNOSTICS_TIMEINTERVAL";
	public static final String LAST_STANDARDIZE_STATUS = "LAST_STANDARDIZE_STATUS";
	public static final String SAMPLE_DETECTION = "SAMPLE_DETECTION";
	public static final String SAMPLE_DETECTION_STATUS = "SAMPLE_DETECTION_STATUS";
	public static final String STNDZ_TimeInterval = "TimeInterval";
	public static final String WHITETILE_DIAGNOSTICS_LAST_PERFORMED_TIME = "WHITETILE_DIAGNOSTICS_LAST_PERFORMED_TIME";
	public static final String WHITETILE_DIAGNOSTICS_TIMEINTERVAL = "WHITETILE_DIAGNOSTICS_TIMEINTERVAL";

	protected long mEndWL;
	protected String mFirmwareVersion;
	protected char mInstType;
	protected long mInterval;
	private ConvergenceSyncThread mNWConvergenceSyncThread;
	private Socket mNotificationSocket;
	private NotificationThread mNotificationThread;
	protected String[] mSensorModes;
	protected String mSensorName;
	protected String mSerialNumber;
	protected long mSpectralPoints;
	protected long mStartWL;
	protected int mCapabilties = 0;
	protected char mAgeraFlavor = '0';
	protected double mModeAreaView = 0.0;
	public long mnPortPlateSize = 0L;
	public int mnPortPlate = 0;
	public int mnAOV = 0;
	public long mnLedUV400 = 0L;
	public int mnGlassPP = 0;
	private int mnStndzMode = 0;
	protected int mProductID = 0;
	protected final int BOTTOM_OF_SCALE = 0;
	protected final int TOP_OF_SCALE = 1;
	private Hashtable<Integer, Integer> mAreaOfViewPosition = new Hashtable<Integer, Integer>();
	protected boolean mCapabilitesStatus = false;
	protected int mStdzType = 0;
	public boolean mStdzStatus = false;
	private int mStdzResultCode = 0;
	private int mnTimeOut = 60000;
	public String mStrCommand = "";
	public String mstrResponse = "";

	// simulated read responses
	String[] respRead = new String[] {
			"\u00011091H000007D03F33374C3F523EEE3F5860033F5A01433F5B357F3F5C2C973F5CFDAD3F5E12443F5EDDC33F5F763A3F5FEADE3F60248D3F603FE23F6033B83F6023C83F6084FE3F6086223F5FE3973F5EF1B03F5DA32F3F5D11243F5C5DAA3F5BA5233F5AB7FA3F5A40713F598BB03F58FCCA3F58E85B3F58D88D3F589D703F58F65A4290744A3CFE",
			"\u00011091H000007D03D8AE7963A1DF2733B20E0A3391637C03991204438851C153980218F3A759D873A82D40439DF798E39A1C88539344584398DE516394C26A6395058CC388953B339153B4D39202C0D0000000000000000372D880F38AAE52037D4294E3916B0D538DFAAAF394C43740000000039B3BCEA399CA164399F310E3ADA7A7B42B35D323A7E",
			"\u00011091H000007D03F2A84293F52851B3F58A3783F5A472A3F5B8FDD3F5C7D7A3F5D2DE83F5E2BA93F5F04823F5F8C433F5FFFC73F6037913F604EB13F604DF43F604BA63F609B813F60927D3F6001F53F5F095D3F5DBDB33F5D2D253F5C82803F5BB9733F5ACC303F5A51213F59A2323F5923863F59251E3F5924323F58D30D3F5914FB42997B8F3C75",
			"\u00011091H000007D03F2796AE3F4FD3313F5840293F59F6BD3F5B741C3F5C72D53F5D373E3F5E46273F5F2E763F5FAFDB3F6010243F6023A83F60455F3F605AFE3F6066413F60A7133F60A04D3F5FFB503F5F19AE3F5DC8B23F5D38DC3F5C93CD3F5BC0AA3F5AC5563F5A518E3F5998633F59172A3F58DBD23F58CAF63F588E1C3F58C7ED429EC83E3D19",
			"\u00011091H000007D03F2C3C303F4F2B9F3F5886833F5A59423F5BCFA63F5CCB043F5D93EE3F5E815E3F5F6BE13F600A553F604EFE3F606B043F60ACE03F60A5D83F60BC833F60FDFE3F60FDA23F605AE83F5F6F133F5E16F13F5D82D23F5CE5043F5C15493F5B1A133F5AACF73F59F02B3F5976AE3F5943973F592C9B3F58D4CB3F5902DC42A165593D1E",
			"\u00011091H000007D03F1C1CA23F4F49C93F5845D93F59C1233F5B41713F5C445D3F5D0BB93F5E178E3F5EE2F53F5F83EA3F5FC43F3F5FFB303F601C053F6022BC3F6041BF3F607D643F607DA73F5FE3DA3F5F00113F5DA1823F5D0EAF3F5C6A153F5B94083F5AA3873F5A1A333F59510C3F58EC493F58B1AB3F58A97D3F5877783F58A7F042A895653CD0",
			"\u00011091H000007D03F21A9163F5036DB3F58465A3F59D3FE3F5B488D3F5C41993F5D10AE3F5E01683F5EC1503F5F79AE3F5FD3393F5FF6893F60190D3F602A9C3F6046033F60827E3F607EAA3F5FE0483F5EEEF73F5D964B3F5D09913F5C6FF83F5BA72E3F5AA7943F5A379E3F5972FA3F5905943F58E8BC3F58D05F3F5848543F588F9042A0BE123CE0" };

	protected final String STANDARDIZED_TIME = "STANDARDIZED_TIME";
	private boolean mblnReadBOS = false;
	private boolean mblnReadTOS = false;

	// simulated raw scan responses
	private String[] arrRawGloss = new String[] { "\u00010111A000003F94A7ACD340482", "\u00010111A000003F84A7ACD700481",
			"\u00010111A000003F84A7ACAED04A0", "\u00010111A000003F94A7ACD480487", "\u00010111A000003FA4A7ACF0E049A",
			"\u00010111A000003F84A7ACC24047F", "\u00010111A000003F84A7ACD6E0495", "\u00010111A000003F74A7AC7BC0491",
			"\u00010111A000003F74A7ACBFA049E" };
	private boolean verifyWhiteTileAttachStatus = false;

	// simulated standardization mode responses
	private String[] respStndzMode = new String[] { "\u000101A1F1111107D0000000000000000005EA",
			"\u000101A1F1111107D0080000000800000005FA", "\u000101A1F1111107D012345678123456780632",
			"\u000101A1F1111107D02345678912345678063A", "\u000101A1F1101107D0000000000000000005E9",
			"\u000101A1F150110000000000000000000005D2", "\u000101A1F1401103E8000000000000000005F1",
			"\u000101A1F120110271000000000000000005D9", "\u000101A1F170110000000000000000000005D4",
			"\u000101A1F130110000000000000000000005D0" };
	private int MAX_BACKLIGHT_INTENCITY = 4;
	private ArrayList<MeasurementData> mSensorRunData = new ArrayList<MeasurementData>();
	private int mRunStatus = 0;
	private int mReportNumber = 0;
	private int mMeasurementInReport = 0;
	private int mColorStatus = 0;
	private double mHeight = 0.0;
	private final int nTimeOutCap = 100000;
	protected Hashtable<String, StandardizationInfo> mStndzInfoSet = new Hashtable<String, StandardizationInfo>();
	private final int STDZINFO_SET_VERSION = 1;
	private final String STDZINFO_SET_PROFILE_SECTION_NAME = "STDZINFO_SET_PROFILE_SECTION_NAME";
	private final String STDZINFO_SET_PROFILE_KEY_NAME = "StdnzInfoSet";
	private Socket mClientSocket = null;

	// forwards asynchronous notifications to the sensor event listener
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (msg.what == NotificationThread.NW_ASYNC_RECEIVE) {
				byte[] btNotificationData = bundle.getByteArray("async_notifcation_data");
				mSensorEventListener.onReceiveNotificationMessage(btNotificationData);
			}
		}
	};

	/**
	 * Constructor
	 * 
	 * @param context
	 *            context
	 * @param objComdev
	 *            serial port or bluetooth object
	 */
	public AgeraSensor(Context context, IDeviceComm objComdev) {
		super(context, objComdev);
		
		initialize();
		if(AccessPrivileges.CMR_CONVERGENCE)
		{
			connectToService();
			startNotificationSocket();
		}
	}
	
	/**
	 * get the string from the resources Sensor Name
	 * 
	 * @param no input parameters
	 */
	@Override
	public String getSensorName() {

		String strName = "";
		try {
			strName = mContext.getString(R.string.IDS_AGERA_SENSOR_NAME);
		} catch (Exception e) {

		}
		return strName;
	}
	
	public void initialize() {
		try {
			mSensorManager = this;

			// set spectral measurements from 400nm to 700nm with 10nm interval
			mStartWL = 400;
			mEndWL = 700;
			mInterval = 10;
			mSpectralPoints = ((mEndWL - mStartWL) / (mInterval)) + 1;

			// by default AreaView set to 0.35
			mModeAreaView = 0.35;
			mMsgSize = 5;
			mCommand = '+';
			mCapabilties = 0;
			mSensorName = getSensorName();
			mSensorModes = new String[1];
			mCurrentModeName = getCurrentMode();

			mProductID	= 0x5AA5;

			mAreaOfViewPosition.put(1, 2000);
			mAreaOfViewPosition.put(2, 625);
			mAreaOfViewPosition.put(4, 1000);

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}
	
	/**
	 * Parse the status code of a sensor response
	 * 
	 * @param ptxtMsg
	 *            sensor response
	 */
	protected long parseStatus(String ptxtMsg) {

		if (ptxtMsg == null || ptxtMsg.length() == 0) {
			return 0;
		}
		ParseDataSensorMsg objParse = new ParseDataSensorMsg(ptxtMsg);

		// 0x01(4) Status_Code
		return objParse.longParam(1);
	}
	
	protected String header() {
		String strHeader = String.format("%c%03X" + "%c", 0x01,
				mMsgSize, '1');
		return strHeader;
	}
	
	/**
	 * Read a Data from sensor
	 * 
	 * */
	@Override
	public MeasurementData readMeasurement() {
		MeasurementData objData = null;
		try {
			LogRecorder.logRecord("----- Read Data ------{");
			boolean blnReadData = false;

			if (!mObjComDevice.isConnected() && !isSimulatorModeON()) {
				blnReadData = false;
			} else {
				blnReadData = true;
			}

			if (!blnReadData) {
				String ErrorMsg = mContext.getResources().getString(
						R.string.IDS_SENSOR_CONNECT_FAILED);
				showMessage(ErrorMsg);
				return null;
			}
			if (mStdzResultCode != 1) {
				return null;
			}
			
			if (getSensorInfo() == null) {
				String ErrorMsg = mContext.getResources().getString(
						R.string.IDS_RETRIEVE_SENSORINFO_FAILED);
				showMessage(ErrorMsg);
				return null;
			}
			
			mCommand = 'H';
			mStrCommand = String.format("%c", mCommand);

			String strResp = "";
			if(isSimulatorModeON())
			{
				Random generator = new Random();
				if(respRead !=null && respRead.length > 0)
				{
					int j = generator.nextInt(respRead.length);
					strResp = respRead[j];
				}
				
				LogRecorder.logRecord("Resp: " + strResp);
			}
			else
			{
				strResp = sendCommand(mStrCommand, "READ", "SINGLE_COMMAND", mnTimeOut);
			}
			if (strResp != null && strResp.length() > 0) {

				mErrorCode = parseStatus(strResp);
				if (mErrorCode == 0) {
					if (strResp.length() < 274) {
						LogRecorder
								.logRecord("Required data not received ------}");
						return null;
					}
					objData = new MeasurementData();
					objData.mTime = System.currentTimeMillis();
					objData.mSpectDataDark = null;
					objData.mExtraData = null;
					objData.mnModeUV = mWorkspace.mnModeUV;
					objData.mstrUserName = Job.mstrUserName;

					AgeraPhotometricData objPhotometricData = new AgeraPhotometricData(
							strResp.getBytes(), true, mSensorInfo.mSpectralPointCount);

					if (objPhotometricData.getStatus() == 0) {

						double[] dblReflSpectralData = objPhotometricData
								.getSpectralData(mSensorInfo.mSpectralPointCount);
						if (dblReflSpectralData == null) {
							return null;
						}
						objData.mSpectralData = dblReflSpectralData;
						mnPortPlateSize = objPhotometricData.getPortPlateSize();
						
						if(isSimulatorModeON())
						{
							mnPortPlateSize = 1000;
						}
						objData.mnPortPlateSize = mnPortPlateSize;
						objData.mGlossValue = objPhotometricData.getGlossValue();
						mSensorInfo.mPortPlateSize = mnPortPlateSize;
						objData.mSensorInfo = (SensorInfo) mSensorInfo.clone();
						
						if (isPortPlateWithGlass()) {
							objData.mGlossValue = 0d;
						}
					} else {
						ShowErrorMessage(objPhotometricData.getStatus());
					}

				} else {
					LogRecorder.logRecord(String.format("Error Code: %d",
							mErrorCode));
					String strError = getErrorMessage(mErrorCode);

					if ((mErrorCode & 32768) == 32768) {
						ShowErrorMessage(32768);
					} else if ((mErrorCode & 7) == 7) {

						showShippingBoltErrorMessage(strError);
					} else {
						showMessageBox(strError);
					}

					objData = null;
				}
				LogRecorder.logRecord("----- Read completed ------}");

			} else {
				LogRecorder.logRecord("----- Data not received ------}");
			}
		} catch (Exception Ex) {
			return null;
		}
		return objData;
	}
	
	/**
	 * Get the Q, P and C values for the given index
	 * 
	 * */
	@Override
	public double[] getGanzQPC(int nIndex) {
		String strResp = "";
		String str = "200";
		String strQPCRespBlack = "\u00010251P0001A2010003C5676D7EC4E9FDEF44E450920907";
		String strQPCRespWhite = "\u00010251P0001A2020003C5671B7EC4E9AB0644E42F5208E4";
		String strQPCRespBlue = "\u00010251P0001A2030003C56776FDC4EA078944E4961108D6";
		
		try {

			switch (nIndex) {
			case 3:
				str = "203";
				strResp = strQPCRespBlue;
				break;

			case 2:
				str = "202";
				strResp = strQPCRespWhite;
				break;

			case 1:
				str = "201";
				strResp = strQPCRespBlack;
				break;

			case 0:
				strResp = strQPCRespBlack;
				break;

			default:
				break;
			}

			
			String strReqCommand = "P10001A" + str;
			
			if(!isSimulatorModeON())
			{
				strResp = sendCommand(strReqCommand, "CMD_GET_QPC", "COMPOUND_COMMAND", mnTimeOut);
			}

			mdblQPC = new double[3];
			ParseDataSensorMsg objParse;
			objParse = new ParseDataSensorMsg(strResp);
			mdblQPC[0] = objParse.floatParam(13);
			mdblQPC[1] = objParse.floatParam(21);
			mdblQPC[2] = objParse.floatParam(29);

			LogRecorder.logRecord(String.format("Q:%f, P:%f, C:%f", mdblQPC[0],
					mdblQPC[1], mdblQPC[2]));

			return mdblQPC;
		} catch (Exception e) {
			Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG)
					.show();
			LogRecorder.logRecord(e.getLocalizedMessage());
			return null;
		}
	}
	
	/**
	 * Get the M, N and K values for the given index
	 * 
	 * */
	@Override
	public double[] getCalibrateData(int nIndex) {
		String strResp = "";
		String str = "210";
		String strMNKBlack = "\u00010251P0001A2110003C4735E9F4444077F4233F70C08BC";
		String strMNKWhite = "\u00010251P0001A2120003C473F971444346AE423B1FAA08CE";
		String strMNKBlue = "\u00010251P0001A2130003C47660C444403C0D4257E076089F";
		try {

			switch (nIndex) {
			case 3:
				str = "213";
				strResp = strMNKBlue;
				break;

			case 2:
				str = "212";				
				strResp = strMNKWhite;
				break;

			case 1:
				str = "211";				
				strResp = strMNKBlack;
				break;

			case 0:
				strResp = strMNKBlack;
				break;

			default:
				break;
			}

			String strReqCommand = "P10001A" + str;
			
			if(!isSimulatorModeON())
			{
				strResp = sendCommand(strReqCommand, "CMD_GET_MNK", "COMPOUND_COMMAND", mnTimeOut);
			}

			mdblMNK = new double[3];
			ParseDataSensorMsg objParse;
			objParse = new ParseDataSensorMsg(strResp);
			mdblMNK[0] = objParse.floatParam(13);
			mdblMNK[1] = objParse.floatParam(21);
			mdblMNK[2] = objParse.floatParam(29);

			LogRecorder.logRecord(String.format("M:%f, N:%f, K:%f", mdblMNK[0],
					mdblMNK[1], mdblMNK[2]));

			return mdblMNK;
		} catch (Exception e) {
			Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG)
					.show();
			LogRecorder.logRecord(e.getLocalizedMessage());
			return null;
		}
	}

	/**
	 * get the double value in
	 * hexa decimal form
	 * 
	 */
	public String getDoubleAsHexString(double value) {

		String strValue = "";
		strValue = Long.toHexString(Double.doubleToRawLongBits(value));

		return strValue;
	}

	public boolean verifyCalibStatus() {

		boolean blnCalibPerfomedForCurrPP = false;
		try {

			if (getUVCalibMode()) {
				blnCalibPerfomedForCurrPP = true;
				return blnCalibPerfomedForCurrPP;
			}

			// only calibrated (2) and compare (3) UV modes need a calibration
			if (!(getWorkspace().mnModeUV == 2)
					&& !(getWorkspace().mnModeUV == 3)) {
				
				blnCalibPerfomedForCurrPP = true;
				return blnCalibPerfomedForCurrPP;
			}

			ArrayList<UVCalibStatus> arrCalibStatusData = getCalibStatusData();

			for (int i = 0; i < arrCalibStatusData.size(); i++) {

				if (mnPortPlate == arrCalibStatusData.get(i).mnIndexPP) {

					blnCalibPerfomedForCurrPP = true;
					break;
				}
			}

			if (!blnCalibPerfomedForCurrPP) {
				String calibUVNotMsg = mContext
						.getString(R.string.IDS_CalibUV_notDone);
				String[] strArr_btns = { mContext.getString(R.string.OK) };
				new MessageBox(mContext,
						mContext.getString(R.string.Error), calibUVNotMsg,
						MessageBox.MessgeBoxType.MB_POSITIVE, strArr_btns)
						.show();
			}
		} catch (Exception ex) {

		}
		return blnCalibPerfomedForCurrPP;
	}

	/**
	 * Launch the sensors do Standardize
	 * 
	 * 
	 */
	@Override
	public void doStandardization() {
		try {
			if (beginTransaction().equals("ACTIVE")) {
				LogRecorder
						.logRecord("\n------Standardizing the connected Sensor -------{");

				// start agera standardization dialog
				AgeraStandardizeDialog objAgeraStndzDlg = new AgeraStandardizeDialog(
						mContext, this);
				objAgeraStndzDlg.show();
			} else {
				Toast.makeText(mContext,
						mContext.getString(R.string.msg_sensor_busy),
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Standardize the sensor
	 * 
	 * @param nStndzType
	 *            standardization Type
	 *            
	 */
	@Override
	public boolean doStandardization(int nStndzType) {

		mStdzStatus = false;
		mStdzOpacity = false;
		ParseDataSensorMsg objParseMsg = null;
		LogRecorder.logRecord("Standardizing " + nStndzType);
		try {
			if (!isSensorConnected()) {
				return mStdzStatus;
			}
			
			mCommand = 'I';
			String strResp = null;
			long lnTimeSeconds = 0;

			if (nStndzType == 1) {
				lnTimeSeconds = System.currentTimeMillis() / 1000;
			}

			String strCmd = String.format("%c%X%08X", mCommand, nStndzType,
					lnTimeSeconds);

			if (isSimulatorModeON()) {
				
				strResp = "\u00010091I000003E802B4";
			} else {	
				
				strResp = sendCommand(strCmd, "STANDARDIZE",
						"SINGLE_COMMAND", mnTimeOut);
			}
			
			if(strResp == null) {
				return mStdzStatus;
			}
			
			objParseMsg = new ParseDataSensorMsg(strResp);
			mErrorCode = objParseMsg.longParam(1);
			if (mErrorCode == 0) {
				mStdzStatus = true;
				mnPortPlateSize = objParseMsg.longParam(5);
				
				// in diagnostic mode the port plate size must be 1000
				if (getDiagnosticMode()) {
					if (mnPortPlateSize != 1000) {
						mStdzStatus = false;
					}
				}
			} else {
				
				mStdzStatus = false;
			}

		} catch (Exception e) {

			mStdzStatus = false;
			LogRecorder.logRecord("Exception: " + e.getLocalizedMessage());
		}

		LogRecorder.logRecord("Standardization Status: " + mStdzStatus);
		return mStdzStatus;
	}

	/**
	 * get the current mode name
	 * 
	 * @param no input parameters
	 */
	@Override
	public String getCurrentMode() {

		try {
			mCurrentModeName = mContext.getResources().getString(
					R.string.IDS_ModeReflectance);
			mSensorModes[0] = mCurrentModeName;

		} catch (Exception ex) {

		}
		return mSensorModes[0];
	}

	/**
	 * get the status of standardization
	 */
	@Override
	public synchronized String getStandardizeStatusInfo() {

		String StandardizeStatus = "";
		try {
			
			String strTmIntrvlInHr = new AppProfileDB(mContext)
					.getProfileString(
							LAST_STANDARDIZE_STATUS,
							STNDZ_TimeInterval, "8");
			
			long lnTm = 0;
			int nModeUV = 0;
			
			if (mWorkspace != null) {
				
				nModeUV = mWorkspace.mnModeUV;
			}
			
			String strKey = getStndzKey(mnPortPlateSize, nModeUV, mnGlassPP);
			LogRecorder.logRecord("Key: " + strKey);
			StandardizationInfo stndzInfo = null;
			stndzInfo = mStndzInfoSet.get(strKey);
			if (stndzInfo != null) {
				lnTm = stndzInfo.mnTime;
			} else {
				lnTm = 0;
			}
			
			if (lnTm != 0 && isSensorConnected()) {
				
				if (strTmIntrvlInHr.equals("0")) {
					
					mStdzResultCode = 1;
					return mContext.getResources().getString(
							R.string.IDS_STANDARDIZED);
					
				} else if ((System.currentTimeMillis() - lnTm) >= Integer
						.parseInt(strTmIntrvlInHr) * 60 * 60 * 1000) {
					
					StandardizeStatus = mContext.getResources().getString(
							R.string.IDS_STANDARDIZE_EXPIRED);
					
					mStdzResultCode = 2;
				} else {
					
					StandardizeStatus = mContext.getResources().getString(
							R.string.IDS_STANDARDIZED);
					
					mStdzResultCode = 1;
				}

			} else {
				
				StandardizeStatus = mContext.getResources().getString(
						R.string.IDS_NOT_STANDARDIZED);
				
				mStdzResultCode = 0;
			}
			LogRecorder.logRecord("Stndz Status: " + mStdzResultCode);
		} catch (Exception ex) {
			
			Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}

		return StandardizeStatus;
	}

	/**
	 * 
	 * return Standardize code
	 * 
	 * @param no input parameters
	 */
	@Override
	public synchronized int getStandardizeCode() {

		return mStdzResultCode;
	}

	@Override
	public int getStandardizationMode() {

		return mnStndzMode;
	}

	/**
	 * write the status of standardization
	 * @param no input parameters
	 */
	@Override
	public void setStandardizeStausInfo() {

		try {
			
			String strTm = "";
			
			if (mObjComDevice == null || (!mObjComDevice.isConnected()
					&& !isSimulatorModeON())) {
				return;
			}
			AppProfileDB objAppData = new AppProfileDB(mContext);
			long lnTime = System.currentTimeMillis();

			String strExpInMins = objAppData.getProfileString(
					LAST_STANDARDIZE_STATUS,
					STNDZ_TimeInterval, "");

			if (mStdzStatus) {
				
				strTm = String.valueOf(lnTime);
			} else {
				
				if (strExpInMins.equals("0")) {
					
					strTm = objAppData.getProfileString(
							LAST_STANDARDIZE_STATUS,
							STANDARDIZED_TIME, "");
				}
			}
			
			// sensor mode
			mSensorInfo.mSensorMode = getCurrentMode();
			objAppData
					.WriteProfileString(LAST_STANDARDIZE_STATUS,
							STANDARDIZED_TIME, strTm);
			objAppData.close();

		} catch (Exception e) {

		}
	}

	/**
	 * get the Sensor Status
	 * @param no input parameters
	 */
	@Override
	public boolean isSensorConnected() {

		if (isSimulatorModeON()) {
			return true;
		}

		return mObjComDevice.isConnected();
	}
	
	/**
	 * get a copy of the sensor info, querying the sensor on first use
	 * @param no input parameters
	 */
	@Override
	public SensorInfo getSensorInfo() {

		if (mSensorInfo == null) {
			
			// Gets the Sensor Capabilities 
			setSensorInfo();
			
			//load standardization vector Info from the profile
			loadStndzInfoSet();
			getSensorPortPlateValue();
		}

		if (mSensorInfo != null) {
			
			SensorInfo sensorInfo = (SensorInfo) mSensorInfo.clone();
			sensorInfo.mUVFilterPos = 0;
			sensorInfo.mPortPlateSize = mModeAreaView;
			sensorInfo.mSensorMode = getCurrentMode();
			return sensorInfo;
		}

		return null;
	}

	/**
	 * set the sensor Info 
	 * @param no input parameters
	 */
	@Override
	protected void setSensorInfo() {

		try {
			
			if (sendCapabilities()) {
				
				mSensorInfo.mSensorName = mSensorName;
				mSensorInfo.mFirmWareVersion = mFirmwareVersion;
				mSensorInfo.mSerialNumber = mSerialNumber;
				mSensorInfo.mSensorMode = mSensorModes[0];
				mSensorInfo.mStartWL = (int) mStartWL;
				mSensorInfo.mEndWL = (int) mEndWL;
				mSensorInfo.mSpectralPointCount = (int) mSpectralPoints;
				mSensorInfo.mInterval = (int) mInterval;
				mSensorInfo.mSensorType = getInstrumentType();
				mSensorInfo.mUVFilterPos = 0;
				mSensorInfo.mPortPlateSize = mModeAreaView;
			}

		} catch (Exception e) {

		}
	}

	public String getCapabilitiesInfo() {
		
		return String.format(
				"%s, %s, %s, %s, %d, %d, %d, %d, %s, %d, %s",
				mSensorName, mFirmwareVersion, mSerialNumber, mSensorModes[0],
				mStartWL, mEndWL, mSpectralPoints, mInterval,
				mSensorInfo.mSensorType, mSensorInfo.mUVFilterPos, mModeAreaView);
	}

	/**
	 * get the UV filter position code for a sensor mode
	 * @param strSensorMode
	 */
	@Override
	protected long ModeUVFilterPos(String strSensorMode) {

		//set to none
		long modeUV = 0;
		if (strSensorMode.isEmpty()) {
			return modeUV;
		}
		
		if (strSensorMode.equals(mCurrentModeName)) {
			
			modeUV = -2;
		} else {
			
			modeUV = -3;
		}
		return modeUV;
	}

	protected String UVFilterPos() {

		return mContext.getString(R.string.label_none);
	}
	
	/**
	 * get the index from area of view 
	 * @param nAreaOfView
	 */
	public int getIndexFromAreaOfView(int nAreaOfView) {

		int nIndex = 0;
		for (Map.Entry<Integer, Integer> entry : mAreaOfViewPosition.entrySet()) {
			
			if (entry.getValue().equals(nAreaOfView)) {
				
				nIndex = entry.getKey();
				break;
			}
		}
		return nIndex;
	}
	
	/**
	 * Query the port plate value and index from the sensor
	 * @param no input parameters
	 */
	@Override
	public boolean getSensorPortPlateValue() {

		try {

			LogRecorder.logRecord("Getting Port Plate value  & Index ... {");
			mCommand = 'X';
			String strCmd = String.format("%c", mCommand);
			String strResp = "";
			
			if(isSimulatorModeON())
			{
				strResp = "\u00010191X1115C101E8F00000000403E80618";
				LogRecorder.logRecord("Resp: " + strResp);
			}
			else
			{
				strResp = sendCommand(strCmd, "CMD_GET_PORTPLATE",
						"COMPOUND_COMMAND", mnTimeOut);
			}
			
			if (strResp == null || strResp.length() < 34) {
				
				return false;
			}
			ParseDataSensorMsg objParseData = new ParseDataSensorMsg(strResp);

			mnStndzMode = (int) objParseData.charParam(1);  //01(2)
			mnAOV = mnStndzMode;
			mnPortPlate = (int) objParseData.charParam(20); // 14(2)
			mnPortPlateSize = objParseData.longParam(21);	//15(8)
			mModeAreaView = mnPortPlateSize;
			
			if (strResp.length() > 34) {
				
				mnGlassPP = (int) objParseData.charParam(25); //19(2)
			}		
			else {
				
				mnGlassPP = 0;
			}
			
			//read Bottom of Scale status- 7th position
			mblnReadBOS = strResp.charAt(7) == '0' ? false : true;
			
			//read Top of Scale status- 8th position
			mblnReadTOS = strResp.charAt(8) == '0' ? false : true;

			switch (mnPortPlate) {
			
			case 1:
			case 6:
				mnAOV = 1;
				break;

			case 2:
			case 5:
				mnAOV = 3;
				break;

			case 3:
			case 4:
				mnAOV = 2;
				break;

			default:
				String PortPlateMsg = mContext
						.getResources()
						.getString(
								R.string.IDS_PORTPLATE_INVALID_REPLACE_CORRECT);
				showMessage(PortPlateMsg);
				return false;
			}
			LogRecorder
					.logRecord(String
							.format("AOV: %d, \tIndex: %d, \t PortPlateSize: %.3g, \t Glass: %1d",
									mnAOV, mnPortPlate, mnPortPlateSize / 1000.0, mnGlassPP));
			LogRecorder.logRecord("Got Sensor Port Plate value  & Index ... }");

		} catch (Exception ex) {

			return false;
		}
		return true;
	}
	
	/**
	 * get the Port Plate Size Value
	 * @param no input parameters
	 */
	@Override
	public long getPortPlateValue() {
		
		return mnPortPlateSize;
		
	}

	@Override
	public boolean isPortPlateWithGlass() {
		
		return mnGlassPP == 1 ? true : false;
	}
	
	@Override
	public boolean getRawScanData(String cAOV, int nPortPlate) {

		try {

			mCommand = 0x41;
			String strCmnd = mCommand + cAOV + nPortPlate;
			String strResp = "";
			
			if(isSimulatorModeON())
			{
				Random generator = new Random();
				int j = generator.nextInt(arrRawGloss.length);
				strResp = arrRawGloss[j];
				LogRecorder.logRecord("Resp: " + strResp);
			}
			else
			{
				strResp = sendCommand(strCmnd, "CMD_GET_RAWSCAN",
						"SINGLE_COMMAND", mnTimeOut);
			}

			ParseDataSensorMsg objParse = new ParseDataSensorMsg(strResp);
			mdblGloss = objParse.floatParam(9) / 64.0;
			return true;
		} catch (Exception e) {

			return false;
		}
	}

	@Override
	public boolean checkWhiteTileAttachStatus() {
		
		LogRecorder.logRecord("Verifying the White Tile attach status....");
		
		boolean blnWhiteTileAttachStatus = false;
		
		try {
			
			blnWhiteTileAttachStatus = doStandardization(1); // 1 indicates White
			if (blnWhiteTileAttachStatus) {
				
				LogRecorder.logRecord("The White Tile is attached");
			}

		} catch (Exception e) {
			
			LogRecorder.logRecord("Failed to verify the White Tile attach status");
			blnWhiteTileAttachStatus = false;
		}

		return blnWhiteTileAttachStatus;
	}
	
	@Override
	public boolean isReadBottomOfScale() {
		
		return mblnReadBOS;
	}
	
	@Override
	public boolean isReadTopOfScale() {
		
		return mblnReadTOS;
	}
	
	@Override
	public boolean restoreTileData(String strTileDataForRestore) {

		try {
			
			LogRecorder.logRecord("Restoring the Tile data...");
			String strParamForRestoreCmnd = "";
			
			if (strTileDataForRestore != null
					&& strTileDataForRestore.length() > 1) {
				strParamForRestoreCmnd = "P00001A001001F"
						+ strTileDataForRestore;
			} else {
				return false;
			}

			String strResp = sendCommand(strParamForRestoreCmnd,
					"CMD_RESTORE_TILEDATA", "SINGLE_COMMAND", mnTimeOut);
			LogRecorder.logRecord("Resp: " + strResp);
			if (!isSimulatorModeON() && (strResp == null || strResp.isEmpty())) {
				return false;
			}

			sendCommand("X1", "CMD_RESTORE_TILEDATA",
					"SINGLE_COMMAND", mnTimeOut);
			
			return true;

		} catch (Exception e) {
			
			return false;
		}
	}
	
	public boolean calibrateUV(int nPP, double dblRefrenceValue) {

		boolean blnCalibStatus = false;
		
		mCommand = 'U';
		int nRefValIntBits = Float.floatToIntBits((float) dblRefrenceValue);

		String strCmd = String.format("%c%1X%08X", mCommand, nPP,
				nRefValIntBits);

		String strResp = sendCommand(strCmd, "CMD_CALIB",
				"SINGLE_COMMAND", 15000);
		
		if(isSimulatorModeON())
		{
			strResp = "\u00010351U0000436F0000437E000043600000432B0BC0432EB0504327C1C00BDE";
			LogRecorder.logRecord("Resp: "+strResp);
		}
		
		if (strResp == null || strResp.isEmpty()) {
			return blnCalibStatus;
		}

		ParseDataSensorMsg objParseResp = new ParseDataSensorMsg(strResp);
		mErrorCode = objParseResp.longParam(1);

		if (mErrorCode == 0) {
			blnCalibStatus = true;
		}

		if (blnCalibStatus) {
			mnLedUV400 = objParseResp.longParam(5);
			LogRecorder.logRecord("400nm UV Led: " + mnLedUV400);
		} else {
			ShowErrorMessage(mErrorCode);
		}

		return blnCalibStatus;
	}

	/**
	 * set the port plate Standardization mode
	 */
	@Override
	public boolean setStandardizationMode(long nAOV, long nPortPlate,
			int nGlassType) {

		ParseDataSensorMsg objParseData = null;
		try {
			LogRecorder.logRecord("Set Standardization Mode ... {");
			mCommand = 'F';
			String strCmd = String.format("%c%1x%1x%1x", mCommand, nAOV,
					nPortPlate, nGlassType);
			String strResp = "";
			
			if(isSimulatorModeON())
			{
				Random generator = new Random();
				generator.nextInt(respStndzMode.length);
				strResp = "\u000101A1F2411103E8000000000000000005F3";
				LogRecorder.logRecord("Resp: " + strResp);
			}
			else
			{
				strResp = sendCommand(strCmd, "CMD_SET_STNDZ_MODE",
					"SINGLE_COMMAND", 10000);
			}
			
			if (strResp == null || strResp.length() < 26) {
				
				return false;
			}

			objParseData = new ParseDataSensorMsg(strResp);
			mnAOV = (int) objParseData.charParam(1);
			mnPortPlate = (int) objParseData.charParam(2);
			mnPortPlateSize = objParseData.longParam(6);
			mblnReadBOS = objParseData.charParam(4) == 0 ? false : true;
			mblnReadTOS = objParseData.charParam(5) == 0 ? false : true;

			LogRecorder
					.logRecord(String
							.format("AOV: %d, \tPortPlate: %d, \t PortPlateSize: %.3g",
									mnAOV, mnPortPlate, mnPortPlateSize * 0.001));
			LogRecorder.logRecord("Set Standardization Mode ... }");
		} catch (Exception e) {

			Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	@Override
	public boolean setBrightnessUV(long brightness) {

		try {
			LogRecorder.logRecord("Setting UV Brightness...");
			mCommand = 'S';
			String strCmd = String.format("%c%04X", mCommand, brightness);
			String strResp = "";
			if(!isSimulatorModeON())
			{
				strResp = sendCommand(strCmd, "CMD_SET_BRIGHT_UV",
					"SINGLE_COMMAND", 10000);
			}

			ParseDataSensorMsg objParse = new ParseDataSensorMsg(strResp);
			mnLedUV400 = objParse.longParam(1);
			LogRecorder.logRecord("UV 400 nm LED: " + mnLedUV400);
			LogRecorder.logRecord("Setting UV Brightness completed");
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * setting retro viewer status.
	 */
	@Override
	public boolean setRetroViewer(int nStatus) {

		boolean blnStatus = false;
		try {
			LogRecorder.logRecord("Set RetroViewer status ... {");
			mCommand = 'R';
			String strCmd = String.format("%c%1x", mCommand, nStatus);
			String strResp = "";
			
			if(isSimulatorModeON())
			{
				strResp = "\u00010071R100000023C";
			}
			
			else
			{
				strResp = sendCommand(strCmd, "CMD_SET_RETROVIEWER",
					"SINGLE_COMMAND", mnTimeOut * 2);
			}

			ParseDataSensorMsg objParse = new ParseDataSensorMsg(strResp);
			mErrorCode = (int) objParse.longParam(2);

			if (mErrorCode == 0) {
				blnStatus = true;
			}

			if (!blnStatus) {
				LogRecorder.logRecord(String.format("Error Code: %d",
						mErrorCode));
				String strErrMsg = getErrorMessage(mErrorCode);
				LogRecorder.logRecord(strErrMsg);
			}

			LogRecorder.logRecord("Set RetroViewer status  }");

		} catch (Exception ex) {

		}
		return blnStatus;
	}

	@Override
	public boolean setBackLightIntensity(int nBackLightIntence) {

		boolean isBackLightIntenceSet = false;
		try {

			LogRecorder.logRecord("Set Back Light Intenstity ... {");
			mCommand = 'V';
			String strCmd = String.format("%c%1x", mCommand,
					MAX_BACKLIGHT_INTENCITY - nBackLightIntence);

			if (!isSimulatorModeON()) {
				sendCommand(strCmd, "CMD_SET_BACKLIGHT_INTENCITY",
						"SINGLE_COMMAND", mnTimeOut * 2);
			}

			LogRecorder.logRecord("Set Back Light Intenstity }");

			isBackLightIntenceSet = true;

		} catch (Exception e) {

		}
		return isBackLightIntenceSet;
	}

	public boolean getIllumBoardTemp() {

		boolean isTempGot = false;
		try {
			LogRecorder.logRecord("Get Illumination Board Temp ... {");

			mCommand = 'W';
			String strCmd = String.format("%cF000", mCommand);

			String strResp = "";

			if (isSimulatorModeON()) {
				mdblIllumTemp = 30;
			} else {
				strResp = sendCommand(strCmd, "CMD_SET_BACKLIGHT_INTENCITY",
						"SINGLE_COMMAND", mnTimeOut * 2);

				ParseDataSensorMsg objParseData = new ParseDataSensorMsg(
						strResp);
				mdblIllumTemp = objParseData.intParam(3);

			}
			LogRecorder.logRecord("Set view Light State }");

			isTempGot = true;

		} catch (Exception e) {

		}
		return isTempGot;
	}

	@Override
	public boolean setViewLightState(int lViewLights) {

		boolean isViewLightState = false;
		try {
			LogRecorder.logRecord("Set View Light State ... {");

			mCommand = 'V';
			String strCmd = String.format("%c000%1x", mCommand, lViewLights);

			if (!isSimulatorModeON()) {

				sendCommand(strCmd, "CMD_SET_BACKLIGHT_INTENCITY",
						"SINGLE_COMMAND", mnTimeOut * 2);
			}
			LogRecorder.logRecord("Set view Light State }");

			isViewLightState = true;

		} catch (Exception e) {

		}
		return isViewLightState;
	}

	/**
	 * it will received the response while Agera is in Continuous measurement
	 */
	@Override
	public void onAsyncDataReceive(byte[] btRespData) {

		try {
			
			if (btRespData != null) {
				
				String strResp = new String(btRespData);
				String strAsyncResp = String.format("%c1120H",
						0x01);
				LogRecorder.logRecord("Respponse: ");
				LogRecorder.logRecord(strResp);
				
				if (strResp.substring(0, 6).equals(strAsyncResp)) {
				
					AgeraPhotometricData objAgeraPhotometricData = new AgeraPhotometricData(
																btRespData, false, (int)mSpectralPoints);
					int nStatus = objAgeraPhotometricData.getStatus();
					
					if (nStatus == 0) {
						MeasurementData objMeasurementData = new MeasurementData();
						objMeasurementData.mSpectralData = objAgeraPhotometricData
								.getSpectralData(mSensorInfo.mSpectralPointCount);

						String commaSepValue = new String();
						
						commaSepValue += "Status#"
								+ objAgeraPhotometricData.getStatus() + "+++";

						commaSepValue += "Report Number#"
								+ objAgeraPhotometricData.getReportNumber()
								+ "+++";

						commaSepValue += "Number of Measurements#"
								+ objAgeraPhotometricData.getMeasurementsInReport()
								+ "+++";

						commaSepValue += "Color Status#"
								+ objAgeraPhotometricData.getColorStatus()
								+ "+++";

						commaSepValue += "Height#"
								+ objAgeraPhotometricData.getHeight() + "+++";

						objMeasurementData.mExtraData = commaSepValue
								.getBytes();
						objMeasurementData.mTime = System.currentTimeMillis();
						objMeasurementData.mSensorInfo = getSensorInfo();
						objMeasurementData.mRecordName = String.format(
								"Sample %d",
								objAgeraPhotometricData.getReportNumber());
						
						if (mSensorEventListener != null) {
							mSensorEventListener.onRunData(objMeasurementData);
						}
					} else {
						ShowErrorMessage(nStatus);
					}
				}
			}
		} catch (Exception e) {

			Toast.makeText(mContext, "Agera", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Get the average of data items set
	 * 
	 * @param arrMeasDataSet
	 *            arrMeasDataSet Measuremen Data set
	 * @param nPoints
	 *            Total number of measurements
	 * @return AVG spectral measurement items
	 */
	private double[] getAvgSpectralData(ArrayList<MeasurementData> arrMeasDataSet,
			int nPoints) {

		double dblSumSpectData[] = null;

		for (int i = 0; i < arrMeasDataSet.size(); i++) {
		
			MeasurementData objMeasData = arrMeasDataSet.get(i);
			if (objMeasData != null && objMeasData.mSpectralData != null) {
				
				if (dblSumSpectData == null) {
					
					dblSumSpectData = new double[objMeasData.mSpectralData.length];
				}
				for (int j = 0; j < objMeasData.mSpectralData.length; j++) {
					
					dblSumSpectData[j] += objMeasData.mSpectralData[j];
				}
			}
		}

		if (dblSumSpectData != null) {
			
			for (int j = 0; j < dblSumSpectData.length; j++) {
				
				dblSumSpectData[j] = dblSumSpectData[j] / nPoints;
			}

		}
		return dblSumSpectData;
	}

	@Override
	public String[] getExtraFields() {
		String strExtraFields[] = { "Number of Measurements", "Height",
				"Distance" };
		return strExtraFields;
	}

	protected String prepareCapabilities() {
		mCommand = '#';
		mMsgSize = 5;
		String strMsgText = header();
		strMsgText += String.format("%c%04X", mCommand, mCapabilties);
		long chk = calcCheckSum(strMsgText);
		strMsgText += String.format("%04X", chk);
		return strMsgText;
	}
	
	/**
	 * Gets the sensor identification, serial number and spectral range
	 * 
	 */
	@Override
	public boolean sendCapabilities() {

		boolean blnConnected = false;
		try {
			String strResp = null;

			if (mObjComDevice != null && mObjComDevice.isConnected()) {
				blnConnected = true;
			} else if (isSimulatorModeON()) {
				blnConnected = true;
			}

			if (!blnConnected) {
				return blnConnected;
			}
			// Gets the capabilities
			LogRecorder.logRecord("------------------ Capabilities Command ----- {");
			mSensorInfo = new SensorInfo();

			// Get Sensor Identification
			LogRecorder
					.logRecord("Sensor Identification (Name, Firmware version)");
			mCapabilties = 0;
			String strCapabilities = String.format("#%04x", mCapabilties);
			
			if(isSimulatorModeON())
			{
				strResp = "\u000102D1#0000010Agera Controller012TTDA V1.00.18.082X0D1C";
			}
			else
			{
				strResp = sendCommand(strCapabilities, "CAPABILITIES",
						"COMPOUND_COMMAND", 100000);
			}
			
			// Parse the capabilities
			if(strResp != null)
			{
				parseCapabilitiesResponse(strResp);
			}

			// Get Sensor Serial Number
			LogRecorder.logRecord("Sensor Serial Number:");
			mCapabilties = 1;
			strCapabilities = String.format("#%04x", mCapabilties);
			
			if(isSimulatorModeON())
			{
				strResp = "\u00010101#0001008AGR00001040A";
			}
			else
			{
				strResp = sendCommand(strCapabilities, "CAPABILITIES",
						"COMPOUND_COMMAND", 100000);
			}
			
			// Parse the capabilities
			if(strResp != null)
			{
				parseCapabilitiesResponse(strResp);
			}

			// Get Sensor Spectral Data 
			LogRecorder
					.logRecord("Sensor Spectral Data Range (LOW W/L, HI W/L, SPECTRAL POINTS, INTERVAL )");
			mCapabilties = 0x10;
			strCapabilities = String.format("#%04x", mCapabilties);

			if(isSimulatorModeON())
			{
				strResp = "\u00010151#0010019002BC001F000A0505";
			}
			else
			{
				strResp = sendCommand(strCapabilities, "CAPABILITIES",
						"COMPOUND_COMMAND", 100000);
			}
			
			// Parse the capabilities
			if(strResp != null)
			{
				parseCapabilitiesResponse(strResp);
			}
			blnConnected = true;
			mCapabilitesStatus = true;
			mSensorModes[0] = getCurrentMode();
			mSensorInfo.mSensorMode = mSensorModes[0];
			
			LogRecorder
					.logRecord("---------- Capabilities Command completed. ----}");
			return blnConnected;
		} catch (Exception ex) {

			return blnConnected;
		}
	}
	
	protected void parseCapabilitiesResponse(String strResp) {

		try {

			ParseDataSensorMsg objParseData = new ParseDataSensorMsg(strResp);

			long lnCapabilities = objParseData.longParam(1);
			if (lnCapabilities == 0) {
				// Parse sensor identification
				int nCurPos = 5;
				
				nCurPos += objParseData.longParam3(nCurPos) + 3;
				mSensorName = objParseData.stringParam(5);
				mFirmwareVersion = objParseData.stringParam(nCurPos);
				mSensorInfo.mSensorName = mSensorName;
				mSensorInfo.mFirmWareVersion = mFirmwareVersion;
				mSensorModes[0] = mContext.getResources().getString(
						R.string.IDS_ModeReflectance);
				mModeAreaView = 0.0d;
				LogRecorder.logRecord("sensorName : " + mSensorName);
				LogRecorder.logRecord("Firmware : " + mFirmwareVersion);
			} else if (lnCapabilities == 1) {
				// Parse Serial Number
				mSerialNumber = objParseData.stringParam(5);
				mSensorModes[0] = mContext.getResources().getString(
						R.string.IDS_ModeReflectance);
				mModeAreaView = 0.0d;
				mSensorInfo.mSerialNumber = mSerialNumber;
				LogRecorder.logRecord("sensor SerialNum " + mSerialNumber);
			} else if (lnCapabilities == 0x10) {
				// Parse Spectral data

				mStartWL = objParseData.longParam(5);
				mEndWL = objParseData.longParam(9);
				mSpectralPoints = objParseData.longParam(13);
				mInterval = objParseData.longParam(17);
				mSensorInfo.mStartWL = (int) mStartWL;
				mSensorInfo.mEndWL = (int) mEndWL;
				mSensorInfo.mSpectralPointCount = (int) mSpectralPoints;
				mSensorInfo.mInterval = (int) mInterval;
				LogRecorder
						.logRecord(String
								.format("StartWL = %d EndWL=%d SpectralPointCount =%d Interval =%d",
										mStartWL, mEndWL, mSpectralPoints,
										mInterval));
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * send the command to the sensor and get a response
	 */
	@Override
	public String sendCommand(String strCommand, String strReqCommand,
			String strReqBySubSystem, int nTimeOutInMSecs) {

		if (strCommand == null)
			return "";

		String strResp = null;
		try {

			mCommand = strCommand.charAt(0);
			
			if(isSimulatorModeON())
			{
				return "";
			}
			
			// Prepare Command
			String strCmnd = prepareParameterCommand(strCommand);
			byte btRecvBytes[] = null;
			if (!isSimulatorModeON()) {
				btRecvBytes = sendReceive(strCmnd, strReqCommand,
						strReqBySubSystem, nTimeOutInMSecs);
			}

			if (btRecvBytes == null) {

				return "";
			}

			String strRecv = new String(btRecvBytes);
			LogRecorder.logRecord("Resp: " + strRecv);
			strResp = strRecv;

		} catch (Exception ex) {
			
		}

		return strResp;
	}

	public void onReceiveData(byte[] btData) {
		String strMsgText = "";
		for (short i = 0; i < btData.length; i++) {
			strMsgText += String.format("%c", btData[i]);
		}
		Toast.makeText(mContext, new String("Response: ") + strMsgText,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public String getErrorMessage(long errorCode) {

		String strMsg = "";
		try {

			switch (mCommand) {
			case 'H':
				strMsg = getErrorMsg_H(errorCode);
				break;

			case 'U':
				strMsg = getErrorMsg_U(errorCode);
				break;

			case 'I':
				strMsg = getErrorMsg_I(errorCode);
				break;

			case 'R':
				strMsg = getErrorMsg_R(errorCode);
				break;

			default:
				strMsg = "";
				break;
			}

			if (strMsg == "") {

				return null;
			}
			strMsg += String.format("( Err Code: %04X )", errorCode);
		} catch (Exception ex) {

		}
		return strMsg;

	}
	
	private String getErrorMsg_H(long errorCode) {

		String strMsg = "";

		if ((errorCode & 0x8000) == 0x8000) {

			strMsg += mContext.getString(R.string.IDS_STATUS_SAMPLE_NOT_AVAILABLE)
					+ "\n";
		}

		if ((errorCode & 0x1000) == 0x1000) {

			strMsg += mContext.getString(R.string.IDS_STATUS_LOWMONITORSIGNAL)
					+ "\n";
		}

		if ((errorCode & 0x800) == 0x800) {

			strMsg += mContext
					.getString(R.string.IDS_STATUS_BOTTOMSCALESIGNALHIGH)
					+ "\n";
		}

		if ((errorCode & 0x400) == 0x400) {

			strMsg += mContext
					.getString(R.string.IDS_STATUS_TOPSCALESIGNALLOW) + "\n";
		}

		if ((errorCode & 0x200) == 0x200) {

			strMsg += mContext.getString(R.string.IDS_STATUS_LEDCIRCUIT_OPEN)
					+ "\n";
		}

		if ((errorCode & 0x100) == 0x100) {

			strMsg += mContext.getString(R.string.IDS_STATUS_SIGNAL_LEVEL_HIGH)
					+ "\n";
		}

		if ((errorCode & 0x80) == 0x80) {

			strMsg += mContext
					.getString(R.string.IDS_STATUS_BOTTOMSCALENOTREAD)
					+ "\n";
		}

		if ((errorCode & 0x40) == 0x40) {

			strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALENOTREAD)
					+ "\n";
		}

		if ((errorCode & 0x10) == 0x10) {
			strMsg += mContext.getString(R.string.IDS_STATUS_GLOSS_TOPSCALE_LOW)
					+ "\n";
		}

		if ((errorCode & 0x7) == 0x7) {

			strMsg += mContext
					.getString(R.string.IDS_STATUS_SHIPPING_BOLT_DETECTED)
					+ "\n";
		}

		return strMsg;

	}

	private String getErrorMsg_I(long errorCode) {

		String strMsg = "";

		if ((errorCode & 0x8000) == 0x8000) {

			strMsg += mContext.getString(R.string.IDS_STATUS_SAMPLE_NOT_AVAILABLE)
					+ "\n";
		}

		if ((errorCode & 0x1000) == 0x1000) {

			strMsg += mContext.getString(R.string.IDS_STATUS_LOWMONITORSIGNAL)
					+ "\n";
		}

		if ((errorCode & 0x800) == 0x800) {

			strMsg += mContext
					.getString(R.string.IDS_STATUS_BOTTOMSCALESIGNALHIGH)
					+ "\n";
		}

		if ((errorCode & 0x400) == 0x400) {

			strMsg += mContext
					.getString(R.string.IDS_STATUS_TOPSCALESIGNALLOW) + "\n";
		}

		if ((errorCode & 0x200) == 0x200) {

			strMsg += mContext.getString(R.string.IDS_STATUS_LEDCIRCUIT_OPEN)
					+ "\n";
		}

		if ((errorCode & 0x100) == 0x100) {

			strMsg += mContext.getString(R.string.IDS_STATUS_SIGNAL_LEVEL_HIGH)
					+ "\n";
		}

		if ((errorCode & 0x80) == 0x80) {

			strMsg += mContext
					.getString(R.string.IDS_STATUS_BOTTOMSCALENOTREAD)
					+ "\n";
		}

		if ((errorCode & 0x40) == 0x40) {

			strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALENOTREAD)
					+ "\n";
		}

		if ((errorCode & 0x10) == 0x10) {

			strMsg += mContext.getString(R.string.IDS_STATUS_GLOSS_TOPSCALE_LOW)
					+ "\n";
		}

		if ((errorCode & 0x7) == 0x7) {

			strMsg += mContext
					.getString(R.string.IDS_STATUS_SHIPPING_BOLT_DETECTED)
					+ "\n";
		}

		return strMsg;

	}

	private String getErrorMsg_R(long errorCode) {
		
		String strMsg = "";

		if ((errorCode & 0x4) == 0x4) {

			strMsg += mContext.getString(R.string.IDS_STATUS_UNKNOWN_AOV_STATE)
					+ "\n";
		}

		if ((errorCode & 0x2) == 0x2) {

			strMsg += mContext.getString(R.string.IDS_STATUS_SAV_SWITCH_FAIL)
					+ "\n";
		}

		if ((errorCode & 0x1) == 0x1) {

			strMsg += mContext.getString(R.string.IDS_STATUS_LAV_SWITCH_FAIL)
					+ "\n";
		}
		return strMsg;

	}

	private String getErrorMsg_U(long errorCode) {

		String strMsg = "";

		if ((errorCode & 0x8000) == 0x8000) {

			strMsg += mContext.getString(R.string.IDS_STATUS_SAMPLE_NOT_AVAILABLE)
					+ "\n";
		}

		if ((errorCode & 0x1000) == 0x1000) {

			strMsg += mContext.getString(R.string.IDS_STATUS_LOWMONITORSIGNAL)
					+ "\n";
		}

		if ((errorCode & 0x800) == 0x800) {

			strMsg += mContext
					.getString(R.string.IDS_STATUS_BOTTOMSCALESIGNALHIGH)
					+ "\n";
		}

		if ((errorCode & 0x400) == 0x400) {

			strMsg += mContext
					.getString(R.string.IDS_STATUS_TOPSCALESIGNALLOW) + "\n";
		}

		if ((errorCode & 0x200) == 0x200) {

			strMsg += mContext.getString(R.string.IDS_STATUS_LEDCIRCUIT_OPEN)
					+ "\n";
		}

		if ((errorCode & 0x100) == 0x100) {

			strMsg += mContext.getString(R.string.IDS_STATUS_SIGNAL_LEVEL_HIGH)
					+ "\n";
		}

		if ((errorCode & 0x80) == 0x80) {
			strMsg += mContext
					.getString(R.string.IDS_STATUS_BOTTOMSCALENOTREAD)
					+ "\n";
		}

		if ((errorCode & 0x40) == 0x40) {
			strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALENOTREAD)
					+ "\n";
		}

		if ((errorCode & 0x10) == 0x10) {
			strMsg += mContext.getString(R.string.IDS_STATUS_GLOSS_TOPSCALE_LOW)
					+ "\n";
		}

		return strMsg;

	}
	
	public void ShowErrorMessage(long errorCode) {

		try {

			LogRecorder.logRecord(String.format("Error Code: %d", errorCode));
			String errorMsg = getErrorMessage(errorCode);

			if (errorMsg != null && !errorMsg.isEmpty()) {

				showMessage(errorMsg);
			}
		} catch (Exception ex) {
		}
	}
	
	private String prepareParameterCommand(String strComandParam) {
		
		try {
			
			if (strComandParam == null || strComandParam.isEmpty()) {
				throw new NullPointerException();
			}
			
			String strMsgText = String.format("%s", strComandParam);
			mMsgSize = strMsgText.length();
			strMsgText = header() + String.format("%s", strMsgText);
			long chk = calcCheckSum(strMsgText);
			strMsgText += String.format("%04X", chk);
			LogRecorder.logRecord("Cmnd: " + strMsgText);
			return strMsgText;
		} catch (Exception ex) {
			
		}
		return null;
	}

	/**
	 * To add the Key
	 * 
	 * @param strKey
	 *            - standardization key
	 * @param stndzInfo
	 *            - standardization information
	 */
	public void addStndzInfo(String strKey, StandardizationInfo stndzInfo) {

		LogRecorder.logRecord("Stndz Key: " + strKey);
		mStndzInfoSet.put(strKey, stndzInfo);
	}

	/**
	 * To remove the Key
	 * 
	 * @param strKey
	 *            - Standardization key
	 */
	public void removeStndzInfo(String strKey) {

		LogRecorder.logRecord("Removing Stndz Key: " + strKey);
		mStndzInfoSet.remove(strKey);
	}
	
	/**
	 * To get the Key. The standardization key is built from the port plate
	 * size, the UV mode and the glass flag
	 * 
	 * @param nPortPlateSize
	 * @param nUVMode
	 * @param nGlass
	 * @return standardization key
	 */
	public String getStndzKey(long nPortPlateSize, int nUVMode, int nGlass) {

		return nPortPlateSize + "_" + nUVMode + "_" + nGlass;
	}

	/**
	 * To get the Standardization Information
	 * 
	 * @param strKey
	 * @return standardization information
	 */
	public StandardizationInfo getStndzInfo(String strKey) {

		if (strKey == null)
			return null;
		return mStndzInfoSet.get(strKey);
	}

	/**
	 * To save the Key values
	 * 
	 * @param no
	 *            input parameters
	 */
	public boolean saveStndzInfoSet() {

		try {

			LogRecorder.logRecord("Saving Stndz keys .... {");

			int nCnt = mStndzInfoSet.size();
			Enumeration<String> e_arrEnum = mStndzInfoSet.keys();
			ArrayList<String> arrStr = new ArrayList<String>();
			String strKey = "";

			while (e_arrEnum.hasMoreElements()) {
				strKey = (String) e_arrEnum.nextElement();
				if (!arrStr.contains(strKey)) {
					arrStr.add(strKey);
				}
			}

			ObjectOutputStream objOPStream;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			objOPStream = new ObjectOutputStream(bos);
			objOPStream.writeInt(STDZINFO_SET_VERSION);

			// Write the no. of key/value pairs to write
			objOPStream.writeInt(nCnt);
			StandardizationInfo obStndzInfo = null;
			// iterate through the standardization keys and writes to the stream
			for(int i=0;i<nCnt;i++)
			{
				obStndzInfo = mStndzInfoSet.get(arrStr.get(i));
				obStndzInfo.saveStndzInfo(objOPStream);
				LogRecorder.logRecord("Key: "+arrStr.get(i));
			}
			objOPStream.close();
			byte[] btArraay = bos.toByteArray();

			// Write to profile
			AppProfileDB objAppProfileDB = new AppProfileDB(mContext);
			objAppProfileDB.WriteProfileBinary(STDZINFO_SET_PROFILE_SECTION_NAME,
					STDZINFO_SET_PROFILE_KEY_NAME, btArraay);
			objAppProfileDB.close();
			
			LogRecorder.logRecord("Saved Stndz keys .... }");
			
			return true;
		} catch (Exception ex) {
			
			LogRecorder.logRecord("Failed to save the Stndz keys");
			LogRecorder.logRecord(ex.getLocalizedMessage());
			return false;
		}
	}	
	
	/**
	 * To load the key values
	 * 
	 * @param no
	 *            input parameters
	 */
	public boolean loadStndzInfoSet() {

		try {
			
			mStndzInfoSet.clear();

			String strKey = "";
			ObjectInputStream objInputStream;
			byte[] arrBytes = null;
			AppProfileDB objAppProfileDB = new AppProfileDB(mContext);

			LogRecorder.logRecord("Loading Stndz Keys ...  {");
			
			arrBytes = objAppProfileDB.getProfileBinary(
					STDZINFO_SET_PROFILE_SECTION_NAME,
					STDZINFO_SET_PROFILE_KEY_NAME, null);
			
			objAppProfileDB.close();
			
			if (arrBytes == null) {
				
				LogRecorder.logRecord("No Stndz Keys is found...  }");
				
				return false;
			}
			
			ByteArrayInputStream objByteArrInputStream = new ByteArrayInputStream(
					arrBytes);
			objInputStream = new ObjectInputStream(
					objByteArrInputStream);

			objInputStream.readInt(); // STDZINFO_SET_VERSION
			int nCnt = objInputStream.readInt(); // Number of key/value pairs

			// read the strings based on the no. of key/value pairs written
			StandardizationInfo obStndzInfo = null;
			
			for (int i = 0; i < nCnt; i++) {
				
				obStndzInfo = new StandardizationInfo();

				obStndzInfo.loadStndzInfo(objInputStream);
				strKey = getStndzKey(obStndzInfo.mnPortPlateSize,
									 obStndzInfo.mnUVControlMode, 
									 obStndzInfo.mnGlassPP);
				addStndzInfo(strKey, obStndzInfo);
			}
			LogRecorder.logRecord("Stndz Keys are loaded ...  }");
			objInputStream.close();
			objByteArrInputStream.close();
			
			return true;

		} catch (Exception Ex) {

			LogRecorder.logRecord("Failed to load the Stndz keys");
			LogRecorder.logRecord(Ex.getLocalizedMessage());
			return false;
		}

	}
	
	//------Standardization Log data-----
	public ArrayList<Integer> mlistMonitorPixels=null;
	public ArrayList<Integer> mlistSamplePixelsBlackGlass=null;
	public ArrayList<Integer> mlistSamplePixelsWhiteTile=null;
	private ArrayList<String> mArrLstInitialData = null;
	private ArrayList<String> mArrCurrSTDZData = null;
	public boolean mBlnSTDZVectorWarningStatus=true;
	
	public ArrayList<Integer> mlistSignalDataBlackGlass=null;
	public ArrayList<Integer> mlistDarkDataBlackGlass=null;
	
	public static String MONITOR_PIXEL = "MONITOR_PIXEL";
	public static String SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS = "SAMPLE_CHANNEL_BOS_BLACK_GLASS";
	public static String SAMPLE_CHANNEL_PIXEL_TOS_WHITE_TILE = "SAMPLE_CHANNEL_TOS_WHITE_TILE";
	public boolean mBlnGlossWarningStatus=false;
	
	@Override
	public ArrayList<Integer> getMonitorPixelsData() {
		return mlistMonitorPixels;
	}
	
	@Override
	public ArrayList<Integer> getSamplePixelsDataForWhiteTile() {
		return mlistSamplePixelsWhiteTile;
	}
	
	@Override
	public ArrayList<Integer> getSamplePixelsDataForBlackGlass() {
		return mlistSamplePixelsBlackGlass;
	}
	
	
	public void parseResponseToList(String strChannels,int nSubLength,ArrayList<Integer> arrLSignalData){
		try {
			if (strChannels.isEmpty()) {
				return;
			}
			int nStartIndex = 0;
			int nLength = strChannels.length();
			int nEndIndex = nStartIndex + nSubLength;
			String stringChannel = "";
			int nChannel = 0;
			while (nEndIndex <= nLength) {
				stringChannel = strChannels.substring(nStartIndex, nEndIndex);
				nChannel = 0;
				try {
					nChannel = Integer.parseInt(stringChannel, 16);
				} catch (Exception e) {
				}
				arrLSignalData.add(nChannel);
				nStartIndex = nEndIndex;
				nEndIndex += nSubLength;
			}
		} catch (Exception e) {
		}

	}

	public void obtainChannelPixelsEnergy(String strCommand,
			String StrChannelType) {
		try {

			if (StrChannelType.equals(MONITOR_PIXEL)) {
				mlistMonitorPixels = new ArrayList<Integer>();
				LogRecorder.logRecord("Monitor Channel Pixel Energy");
			} else if (StrChannelType.equals(SAMPLE_CHANNEL_PIXEL_TOS_WHITE_TILE)) {
				mlistSamplePixelsWhiteTile = new ArrayList<Integer>();
				LogRecorder.logRecord("Sample Pixel Energy- White tile");
			} else if (StrChannelType
					.equals(SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS)) {
				if(strCommand.equals("B000")){
					mlistSignalDataBlackGlass = new ArrayList<Integer>();
					LogRecorder.logRecord("Signal Data- Black glass");
				}
				else if(strCommand.equals("B010")){
					mlistDarkDataBlackGlass = new ArrayList<Integer>();
					LogRecorder.logRecord("Dark Data- Black glass");
				}
				
			}

			String strResponse = sendCommand(strCommand, "CMD_GET_ENERGY",
					"SINGLE_COMMAND", mnTimeOut);

			LogRecorder.logRecord(strResponse);

			String strChannels = "";
			int nLength = strResponse.length();
			int nEndIndex = nLength - 4;
			if (nLength < 6) {
				return;
			}
			strChannels = strResponse.substring(6, nEndIndex);
			if (StrChannelType.equals(MONITOR_PIXEL)) {				
				parseResponseToList(strChannels,4,mlistMonitorPixels);
				
			} else if (StrChannelType.equals(SAMPLE_CHANNEL_PIXEL_TOS_WHITE_TILE)) {				
				parseResponseToList(strChannels,4,mlistSamplePixelsWhiteTile);				
			} else if (StrChannelType
					.equals(SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS)) {
				if(strCommand.equals("B000")){
					parseResponseToList(strChannels,4,mlistSignalDataBlackGlass);
					if(mlistSignalDataBlackGlass == null){
						return;
					}
				}
				else if(strCommand.equals("B010")){
					parseResponseToList(strChannels,4,mlistDarkDataBlackGlass);	
					if(mlistDarkDataBlackGlass == null){
						return;
					}
				}
				if(mlistSignalDataBlackGlass.size()==mlistDarkDataBlackGlass.size()){					
					mlistSamplePixelsBlackGlass = new ArrayList<Integer>();
					for(int nPosition=0;nPosition<mlistSignalDataBlackGlass.size();nPosition++){
						mlistSamplePixelsBlackGlass.add(mlistSignalDataBlackGlass.get(nPosition)-mlistDarkDataBlackGlass.get(nPosition));
					}
				}				
			}

		} catch (Exception e) {
		}
	}
	
	public void setSamplePixelsDataForBlackGlass(ArrayList<Integer> arrLstSamplePixelpBlackGlass){
		mlistSamplePixelsBlackGlass = new ArrayList<Integer>(arrLstSamplePixelpBlackGlass);
	}
	
	private boolean readFromFile() {
		String strFileName = FileBrowser.BELNETRA_FOLDER + "/app_initialdata" + ".csv";
		File objfile = new File(strFileName);
		byte[] buffer;
		int nSize = (int) objfile.length();
		if (nSize == 0) {
			return false;
		}
		ArrayList<String> arrFileData = new ArrayList<String>();
		buffer = new byte[nSize];
		try {
			InputStream is = new FileInputStream(objfile);
			is.read(buffer);
			int nStartIndex = 0;
			for (int i = 0; i < nSize + 1; i++) {
				if (i == nSize || buffer[i] == '\n') {
					int nLen = i - nStartIndex;
					byte[] bytes = new byte[nLen];
					for (int j = 0; j < nLen; j++) {
						bytes[j] = buffer[nStartIndex++];
					}
					String readWord = new String(bytes, StandardCharsets.UTF_8);
					arrFileData.add(readWord);
					nStartIndex = i;
				}
			}
			is.close();
			
			mArrLstInitialData = new ArrayList<String>(arrFileData);
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public void checkPredictiveAlertForGlossCount() {
		try {

			double dblGlossValue = 0.0d;
			
			if (!isPortPlateWithGlass()) {

				LogRecorder.logRecord("Standardization Vector Log:Gloss Value");
				String strCommand = "P100012011";

				String strResponse = sendCommand(strCommand, "CMD_GET_ENERGY",
						"SINGLE_COMMAND", mnTimeOut);
				
				int nLength = strResponse.length();
				if (nLength < 6) {
					mBlnGlossWarningStatus = true;
				}
				
				ParseDataSensorMsg objParse = new ParseDataSensorMsg(strResponse);
				dblGlossValue = objParse.floatParam(9) / 64.0;

				AppProfileDB objAppData = new AppProfileDB(mContext);					
				objAppData.WriteProfileDouble("Standardization Gloss",
						"Gloss", dblGlossValue);
				objAppData.close();
				
				double dblMinGlossValue = 20000;
				
				if(dblGlossValue<dblMinGlossValue){
					mBlnGlossWarningStatus = true;
				}else{
					mBlnGlossWarningStatus = false;
				}
			}else
			{
				mBlnGlossWarningStatus = false;
			}

		} catch (Exception e) {
			mBlnGlossWarningStatus = true;
		}
	}
	
	@Override
	public boolean getGlossWarningStatus() {
		return mBlnGlossWarningStatus;
	}
	
	private void CompareOldAndCurrentStdModeWithAOV() {
		ArrayList<String[]> arrLstGetInitStdValues = extractStdvectorLogData(mArrLstInitialData);

		String strPPlatePort = "";
		String strAOV = "";
		boolean blnWarning = false;

		for (int i = 0; i < arrLstGetInitStdValues.size(); i++) {
			String[] data = arrLstGetInitStdValues.get(i);

			strPPlatePort = data[3];
			strAOV = data[4];
			if (strPPlatePort.equals(mArrCurrSTDZData.get(3))
					&& strAOV.equals(mArrCurrSTDZData.get(4))) {
				blnWarning = compareCurrentStdInitialData(data, mArrCurrSTDZData);
				mArrCurrSTDZData.clear();
				mArrLstInitialData.clear();
				break;
			}
		}

		mBlnSTDZVectorWarningStatus = blnWarning;

	}
	
	private boolean compareCurrentStdInitialData(String[] dataInitSTD,
			ArrayList<String> arrDataCurrSTD) {
		// compare elements 10 to 37 of the current data with the initial data
		double decPercentVal = 30;
		for (int i = 10; i < 38; i++) {
			double dblCurrentValue = StringVSIds
					.parseDoubleValueFromString(arrDataCurrSTD.get(i));

			double dblInitialValue = StringVSIds
					.parseDoubleValueFromString(dataInitSTD[i]);

			double decPercent = (dblCurrentValue - dblInitialValue)
					/ dblInitialValue;

			if (decPercent > decPercentVal / 100) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public boolean getSTDZVectorWarningStatus() {
		return mBlnSTDZVectorWarningStatus;
	}
	
	@Override
	public boolean setSampleDetectionState(boolean blnOn) {

		boolean blnReadDataDone =false;
		try{
			String strResp="";
			
			char chDectectionOnOFF= '0';
			if(blnOn){
				chDectectionOnOFF = 0x31;
			}	
			mCommand = 'W';
			mStrCommand = String.format("%cFFFF", mCommand);
			
			
			if(isSimulatorModeON())
			{
				strResp = "\u00010171W1234560618";
				LogRecorder.logRecord("Cmnd: "+strResp);
				
			}
			else
			{
				strResp = sendCommand(mStrCommand, "CMD_SAMPLE_DETECTION", "SINGLE_COMMAND", mnTimeOut);
			}
			
			if(strResp == null)
			{
				return false;
			}
				
			ParseDataSensorMsg objParseData=new ParseDataSensorMsg(strResp);
			//bit status of command 
			String strBitStatus = objParseData.stringParam(1, 6);
			
			StringBuilder objStrBuilder = new StringBuilder(strBitStatus);
			
			// sample detection flag is the fourth character
			objStrBuilder.setCharAt(3, chDectectionOnOFF);
			
			mStrCommand = String.format("%cFFFF1%s", mCommand,	objStrBuilder);
			
			if(isSimulatorModeON())
			{
				LogRecorder.logRecord("Cmnd: \u00010171W6543210618");
			}
			else
			{
				sendCommand(mStrCommand, "CMD_SAMPLE_DETECTION", "SINGLE_COMMAND", mnTimeOut);
			}
			blnReadDataDone = true;
		}
		catch(Exception ex)
		{
			
		}
		return blnReadDataDone;
	}
	
	@Override
	public void insertIntoTblMsrTable(String strStatement) {
		
		if(!AccessPrivileges.CMR_CONVERGENCE)
			return;
		try{
			
			String strCommand = "+++"+strStatement+"+++";
            strCommand += footerForDecorativeCmd();
            
            String strCommSize = String.format("%03d", strCommand.length()+4);
            
            strCommand = headerForDecorativeCmd()+strCommSize+strCommand;

            byte[] btMsg = strCommand.getBytes("UTF-8");
            OutputStream objOutStream = mClientSocket.getOutputStream();

            mNWConvergenceSyncThread.send(btMsg, objOutStream);
 
		}
       catch (Exception ex) {
    		
    	   Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG)
    						.show();
       }
	}
	
	protected String getInstrumentType() {

		return "Agera Controller";
	}
	
	@Override
	public boolean canSupportRunMode()
	{
		return false;
	}
	
	private String PrintSpace(int nCount) {
		String strName = "";
		for (int i = 0; i < nCount; i++) {
			strName += StringVSIds.getDelimCSV();
		}
		return strName;
	}

	private String PrintWavelengthLabels() {
		String sWavelength = "";
		for (int i = 400; i <= 700; i += 10) {
			sWavelength += Integer.toString(i) + StringVSIds.getDelimCSV();
		}
		return sWavelength;
	}

	private String PrintMonitorPixelLabels() {
		String strLabels = "";
		for (int i = 1; i <= 128; i++) {
			strLabels += Integer.toString(i) + ",";
		}
		return strLabels;
	}

	public void saveStandardizationVectorData(String strVectorLogFile,
			boolean blnIsInitState) {
		try {

			String strStndzCSVFileNme = FileBrowser.BELNETRA_FOLDER
					+ "/standardizationvectorlog"+".csv";
			
			String strAppDataStndzCSVFileName = FileBrowser.BELNETRA_FOLDER+"/app_initialdata"+".csv";
			
			boolean blnFileExists = false;
			File objFile = new File(FileBrowser.BELNETRA_FOLDER);
			String[] arrFiles = null;
			arrFiles = objFile.list();
			
				/***** Appending the stndz data in the Standard file*****/
				if (!blnIsInitState) {
					
					for (int i = 0; i < arrFiles.length; i++) {
						if (arrFiles[i].equalsIgnoreCase("standardizationvectorlog.csv")) {
							blnFileExists = true;
							break;
						}
					}
					writeDataToCSV(strStndzCSVFileNme, blnFileExists, strVectorLogFile, blnIsInitState);
				}
				
				/***** Appending the stndz data in the App Data file*****/
				if (blnIsInitState) {
					blnFileExists = false;
					for (int i = 0; i < arrFiles.length; i++)
					{
						if (arrFiles[i].equalsIgnoreCase("app_initialdata.csv")) {
							blnFileExists = true;
							break;
						}
					}
					
					writeDataToCSV(strAppDataStndzCSVFileName, blnFileExists, strVectorLogFile, blnIsInitState);

				}


		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void writeDataToCSV(String strStndzCSVFileNme, boolean blnFileExists,
			String strVectorLogFile, boolean blnIsInitState) {

		ArrayList<Double> astrTOSRatio = new ArrayList<Double>();
		ArrayList<Double> astrBOSRatio = new ArrayList<Double>();

		ArrayList<Integer> alistMonitorPixels = new ArrayList<Integer>();

		ArrayList<Integer> alistSamplePixelsBlackGlass = new ArrayList<Integer>();
		ArrayList<Integer> alistSamplePixelsWhiteTile = new ArrayList<Integer>();

		ObjectInputStream objInputstream = null;
		FileOutputStream os = null;
		try {
			objInputstream = new ObjectInputStream(new FileInputStream(
					strVectorLogFile));

			String strDateLabel = (String) objInputstream.readObject();
			String strStandardDate = (String) objInputstream.readObject();
			String strTimeLabel = (String) objInputstream.readObject();
			String strStandardTime = (String) objInputstream.readObject();
			String strPortPlateSizeLabel = (String) objInputstream.readObject();
			double dbPortPlateSize = (double) objInputstream.readLong();

			String strAOVLabel = (String) objInputstream.readObject();
			int nPortPlateIndexLocal = objInputstream.readInt();
			String strUVModeLabel = (String) objInputstream.readObject();
			String strUVMode = (String) objInputstream.readObject();
			double dbScaledPortPlateSize = dbPortPlateSize / 1000;

			int nMaxValMonitor = objInputstream.readInt();
			String strGlossLabel = (String) objInputstream.readObject();
			double dbGlossValue = objInputstream.readDouble();

			// Top of scale ratio
			for (int i = 0; i < 31; i++) {
				astrTOSRatio.add(objInputstream.readDouble());
			}
			// Bottom of scale ratio
			for (int j = 0; j < 31; j++) {
				astrBOSRatio.add(objInputstream.readDouble());
			}
			// Monitor Pixel 128
			for (int k = 0; k < 128; k++) {
				alistMonitorPixels.add(objInputstream.readInt());
			}

			int nMaxValBOS = objInputstream.readInt();
			int nMaxValTOS = objInputstream.readInt();

			// Black glass 128
			for (int m = 0; m < 128; m++) {
				alistSamplePixelsBlackGlass.add(objInputstream.readInt());
			}

			// White tile 128
			for (int n = 0; n < 128; n++) {
				alistSamplePixelsWhiteTile.add(objInputstream.readInt());
			}

			// closing prompt
			objInputstream.readObject();
			objInputstream.close();

			File objFile = new File(strStndzCSVFileNme);

			String strCSVValues = "";
			os = new FileOutputStream(objFile, true);
			OutputStreamWriter osWriter = new OutputStreamWriter(os);

			String strDelimiter = StringVSIds.getDelimCSV();

			if (!blnFileExists) {
				strCSVValues = "Standardization Vector Log" + strDelimiter
						+ "\n";
				strCSVValues += PrintSpace(8);
				strCSVValues += "Top of scale ratio" + strDelimiter;
				strCSVValues += PrintSpace(30);
				strCSVValues += "Bottom of scale ratio" + strDelimiter;
				strCSVValues += PrintSpace(30);
				strCSVValues += "Monitor Raw Data (1-128)" + strDelimiter;
				strCSVValues += PrintSpace(129);
				strCSVValues += "Sample channel BOS data- Black Glass" + strDelimiter;
				strCSVValues += PrintSpace(127);
				strCSVValues += "Sample channel TOS data- White Tile" + strDelimiter;
				strCSVValues += strDelimiter + " \n";
				strCSVValues += PrintSpace(1);

				strCSVValues += strDateLabel + strDelimiter + strTimeLabel
						+ strDelimiter + strPortPlateSizeLabel + strDelimiter
						+ strAOVLabel + strDelimiter + strUVModeLabel
						+ strDelimiter + "Monitor Max between 32-96"
						+ strDelimiter + strGlossLabel + strDelimiter;

				strCSVValues += PrintWavelengthLabels();
				strCSVValues += PrintWavelengthLabels();					
				strCSVValues += PrintMonitorPixelLabels();
				strCSVValues += "Max BOS- Black Glass (16-96)"  + strDelimiter;
				strCSVValues += "Max TOS- White Tile (32-96)" + strDelimiter;
				strCSVValues += PrintMonitorPixelLabels();
				strCSVValues += PrintMonitorPixelLabels();
			}

			strCSVValues += strDelimiter + " \n";
			strCSVValues += PrintSpace(1);

			strCSVValues += strStandardDate + strDelimiter + strStandardTime
					+ strDelimiter + Double.toString(dbScaledPortPlateSize)
					+ " inch" + strDelimiter
					+ Integer.toString(nPortPlateIndexLocal) + strDelimiter;

			strCSVValues += strUVMode + strDelimiter
					+ Integer.toString(nMaxValMonitor) + strDelimiter
					+ Double.toString(dbGlossValue) + strDelimiter;
			
			// Adding data to String array list
			mArrCurrSTDZData = new ArrayList<String>();
			mArrCurrSTDZData.add(strStandardDate);
			mArrCurrSTDZData.add(strStandardTime);
			mArrCurrSTDZData.add(Double.toString(dbScaledPortPlateSize));
			mArrCurrSTDZData.add(Integer.toString(nPortPlateIndexLocal));
			mArrCurrSTDZData.add(strUVMode);
			mArrCurrSTDZData.add(Integer.toString(nMaxValMonitor));
			mArrCurrSTDZData.add(Double.toString(dbGlossValue));

			for (int o = 0; o < astrTOSRatio.size(); o++) {
				double dbTosValue = astrTOSRatio.get(o);
				strCSVValues += Double.toString(dbTosValue) + strDelimiter;

				mArrCurrSTDZData.add(Double.toString(dbTosValue));
			}
			for (int p = 0; p < astrBOSRatio.size(); p++) {
				double dbBOSValue = astrBOSRatio.get(p);
				strCSVValues += Double.toString(dbBOSValue) + strDelimiter;

				mArrCurrSTDZData.add(Double.toString(dbBOSValue));
			}
			for (int q = 0; q < alistMonitorPixels.size(); q++) {
				int nMonitorPixelValue = alistMonitorPixels.get(q);
				strCSVValues += Integer.toString(nMonitorPixelValue) + strDelimiter;

				mArrCurrSTDZData.add(Integer.toString(nMonitorPixelValue));
			}

			strCSVValues += Integer.toString(nMaxValBOS) + strDelimiter
					+ Integer.toString(nMaxValTOS) + strDelimiter;

			mArrCurrSTDZData.add(Integer.toString(nMaxValBOS));
			mArrCurrSTDZData.add(Integer.toString(nMaxValTOS));

			for (int r = 0; r < alistSamplePixelsBlackGlass.size(); r++) {
				int nBoslackGlassValue = alistSamplePixelsBlackGlass.get(r);
				strCSVValues += Integer.toString(nBoslackGlassValue) + strDelimiter;

				mArrCurrSTDZData
						.add(Integer.toString(nBoslackGlassValue));
			}

			for (int s = 0; s < alistSamplePixelsWhiteTile.size(); s++) {
				int ntoslackGlassValue = alistSamplePixelsWhiteTile.get(s);
				strCSVValues += Integer.toString(ntoslackGlassValue) + strDelimiter;

				mArrCurrSTDZData
						.add(Integer.toString(ntoslackGlassValue));
			}

			osWriter.append(strCSVValues);
			osWriter.close();
			os.close();

			if (!blnIsInitState && readFromFile()) {

				CompareOldAndCurrentStdModeWithAOV();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			closeStream(objInputstream);
			closeStream(os);
		}

	}
	
	private ArrayList<String[]> extractStdvectorLogData(
			ArrayList<String> arrFileData) {
		ArrayList<String[]> arrLstDbStndz = new ArrayList<String[]>();
		try {
			String strData = "";
			String[] datavalue = null;
			for (int i = 3; i < arrFileData.size(); i++) {
				strData = arrFileData.get(i);
				String strStandardData = "";
				strStandardData = strData.split(",\\s+")[1];
				datavalue = strStandardData.split(",");
				arrLstDbStndz.add(datavalue);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			arrLstDbStndz = null;
		}
		return arrLstDbStndz;

	}

	public void obtainAndRecordStandardizationVector(String filename) {
		ObjectOutputStream objOutStream = null;
		try {
			ArrayList<String> arrScaleData = new ArrayList<String>();
			
			objOutStream = new ObjectOutputStream(
					new FileOutputStream(filename, false));
			DateFormat dateFormat;
			DateFormat timeFormat;
			String strCommand = "";

			LogRecorder.logRecord("Standardization Vector Log:Gloss Value");
			strCommand = "P100012011";
			String strResponse = sendCommand(strCommand, "CMD_GET_ENERGY",
					"SINGLE_COMMAND", mnTimeOut);

			LogRecorder.logRecord("Standardization Vector Log:Top of Scale Ratio");			
			strCommand = "P10001A101";

			String strTOSResponse = sendCommand(strCommand, "CMD_GET_ENERGY",
					"SINGLE_COMMAND", mnTimeOut);

			LogRecorder.logRecord("Standardization Vector Log:Bottom of Scale Ratio");
			strCommand = "P10001A100";

			String strBOSResponse = sendCommand(strCommand, "CMD_GET_ENERGY",
					"SINGLE_COMMAND", mnTimeOut);

			double dblGlossValue = 0.0d;

			int nRespLength = strResponse.length();
			int nTOSRespLength = strTOSResponse.length();
			int nBOSRespLength = strBOSResponse.length();

			if (nRespLength < 6 || nTOSRespLength < 6 || nBOSRespLength < 6) {
				return;
			}
			
			ParseDataSensorMsg objParse = new ParseDataSensorMsg(strResponse);
			dblGlossValue = objParse.floatParam(9) / 64.0;
			
			dateFormat = android.text.format.DateFormat
					.getDateFormat(mContext);
			timeFormat = android.text.format.DateFormat
					.getTimeFormat(mContext);

			String strStndzDate = dateFormat.format(System
					.currentTimeMillis());

			// Date
			objOutStream.writeObject(mContext.getString(R.string.IDS_DATE));
			objOutStream.writeObject(strStndzDate);
			// Time
			objOutStream.writeObject(mContext.getString(R.string.IDS_TIME));
			objOutStream.writeObject(timeFormat.format(System
					.currentTimeMillis()));
			// Standardized port plate size
			objOutStream
					.writeObject(mContext
							.getString(R.string.IDS_Standardize_PortPlateSize));
			objOutStream.writeLong(getPortPlateValue());

			// Standardized AOV
			objOutStream.writeObject(mContext.getString(R.string.IDS_AOV)
					+ " Index");
			objOutStream.writeInt(getIndexFromAreaOfView((int) getPortPlateValue()));
			// Standardized UV Mode
			objOutStream.writeObject(mContext.getString(R.string.IDS_UV_MODE));

			int nModeUV = getWorkspace().mnModeUV;
			String strModeUV = "";
			switch (nModeUV) {
			case 0:
				strModeUV = mContext.getString(R.string.IDS_UV_Mode_Excluded);
				break;
			case 1:
				strModeUV = mContext.getString(R.string.IDS_UV_Mode_Nominal);
				break;
			case 2:
				strModeUV = mContext.getString(R.string.IDS_UV_Mode_Calibrated);
				break;
			case 3:
				strModeUV = mContext.getString(R.string.IDS_UV_Mode_Compare);
				break;
			default:
				strModeUV = "";
				break;
			}
			objOutStream.writeObject(strModeUV);

			// Monitor Pixel data and max value
			int nMaxValBetweenRange = 0;
			double dblRatioValue = 0.0;

			int countMonitor = 0;
			
			ArrayList<Integer> arrList = new ArrayList<Integer>();
			
			if (mlistMonitorPixels != null && mlistMonitorPixels.size() > 0) {

				for (int nVal = 31; nVal < 96; nVal++) {
					int nMaxTopVal = mlistMonitorPixels.get(nVal);
					arrList.add(nMaxTopVal);
				}

				nMaxValBetweenRange = Collections.max(arrList);
				objOutStream.writeInt(nMaxValBetweenRange);

				// Gloss Value
				objOutStream.writeObject(mContext
						.getString(R.string.IDS_GLOSS_VAL));
				objOutStream.writeDouble(dblGlossValue);

				// Top of scale data
				strTOSResponse = strTOSResponse.substring(18,
						(nTOSRespLength - 4));
				
				parseTopBottomScaleResponse(strTOSResponse,8,arrScaleData);

				ArrayList<Double> arrListRatio = new ArrayList<Double>();
				
				for (int nPos = 0; nPos < arrScaleData.size(); nPos++) {
					objParse = new ParseDataSensorMsg(arrScaleData.get(nPos));
					arrListRatio.add((double) (objParse.floatParam(-5)));

				}
				
				for (int nCnt = 0; nCnt < arrListRatio.size(); nCnt++) {
					dblRatioValue = arrListRatio.get(nCnt);
					objOutStream.writeDouble(dblRatioValue);
				}

				arrScaleData.clear();
				arrListRatio.clear();
				// Bottom of scale data
				strBOSResponse = strBOSResponse.substring(18,
						(nBOSRespLength - 4));
				
				parseTopBottomScaleResponse(strBOSResponse,8,arrScaleData);
				
				for (int nPos1 = 0; nPos1 < arrScaleData.size(); nPos1++) {
					
					objParse = new ParseDataSensorMsg(arrScaleData.get(nPos1));
					arrListRatio.add((double) (objParse.floatParam(-5)));

				}

				for (int nCnt1 = 0; nCnt1 < arrListRatio.size(); nCnt1++) {
					dblRatioValue = arrListRatio.get(nCnt1);
					objOutStream.writeDouble(dblRatioValue);
				}

				// 128 monitor pixels
				for (int nM = 0; nM < mlistMonitorPixels.size(); nM++) {

					countMonitor = mlistMonitorPixels.get(nM);
					objOutStream.writeInt(countMonitor);

				}

				arrList.clear();

				// Black and White data
				if (mlistSamplePixelsBlackGlass != null
						&& mlistSamplePixelsBlackGlass.size() > 0) {

					for (int nVal = 15; nVal < 96; nVal++) {
						int nMaxBOSVal = mlistSamplePixelsBlackGlass
								.get(nVal);
						arrList.add(nMaxBOSVal);

					}
					// Max value from BOS
					nMaxValBetweenRange = Collections.max(arrList);
					objOutStream.writeInt(nMaxValBetweenRange);

					arrList.clear();
					if (mlistSamplePixelsWhiteTile != null
							&& mlistSamplePixelsWhiteTile.size() > 0) {

						for (int nVal = 31; nVal < 96; nVal++) {
							int nMaxTopVal = mlistSamplePixelsWhiteTile
									.get(nVal);
							arrList.add(nMaxTopVal);

						}
						// Max value from TOS
						nMaxValBetweenRange = Collections.max(arrList);
						objOutStream.writeInt(nMaxValBetweenRange);

						arrList.clear();
						// black glass pixels
						for (int nN = 0; nN < mlistSamplePixelsBlackGlass
								.size(); nN++) {
							countMonitor = mlistSamplePixelsBlackGlass
									.get(nN);
							objOutStream.writeInt(countMonitor);
						}
						// white tile pixels
						for (int nO = 0; nO < mlistSamplePixelsWhiteTile
								.size(); nO++) {
							countMonitor = mlistSamplePixelsWhiteTile.get(nO);
							objOutStream.writeInt(countMonitor);
						}

						arrScaleData.clear();
						arrListRatio.clear();

						objOutStream
								.writeObject(mContext
										.getString(R.string.IDS_AGERA_STNDZ_PROMPT4));
						objOutStream.close();
						return;
					}
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeStream(objOutStream);
		}
	}

	private void closeStream(Closeable objStream) {
		try {
			if (objStream != null) {
				objStream.close();
			}
		} catch (Exception e) {
		}
	}
	
	private void parseTopBottomScaleResponse(String strChannels,int nSubLength,ArrayList<String> list) {
		try {
			if (strChannels.isEmpty()) {
				return;
			}
			int nStartIndex = 0;
			int nLength = strChannels.length();
			int nEndIndex = nStartIndex + nSubLength;
			while (nEndIndex <= nLength) {
				String SubString= strChannels.substring(nStartIndex, nEndIndex);				
				list.add(SubString);			
				nStartIndex = nEndIndex;
				nEndIndex += nSubLength;
			}
		} catch (Exception e) {
		}
	}

	public void connectToService() {
		if (mClientSocket == null) {
			mNWConvergenceSyncThread = new ConvergenceSyncThread();
			mClientSocket = mNWConvergenceSyncThread.connect("127.0.0.1",
					ConvergenceService.mSocketServerPort);
		}
	}

	public void startNotificationSocket() {
		if (mNotificationSocket == null) {
			mNotificationThread = new NotificationThread(msgHandler);
		}
	}

	@Override
	public void DisconnectToService() {
		super.DisconnectToService();
		try {
			if (mClientSocket != null) {
				mClientSocket.getInputStream().close();
			}
			if (mNotificationThread != null && mNotificationThread.mSocket != null) {
				mNotificationThread.DisconnectToService();
			}
		} catch (Exception ex) {
			Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public String beginTransaction() {
		String strStatus = "ACTIVE";
		if (!AccessPrivileges.CMR_CONVERGENCE) {
			return strStatus;
		}
		try {
			if (mClientSocket == null) {
				connectToService();
			}
			String strCommand = "+++R U ACTIVE+++" + footerForDecorativeCmd();
			String strCommSize = String.format("%03d", strCommand.length() + 4);
			strCommand = headerForDecorativeCmd() + strCommSize + strCommand;
			mNWConvergenceSyncThread.send(strCommand.getBytes("UTF-8"),
					mClientSocket.getOutputStream());
			byte[] btResp = mNWConvergenceSyncThread.recv(
					mClientSocket.getInputStream(), mnTimeOut);
			strStatus = new String(btResp);
		} catch (Exception ex) {
			Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}
		return strStatus;
	}

	@Override
	public void endTransaction() {
		if (!AccessPrivileges.CMR_CONVERGENCE) {
			return;
		}
		try {
			String strCommand = "+++COMPLETE+++" + footerForDecorativeCmd();
			String strCommSize = String.format("%03d", strCommand.length() + 4);
			strCommand = headerForDecorativeCmd() + strCommSize + strCommand;
			mNWConvergenceSyncThread.send(strCommand.getBytes("UTF-8"),
					mClientSocket.getOutputStream());
		} catch (Exception ex) {
			Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void notificationMsg(String strMsg) {
		if (!AccessPrivileges.CMR_CONVERGENCE) {
			return;
		}
		try {
			String strCommand = "+++NOTIFICATION_MSG+++" + strMsg + "+++"
					+ footerForDecorativeCmd();
			String strCommSize = String.format("%03d", strCommand.length() + 4);
			strCommand = headerForDecorativeCmd() + strCommSize + strCommand;
			mNWConvergenceSyncThread.send(strCommand.getBytes("UTF-8"),
					mClientSocket.getOutputStream());
		} catch (Exception ex) {
			Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public String[] getImportedSamplesFromCommonDB() {
		String[] arrSamples = null;
		try {
			String strCommand = "+++CMD_GET_SAMPLES+++" + footerForDecorativeCmd();
			String strCommSize = String.format("%03d", strCommand.length() + 4);
			strCommand = headerForDecorativeCmd() + strCommSize + strCommand;
			mNWConvergenceSyncThread.send(strCommand.getBytes("UTF-8"),
					mClientSocket.getOutputStream());
			byte[] btResp = mNWConvergenceSyncThread.recv(
					mClientSocket.getInputStream(), mnTimeOut);
			int nCount = Integer.parseInt(new String(btResp));
			arrSamples = new String[nCount];
			for (int i = 0; i < nCount; i++) {
				byte[] btSample = mNWConvergenceSyncThread.recv(
						mClientSocket.getInputStream(), mnTimeOut);
				arrSamples[i] = new String(btSample);
				Toast.makeText(mContext, String.valueOf(i), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			arrSamples = null;
		}
		return arrSamples;
	}

	@Override
	public String[] getImportedStandardsFromCommonDB() {
		try {
			String strCommand = "+++CMD_GET_STANDARDS+++" + footerForDecorativeCmd();
			String strCommSize = String.format("%03d", strCommand.length() + 4);
			strCommand = headerForDecorativeCmd() + strCommSize + strCommand;
			mNWConvergenceSyncThread.send(strCommand.getBytes("UTF-8"),
					mClientSocket.getOutputStream());
			byte[] btResp = mNWConvergenceSyncThread.recv(
					mClientSocket.getInputStream(), mnTimeOut);
			int nCount = Integer.parseInt(new String(btResp));
			String[] arrStandards = new String[nCount];
			for (int i = 0; i < nCount; i++) {
				byte[] btStandard = mNWConvergenceSyncThread.recv(
						mClientSocket.getInputStream(), mnTimeOut);
				arrStandards[i] = new String(btStandard);
			}
			return arrStandards;
		} catch (Exception ex) {
			return null;
		}
	}

	private String prepareDecorativeCmd(String strCommand, String strReqCommand,
			String strReqBySubSystem, int nTimeOutInMSecs) {
		String strDecorativeCmd = "";
		try {
			strDecorativeCmd = "+++" + strReqCommand + "+++" + strReqBySubSystem
					+ "+++" + strCommand + "+++" + nTimeOutInMSecs + "+++"
					+ footerForDecorativeCmd();
			String strCommSize = String.format("%03d", strDecorativeCmd.length() + 4);
			strDecorativeCmd = headerForDecorativeCmd() + strCommSize + strDecorativeCmd;
		} catch (Exception ex) {
			Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}
		return strDecorativeCmd;
	}

	protected String headerForDecorativeCmd() {
		return String.format("%c", 0x02);
	}

	private String footerForDecorativeCmd() {
		return String.format("%c", 0x03);
	}

	private byte[] sendReceive(String strCommand, String strReqCommand,
			String strReqBySubSystem, int nTimeOutInMSecs) {
		byte[] btRecvBytes;
		try {
			if (AccessPrivileges.CMR_CONVERGENCE) {
				// route the command through the convergence service
				String strDecorativeCmd = prepareDecorativeCmd(strCommand,
						strReqCommand, strReqBySubSystem, nTimeOutInMSecs);
				LogRecorder.logRecord("Converg Cmnd: " + strDecorativeCmd);
				byte[] btMsg = strDecorativeCmd.getBytes("UTF-8");
				mNWConvergenceSyncThread.send(btMsg, mClientSocket.getOutputStream());
				btRecvBytes = mNWConvergenceSyncThread.recv(
						mClientSocket.getInputStream(), nTimeOutInMSecs);
			} else {
				byte[] btMsg = strCommand.getBytes("UTF-8");
				mObjComDevice.send(btMsg, nTimeOutInMSecs);
				btRecvBytes = mObjComDevice.recv();
			}
		} catch (Exception ex) {
			Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			btRecvBytes = null;
		}
		return btRecvBytes;
	}

	@Override
	public void stopConvergenceService() {
		try {
			String strCommand = "+++STOP_SERVER+++" + footerForDecorativeCmd();
			String strCommSize = String.format("%03d", strCommand.length() + 4);
			strCommand = headerForDecorativeCmd() + strCommSize + strCommand;
			mNWConvergenceSyncThread.send(strCommand.getBytes("UTF-8"),
					mClientSocket.getOutputStream());
		} catch (Exception ex) {
		}
	}
}
