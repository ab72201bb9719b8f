package com.belnetra.essentials.aeros;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belnetra.essentials.basesensor.BaseSensor;
import com.belnetra.essentials.basesensor.ParseDataSensorMsg;
import com.belnetra.essentials.comminterface.IDeviceComm;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.convergenceservice.ConvergenceService;
import com.belnetra.essentials.convergenceservice.ConvergenceSyncThread;
import com.belnetra.essentials.convergenceservice.NotificationThread;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.sensormanagerinterface.RawScanData;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class AerosSensor extends BaseSensor {
    protected final int BOTTOM_OF_SCALE = 0;
    protected final int TOP_OF_SCALE = 1;

    protected final String STANDARDIZED_TIME = "STANDARDIZED_TIME";
    public static final String LAST_STANDARDIZE_STATUS = "LAST_STANDARDIZE_STATUS";
    public static final String STNDZ_TimeInterval = "TimeInterval";
    public static final String SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS= "SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS";
    public static final String SAMPLE_CHANNEL_PIXEL_TOS_WHITE_TILE= "SAMPLE_CHANNEL_PIXEL_TOS_WHITE_TILE";
    public boolean mStdzStatus = false;
    public String mStrCommand = "";
    public String mstrResponse = "";
    public int mnHeadPosition = 0;
    public double mdblDistance = 83.0;
    public double mdblHeight = 50.0;
    public ArrayList<Integer> mlistMonitorPixels = null;
    public ArrayList<Integer> mlistSamplePixelsWhiteTile = null;
    public ArrayList<Integer> mlistSamplePixelsBlackGlass = null;
    public ArrayList<Integer> mlistSignalDataBlackGlass = null;
    public ArrayList<Integer> mlistDarkDataBlackGlass = null;

    protected int mCapabilties = 0;
    protected String mSensorModes[];
    protected String mSerialNumber;
    protected String mFirmwareVersion;
    protected String mSensorName;
    protected char mAerosFlavor='0';
    protected long mStartWL;
    protected long mEndWL;
    protected long mInterval;
    protected long mSpectralPoints;
    protected char mInstType;
    protected double mModeAreaView = 0;
    protected int mProductID = 0;

    protected boolean mCapabilitesStatus = false;
    protected int mStdzType = 0;
    String respRead[] = {
            "\u000112D1H00003C6073943C7FD55C3C80C5BD3C81B3083C83E4943C871DA53C8ABD7B3C8E2F2F3C91A78B3C960DF13C9C02853CA30D8F3CAC0EB23CB71BB73CC45EFB3CD3602F3CE422713CF6B2A83D05EBC43D11ACBF3D1F17473D2DE2623D3E24333D4FDD4B3D63C5973D799B443D88EDB73D97AFD63DA986B63DBDC1F63DD25AC842A48B3240CA1C4F42A3C88A42A650933D9E05AD475589E1456B",
            "\u000112D1H00003C5FC2FC3C7F43183C806EA13C8151A03C8372033C8699753C8A28C33C8DA56D3C9123DD3C9584793C9B71E53CA29DAB3CAB7A713CB685CF3CC3A3D83CD278653CE342C03CF5DD423D057A3B3D11296C3D1E936B3D2D4B2E3D3D8BDD3D4F40A53D6312B93D78DFC83D886F6C3D97367B3DA8F3BF3DBD329A3DD1E9DA42A4328340D17B7B42A37C0D42A5DA313DA5F4184756773144F3",
            "\u000112D1H00003C5F7C513C7F00DE3C8051AC3C8129363C8353CB3C867BFC3C8A08FC3C8D7DC73C90F6993C9570A33C9B647B3CA288113CAB84793CB677A33CC39BCB3CD27BE83CE343A53CF5E5AB3D0571203D1125663D1E8BA43D2D508D3D3D8B213D4F30543D62FEA73D78C3113D8873003D9741333DA90C0C3DBD2CF83DD205DC42A443B440D2D89642A398FA42A63B753DD28000475649924462",
            "\u000112D1H00003F33A2883F3799443F3AF7833F3B25763F3E8A163F401BF53F41FE273F449C693F452EF13F4640CB3F4836B33F48AEDB3F498F283F4AE4D13F4BFA303F4D139D3F4DC0BA3F4E4B153F4EADB43F4EDDFE3F4F34DF3F4F74F53F4F6FA23F4F82633F4FAEBF3F4FF4FE3F4FE9073F50143E3F5023633F50A40C3F514A0C42BB6C34404A7A1242BA26C942C166353F2855D3471195174507",
            "\u000112D1H00003DC6E62C3DE0C0BE3DFE12973E0D4FCE3E1FF4A93E2F18983E3D428B3E4B59713E5791E33E64EA4F3E73D8E93E80DF053E8844923E902A483E9805483E9FD3FD3EA74A393EAEE6213EB692BF3EBE05993EC567CE3ECC8E193ED365A63EDA59FE3EE176C53EE8C6F73EEFEE0E3EF826D23F00BDF43F061CC33F0BFE7342A7CFF54256627C42A1FB4B42AE95324036CD36474D104745CD",
            "\u000112D1H00003DC583B03DDEE0083DFBB4BA3E0BC3413E1E01453E2CD6283E3AA95A3E487F053E545FAB3E61579B3E6FEEE33E7D758D3E85F59C3E8DAD953E9559473E9CFB0A3EA442C93EABB1773EB330033EBA75D33EC1A9FD3EC8A5F93ECF555B3ED624803EDD16EB3EE444593EEB41F33EF3528B3EFC93A83F03937D3F0962DF42A426B6425DB4F8429F392142B078E440A740E84756D0B6456F",
            "\u000112D1H00003E00AC7F3E065D103E0878FB3E088BC03E0769803E05F9D13E04F09F3E03F5D13E0341C03E01FCE43E00E08C3DFF002A3DFBF0263DF95C9C3DF704303DF539653DF31E233DF0E6C13DEE5E933DEB6CA03DE87F163DE5ABCA3DE2E18D3DE08DDE3DDED4EE3DDDEA523DDD3CC13DDD578C3DDEA4043DE0DA643DE4881B42A0DEAC41D9AD8642A081F042A1D7803CD8CB80475F823E45DC",
            "\u000112D1H00003E0248C93E07E59F3E09EF763E09EC433E08C5D33E0747FA3E062ED33E0529DF3E0466623E0312073E01EEF43E0084DF3DFDE94B3DFB43563DF8DA353DF6FF473DF4DEBF3DF28FB13DEFF22A3DECEF403DE9F2413DE715CC3DE439F43DE1D8363DE009753DDF091B3DDE5C173DDE79E73DDFB8103DE1FDE83DE5672C42A0EB6241D97AAE42A0560C42A1ADB13CFA1070475F5F4545D1",
            "\u000112D1H00003E0226F43E07B96D3E09C1A63E09B8843E08905C3E07176A3E05FB6C3E04F8EC3E0432383E02DF403E01BFA43E0057DB3DFD88503DFAE7A53DF886CC3DF6AEAE3DF4820A3DF236713DEF9EDB3DECA3413DE9A1FB3DE6BE773DE3E4123DE18CF43DDFC3B03DDED0E43DDE19543DDE3B9E3DDF70953DE1BF503DE5531842A088DC41DB04C642A016AE42A12AEB3CABC15847606D8D45CD",
            "\u000112D1H00003E023D2E3E07CFEA3E09D5E53E09CC733E08A5E83E072C963E060E423E050D003E0448443E02F5F33E01D3AE3E0069873DFDA9483DFB053F3DF89D423DF6C3143DF4A03A3DF253783DEFC1373DECBE9C3DE9BBF23DE6E2553DE406E43DE1A5923DDFDE713DDEE6BB3DDE2E293DDE54A53DDF86D93DE1C3513DE544F942A0922341DADFA6429FFA2D42A14DB13CBB5000476054224562",
            "\u000112D1H00003DB5D9713DBFF11B3DC9CC243DDAF5093E0184213E16837E3E2703933E357D4A3E3FF0843E4A3A9F3E572C963E619EEF3E63E4733E5C1D903E56CAB63E5D31C03E65F5FC3E64D35D3E6D5D7B3E8E9BF93EAB0E1B3EBFBFC93ECE34D53ED9136C3EE20D2F3EE9E3783EF065D73EF70F523EFE8CDB3F03C71D3F08ABFE4297E06D429748AF428A10DE42B5DB48421BDB5C47535DD445E8",
            "\u000112D1H00003F3CB68D3F4C00473F53F58A3F5681173F582A273F58EE473F5A03DC3F5B34E63F5C30B13F5C97093F5D721A3F5D8BCF3F5D69B13F5D7C0E3F5D81F03F5DB98B3F5D77A03F5CF74F3F5C36953F5B46943F5AA4C43F5A04983F59349D3F588A0B3F57E2043F5754973F5697C03F5653FD3F563AE13F565F043F565A76428C81BF41E5479D428C76EF428CAB083A1421C0478CF38F44D1",
            "\u000112D1H00003F3B97773F4AA0673F527D9C3F54EFDD3F569AB73F575FB53F586C263F59A2C73F5A98F03F5AFB513F5BDB293F5BF7DE3F5BCC213F5BE0F13F5BE54F3F5C22CC3F5BE69D3F5B67003F5AABA03F59BE3A3F591ECE3F5886DD3F57BC393F5713CB3F566DE13F55E5913F552C263F54EED33F54D4CD3F5508F53F551AF4427F7395420C33BA427F6539427FAE72398BC2D047A09278459F",
            "\u000112D1H00003F3B98EA3F4AA3023F5280173F54F2E13F569E8F3F57636C3F5871453F59A7883F5A9D643F5AFFE53F5BE0663F5BFC2F3F5BCFFD3F5BE4923F5BE9EA3F5C27073F5BE8603F5B683E3F5AACDE3F59BEE43F5920A03F5888383F57BF033F5716693F566F7C3F55EA5F3F552F5D3F54F4F13F54D68D3F550E323F55273F427F6495420C42BA427F5BCF427F730337E4019047A09E6F4536",
            "\u000112D1H00003F3CD9073F4C165D3F540CDA3F5694B83F583C883F59002D3F5A13283F5B417A3F5C37963F5C99143F5D76B23F5D8F9B3F5D670D3F5D79ED3F5D7F483F5DB6F63F5D76E43F5CF2973F5C2FCD3F5B40CF3F5A9CB93F59FCAB3F592BFE3F5881613F57D8593F574F7E3F5692063F5646C33F562E953F564E1D3F5654944291928141D1049D429189954291A8EF39818F2047858C9744D0",
            "\u000112D1H00003F3C8B663F4BD2723F53D04D3F565D8F3F5800C93F58C1A83F59D7913F5B079D3F5C00C43F5C67D23F5D46E53F5D617B3F5D3BC53F5D4FA33F5D55E73F5D8E973F5D4E203F5CCA493F5C08823F5B19D43F5A75143F59D7003F5905E23F585D823F57B34F3F5728E33F566D333F5627503F560C003F5630F63F562C6242919FBC41D0CFAD42918C9D4291E9993AD3E730478579304471",
            "\u000112D1H00003F395F003F48570C3F5033683F52A9D73F5444B73F54FFED3F560A783F573BD83F5834923F58A3863F598AB23F59A9423F59894A3F59A10D3F59AD183F59E6E73F59AB933F5930C83F5879FB3F5792963F56F7823F565FC13F5595903F54F21F3F544EBF3F53C91C3F53121F3F52D5CB3F52CB4F3F52FF9F3F531C51428EF2C241DB8395428D410F4290E8AD3E3111B247895DA8447D",
            "\u000112D1H00003F3D21503F4C534F3F5454E23F56E5E33F588C573F594C5E3F5A54EE3F5B7F773F5C76253F5CD7DD3F5DB33A3F5DD2443F5DA8913F5DBA473F5DC12B3F5DFAA73F5DB98C3F5D33F73F5C70DF3F5B7E633F5AD8F03F5A3B803F596D7F3F58C0353F58156D3F578A913F56CF2B3F5690B53F5670EC3F5699613F56974B42A447B941862FBD42A430BE42A459DE39FF5A1C47563CB0455F"};
    String respHead[] = {
            "\u00010111J00004FFF420A59FF04A5",
            "\u00010111J00005044420899540444",
            "\u00010111J00004C604221E5B80468",
            "\u00010111J00005BCA4176ACFF04AB",
            "\u00010111J0000518342007F100443"};
    boolean mblnEasyCalMode = false;
    private int mStdzResultCode = 0;

    private final int nTimeOutCap = 100000;                        //   Maximum timeout
    private int mnTimeOut = 60000;                        //   60 Seconds
    private boolean mblnReadBOS = false;
    private boolean mblnReadTOS = false;
    private boolean verifyWhiteTileAttachStatus = false;
    private boolean mblnGreenTileRead = false;

    private ArrayList<MeasurementData> mSensorRunData = new ArrayList<MeasurementData>();
    private int mRunStatus = 0;
    private int mReportNumber = 0;
    private int mMeasurementInReport = 0;
    private int mColorStatus = 0;
    private double mHeight = 0.0;
    private Socket mClientSocket = null;
    private NotificationThread mNotificationThread;
    private ConvergenceSyncThread mNWConvergenceSyncThread;
    private Socket mNotificationSocket;
    private Handler msgHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Bundle bundle = msg.getData();

                    switch (msg.what) {
                        case NotificationThread.NW_ASYNC_RECEIVE:    // async notification from the convergence service
                            byte[] data = bundle.getByteArray("async_notifcation_data");
                            mSensorEventListener.onReceiveNotificationMessage(data);
                            break;
                    }
                }
            };

    private ArrayList<String> mArrLstInitialData = null;
    private ArrayList<String> mArrCurrSTDZData = null;
    public boolean mBlnSTDZVectorWarningStatus = true;

    public AerosSensor(Context context, IDeviceComm objCommDevice) {
        super(context, objCommDevice);
        initialize();

        if (AccessPrivileges.CMR_CONVERGENCE) {
            connectToService();
            startNotificationSocket();  //for async notification
        }
    }

    // Get Sensor Name
    @Override
    public String getSensorName() {
        String sensorName = "";
        try {
            sensorName = mContext.getResources().getString(R.string.IDS_AEROS_SENSOR_NAME);
        } catch (Exception ex) {
        }

        return sensorName;
    }

    // Initializing basic settings
    public void initialize() {
        try {
            mSensorManager = this;
            mStartWL = 400;
            mEndWL = 700;
            mInterval = 10;
            mSpectralPoints = 1 + (mEndWL - mStartWL) / mInterval;

            mModeAreaView = 0.35; // Default Value

            mMsgSize = 5;
            mCommand = '+';

            mCapabilties = 0;

            mSensorName = getSensorName();
            mSensorModes = new String[1];
            mCurrentModeName = getCurrentMode();
            mProductID = 23205;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parse the Status code from the response string
     *
     * @param strResponse
     * @return the response status code
     */
    protected long parseStatus(String strResponse) {
        long nstatus = 0;
        if (strResponse == null || strResponse.length() == 0)
            return nstatus;
        ParseDataSensorMsg objParser = new ParseDataSensorMsg(strResponse);
        nstatus = objParser.longParam(1);
        return nstatus;
    }

    /**
     * Returns the Header Message according to the format specified per the
     * product specification. To be used in PrepareParameterCommand
     * <p>
     * <example> 0x01<SIZE><REVISION>
     * </example>
     *
     * @return the Header String
     */
    protected String header() {
        return String.format("%c%03X%c", 1, mMsgSize, '1');
    }

    // Builds the read command
    private String prepareReadCmd(char command, int nExtraDelay, int rotationStatus, double dblSampleHeight) {
        try {
            float fHeight = (float) dblSampleHeight;
            int nHeight = Float.floatToIntBits(fHeight);
            mStrCommand = String.format("%c%04X%1X%08X", command, nExtraDelay, rotationStatus, nHeight);
            LogRecorder.logRecord("Read: " + mStrCommand);
        } catch (Exception ex) {

        }
        return mStrCommand;
    }

    /**
     * Reads the result from the sensor and returns result in MeasurementData
     *
     * @return -> MeasurementData Null -> Read fails.
     */
    @Override
    public MeasurementData readMeasurement() {
        LogRecorder.logRecord("----- Read Data ------{");
        MeasurementData measurementData = null;
        try {
            if (!(mObjComDevice.isConnected() || isSimulatorModeON())) {
                showMessage(mContext.getResources().getString(R.string.IDS_SENSOR_CONNECT_FAILED));
                return null;
            }

            if (getSensorInfo() == null) {
                showMessage(mContext.getResources().getString(R.string.IDS_RETRIEVE_SENSORINFO_FAILED));
                return null;
            }

// Profile mode K, unless a fixed height is used
            if (mWorkspace.mblnAutoProfileStatus == true && mWorkspace.mblnFixedHeight == false)  //
                mCommand = 'K';
            else
                mCommand = 'H';

            mdblSampleProfileHeight = mWorkspace.mdblSampleProfileHeight;
            double dblCurrentHeight = 0.0;
// Mode FixHeight H
            if (mWorkspace.mblnAutoProfileStatus == false && mWorkspace.mblnFixedHeight == true) {
                dblCurrentHeight = mWorkspace.mdblFixedHeight;
            }
            int tilt = mWorkspace.mnReadInterval;
            int rotationStatus = mWorkspace.mblnTurntableMotion ? 0 : 1;
// EasyCal mode: turntable on, 5 second interval
            if (mblnEasyCalMode) {
                LogRecorder.logRecord("Set EasyCal mode for turn table rotation.");
                LogRecorder.logRecord("Flash for 5 secs for EasyCal");
                LogRecorder.logRecord("Make the turn table on for EasyCal");
                tilt = 5;
                rotationStatus = 0;
            }

// Mode Diagnostic
            if (getDiagnosticMode()) {
                mCommand = 'H';
                dblCurrentHeight = 0.0;
                tilt = 1;
                rotationStatus = 1;
            }

// Mode FixHeight H for Green Tile
            if (mblnGreenTileRead) {
                mCommand = 'H';
                dblCurrentHeight = 0.0;
                tilt = 5;
                rotationStatus = 1;
            }

            String cmnd = prepareReadCmd(mCommand, tilt, rotationStatus, dblCurrentHeight);
            String strResponse = sendCommand(cmnd, "CMD_READ_SAMPLE", "SINGLE_COMMAND", 3 * mnTimeOut);
            if (isSimulatorModeON()) {
                Random r = new Random();

                if (respRead != null && respRead.length > 0) {
                    int nRand = r.nextInt(respRead.length);
                    strResponse = this.respRead[nRand];
                    LogRecorder.logRecord("Resp: " + strResponse);
                }
            }

            if (strResponse == null) {
                LogRecorder.logRecord("----- Data not received ------}");
                if (mWorkspace.mblnFixedHeight) {
                    cmnd = "P000012001";
                    sendCommand(cmnd, "CMD_READ_SAMPLE", "SINGLE_COMMAND", 5000);
                    mCommand = 'H';
                }
                return null;
            }
            if (mWorkspace.mblnFixedHeight) {
                cmnd = "P000012001";
                sendCommand(cmnd, "CMD_READ_SAMPLE", "SINGLE_COMMAND", 5000);
                mCommand = 'H';
            }

// If the response contains error, Parse the status too and show message
            mErrorCode = parseStatus(strResponse);
            if (mErrorCode == 0) {
                if (strResponse.length() < 300) {
                    LogRecorder.logRecord("Required data not received ------}");
                    return null;
                }

                measurementData = new MeasurementData();
                measurementData.mSensorInfo = mSensorInfo;
                AerosPhotometricData objPhotometricData = new AerosPhotometricData(strResponse.getBytes(), true, mSensorInfo.mSpectralPointCount);
                if (objPhotometricData.getStatus() != 0) {
                    ShowErrorMessage(objPhotometricData.getStatus());

                } else {
                    double[] specData = objPhotometricData.getSpectralData(mSensorInfo.mSpectralPointCount);
                    if (specData != null)
                        measurementData.mSpectralData = specData;

                    measurementData.mSpectDataDark = null;

                    measurementData.mstrUserName = Job.mstrUserName;
                    measurementData.mstrApplication = mContext.getString(R.string.str_Instrument_Essentials);
                    mdblDistance = objPhotometricData.getDistance();
                    mdblHeight = objPhotometricData.getHeight();

                    if (!(mdblDistance > 63.5 && mdblDistance < 139.7)) {
                        String strMsg = mContext.getResources().getString(R.string.IDS_STATUS_OUTOF_RANGE_H);

                        if (mWorkspace.mblnAutoProfileStatus) {
                            strMsg = mContext.getResources().getString(R.string.IDS_STATUS_OUTOF_RANGE_K);
                        }
                        showMessageBox(strMsg);
                        measurementData = null;
                    } else {
                        measurementData.mblnRotationStatus = rotationStatus == 0 ? true : false;
                        measurementData.mnMeasurementInterval = tilt;
                        measurementData.mdblDistance = mdblDistance;
                        measurementData.mdblSampleHeight = mdblHeight;
                        measurementData.mExtraData = null;
                        measurementData.mTime = System.currentTimeMillis();
                    }
                }
            } else {
                showMessageBox(getErrorMessage(mErrorCode));
            }
            LogRecorder.logRecord("----- Read completed ------}");

        } catch (Exception ex) {
            measurementData = null;
        }
        return measurementData;
    }

    /**
     * Launches the wizard for sensor standardization
     */
    @Override
    public void doStandardization() {
        try {
            LogRecorder.logRecord("------Standardizing the connected Sensor -------{");

            AerosStandardizeDialog stdDlg = new AerosStandardizeDialog(mContext, (AerosSensor) mSensorManager);
            stdDlg.show();

        } catch (Exception ex) {

        }
    }

    /**
     * To get the current positions of Head Motor And Slide Motor
     */
    @Override
    public void getSensorHeadPosition(int slideMotorPos, boolean blnExecuteHomeCmd) {
        try {
            LogRecorder.logRecord("Getting Sensor Head poition ... {");
            double dblHeight;
            mCommand = 'J';
            String strResponse = sendCommand(String.format("%c%04X%d", mCommand, slideMotorPos, (blnExecuteHomeCmd ? 0 : 1)), "CMD_GET_HEAD_POSTION", "SINGLE_COMMAND", 300000);
            if (isSimulatorModeON()) {
                Random r = new Random();

                if (respHead != null && respHead.length > 0) {
                    int nRand = r.nextInt(respHead.length);
                    strResponse = this.respHead[nRand];
                    LogRecorder.logRecord("Resp: " + strResponse);
                }
            }

            if (strResponse == null || strResponse.length() < 26)
                return;

            mErrorCode = parseStatus(strResponse);
            if (mErrorCode != 0)
                ShowErrorMessage(mErrorCode);

            ParseDataSensorMsg objParseDataSensorMsg = new ParseDataSensorMsg(strResponse);
            double dblHeadPosition = 9.0 - (objParseDataSensorMsg.longParam(5) / 4000.0);
            dblHeight = dblHeadPosition * 25.4;   // height in mm
            mnHeadPosition = (int) objParseDataSensorMsg.longParam(5);
            mdblHeight = objParseDataSensorMsg.floatParam(9);
            mdblSampleProfileHeight = dblHeight;
            LogRecorder.logRecord(String.format("HeadPos: %d, \t Height: %f, \t SP height: %f", mnHeadPosition, mdblHeight, mdblSampleProfileHeight));
            LogRecorder.logRecord("Got Sensor Head poition ... }");
        } catch (Exception ex) {
        }
    }

    /**
     * Move the Head motor to specified position
     * from current position
     *
     * @param nMotorNo, dblMotorPos from the current position
     * @return True for success False for failure
     */
    @Override
    public boolean moveHeadMotor(String nMotorNo, double dblMotorPos) {
        try {
            LogRecorder.logRecord("Moving Sensor Head Motor Position .. {");
            LogRecorder.logRecord("Position: " + dblMotorPos);
            long nPositionToMove = Math.round(dblMotorPos);
            String strCmnd = String.format("@M%s%04X", nMotorNo, nPositionToMove);
            mCommand = 'M';
            String strResponse = sendCommand(strCmnd, "CMD_MOVE_MOTOR_HEAD", "SINGLE_COMMAND", 120000);
            if (isSimulatorModeON()) {
                strResponse = "\u00010111@M10000007F0FFFF00497";
                LogRecorder.logRecord("Resp: " + strResponse);
            }

            if (strResponse == null || strResponse.length() < 18)
                return false;

            SharedPreferences sp = mContext.getSharedPreferences("SAMPLE_PROFILE_UPDATE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("PARK STATUS", false);
            editor.commit();
            mErrorCode = 0;
            ParseDataSensorMsg objParser = null;
            if (strResponse != null)
                objParser = new ParseDataSensorMsg(strResponse);

            if (objParser != null) {
                mErrorCode = objParser.longParam(4);
            }
            if (mErrorCode != 0) {
                showMessageBox(getErrorMessage(mErrorCode));
                return false;
            }

            LogRecorder.logRecord("Moved Sensor Head Motor }");

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Move the Head motor to specified position, a universal move command
     *
     * @param dblPosition from the current position
     * @return True for success False for failure
     */
    @Override
    public boolean moveHeadPosition(double dblPosition) {
        try {
            LogRecorder.logRecord("Moving Sensor head Position .. {");
            LogRecorder.logRecord("Position: " + dblPosition);
            long nPositionToMove = Math.round(dblPosition);
            String strCmnd = String.format("V%04X", nPositionToMove);
            mCommand = 'V';
            String strResponse = sendCommand(strCmnd, "CMD_MOVE_HEAD", "SINGLE_COMMAND", 300000);
            if (isSimulatorModeON()) {
                strResponse = "\u00010091V000000EC02CA";
                LogRecorder.logRecord("Resp: " + strResponse);
            }

            if (strResponse == null || strResponse.length() < 18)
                return false;

            ParseDataSensorMsg objParse = new ParseDataSensorMsg(strResponse);
            mnHeadPosition = (int) objParse.longParam(5);

            double dblHeadPosition = 9.0 - (mnHeadPosition / 4000.0);
            double dblHeight = dblHeadPosition * 25.4;   // height in mm
            SharedPreferences sp = mContext.getSharedPreferences("SAMPLE_PROFILE_UPDATE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putFloat("CURRENT_PROFILE_HEIGHT", (float) dblHeight);
            editor.putBoolean("PARK STATUS", false);
            editor.commit();
            mErrorCode =  parseStatus(strResponse);
            if (mErrorCode != 0) {
                showMessageBox(getErrorMessage(mErrorCode));
                return false;
            }

            LogRecorder.logRecord(String.format("HeadPos: %d, \t SP height: %f", mnHeadPosition, dblHeight));
            LogRecorder.logRecord("Moved Sensor head Position .. }");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Set the TurnTable motion Status
     *
     * @param blnTurnTableMotion  : 1/0-> Turn table on/off
     * @return True for success False for failure
     * Command str: @T1 -> Motor on
     */
    @Override
    public boolean setTurnTableMotionStatus(boolean blnTurnTableMotion) {
        super.setTurnTableMotionStatus(blnTurnTableMotion);
        try {
            LogRecorder.logRecord("Set Sensor turntable status .. {");
            String strCmnd = String.format("@T%d", (blnTurnTableMotion ? 1 : 0));
            mCommand = 'T';
            sendCommand(strCmnd, "CMD_SET_TURNTABLE_MOTION", "SINGLE_COMMAND", 1000);
            if (isSimulatorModeON()) {
                LogRecorder.logRecord("Resp: \u00010021@T0158");
            }

            LogRecorder.logRecord("Set Turntable status }");
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * To check the Control box is attached (X1) or not (X0)
     *
     * @return if Control box is attached (X1)-> True, not attached (X0)-> False
     */
    @Override
    public boolean checkCalibrationBoxStatus() {
        try {
            LogRecorder.logRecord("Check Control box availability--{");
            mCommand = 'X';

            String strResp = sendCommand("X", "CMD_CHK_CALIBBOX_ATTACHED", "SINGLE_COMMAND", 15000);
            boolean status = false;
            if (isSimulatorModeON()) {
                strResp = "\u00010041X01101B2";
                LogRecorder.logRecord("Resp: "+strResp);
            }

            if (strResp == null || strResp.length() < 13)
                return status;

            status = (strResp.charAt(6) == '1') ? true : false;

            LogRecorder.logRecord(status ? "Control box is " + "attached" : "Control box is " + "not attached");

            mblnReadBOS = (strResp.charAt(7) == '0') ? false : true;
            mblnReadTOS = (strResp.charAt(8) == '0') ? false : true;

            return status;

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Check white tile attach status before standardization process
     */
    @Override
    public boolean checkWhiteTileAttachStatus() {
        LogRecorder.logRecord("Verifying the White Tile attach status....");
        boolean verifyStatus = true;
        try {
            verifyWhiteTileAttachStatus = true;
            if (!isSimulatorModeON())
                verifyStatus = doStandardization(1);
            verifyWhiteTileAttachStatus = false;

            if(verifyStatus) {
                LogRecorder.logRecord("The White Tile is attached to Calibration box");
            }
        } catch (Exception ex) {
            LogRecorder.logRecord("Failed to verify the White Tile attach status");
            verifyStatus = false;
        }
        return verifyStatus;
    }

    /**
     * To get the PSD values, index and distance of a raw scan
     *
     * @param type -> scan mode
     * @param gain -> 0 -> Low gain, otherwise High gain
     * @return data
     */
    @Override
    public RawScanData obtainRawScanData(int type, int gain) {
        RawScanData rawscandata = null;

        try {
            LogRecorder.logRecord("Raw Scan Command -- {");
            mCommand = 'A';

            String strResponse = sendCommand(String.format("%c%d%d", mCommand, type, gain), "CMD_GET_RAWSCAN", "SINGLE_COMMAND", 1000);
            if (isSimulatorModeON()) {
                strResponse = "\u00010291A000000F0404900F4303D4741B99F42AB6C4605C20999";
                LogRecorder.logRecord("Resp: " + strResponse);
            }
            ParseDataSensorMsg objParser = new ParseDataSensorMsg(strResponse);
            mErrorCode = objParser.longParam(1);

            if (mErrorCode != 0) {
                ShowErrorMessage(mErrorCode);
                return null;
            }

            rawscandata = new RawScanData(mContext, gain);

            rawscandata.dataPSD1 = (int) objParser.longParam8(5);
            rawscandata.dataPSD2 = (int) objParser.longParam8(13);
            rawscandata.dataIndex = objParser.floatParam(21);
            rawscandata.dataDistance = objParser.floatParam(29);
            rawscandata.mode = type;

            LogRecorder.logRecord((gain == 0 ? "Low" : "High") + " Gain data: " +
                    String.format("PSD1: %d, PSD2: %d, Index: %f, Distance: %f", rawscandata.dataPSD1, rawscandata.dataPSD2, rawscandata.dataIndex, rawscandata.dataDistance));
            LogRecorder.logRecord("Raw Scan Command -- }");

        } catch (Exception e) {
        }

        return rawscandata;
    }

    /**
     * To check the bottom of scale reading is already taken or not
     *
     * @return
     */
    @Override
    public boolean isReadBottomOfScale() {
        if (!mblnReadBOS) {
            showMessage(mContext.getResources().getString(R.string.IDS_STATUS_BOTTOMSCALENOTREAD));
        }
        return mblnReadBOS;
    }

    /**
     * To check the top of scale reading is already taken or not
     *
     * @return
     */
    @Override
    public boolean isReadTopOfScale() {
        if (!mblnReadTOS) {
            showMessage(mContext.getResources().getString(R.string.IDS_STATUS_TOPSCALENOTREAD));
        }
        return mblnReadTOS;
    }

    /**
     * Do standardization
     *
     * @param type standardization type sent to the sensor; for type 1 a read is done first
     * @return
     */
    @Override
    public boolean doStandardization(int type) {
        mStdzStatus = false;
        mStdzHaze = false;
        LogRecorder.logRecord("Standardizing " + type);
        try {
            if (!isSensorConnected())
                return mStdzStatus;

            if (type == 1) {
                int nExrDelay = 5;
                int nRotationFlag = 1;   //Turntable off
                String strCommand = prepareReadCmd('H', nExrDelay, nRotationFlag, 0);
                sendCommand(strCommand, "CMD_READ_SAMPLE", "SINGLE_COMMAND", mnTimeOut);
            }

            mCommand = 'I';
            int heightcode = 1;
            long nTime = (type == 1) ? (System.currentTimeMillis() / 1000) : 0;
            String strCommand = String.format("%c%X%08X%04X%1x", mCommand, type, nTime, 1, heightcode);
            String strResponse = sendCommand(strCommand, "CMD_SENSOR_STANDARDIZE", "SINGLE_COMMAND", mnTimeOut);

            if (isSimulatorModeON()) {
                strResponse = (type == 0) ? "\u000100A1I00000000002CC" : "\u000100A1I159eb8e810388";
                LogRecorder.logRecord("Resp: " + strResponse);
            }
            if (strResponse == null) {
                return mStdzStatus;
            }
            ParseDataSensorMsg objParseDataSensorMsg = new ParseDataSensorMsg(strResponse);
            int nStatus = (int) objParseDataSensorMsg.longParam(1);

            if(verifyWhiteTileAttachStatus){
                return (nStatus != 0) ? false : true;
            }else{
                if (nStatus != 0) {
                    mErrorCode = nStatus;
                    mStdzStatus = false;
                } else {
                    mStdzStatus = true;
                }
            }

        } catch (Exception e) {
            mStdzStatus = false;
            LogRecorder.logRecord("Exception: " + e.getLocalizedMessage());
        }

        LogRecorder.logRecord("Standardization Status: " + mStdzStatus);
        return mStdzStatus;
    }

    /**
     * To restore Tile data
     *
     * @param strTileData : Tile data string
     * @return
     */
    @Override
    public boolean restoreTileData(String strTileData) {
        try {
            LogRecorder.logRecord("Restoring the Tile data...");
            String strCommand = "";

            if (strTileData != null && strTileData.length() > 1) {
                strCommand = "P00001A001001F" + strTileData;
            }
            sendCommand(strCommand, "CMD_RESTORE_TILEDATA", "SINGLE_COMMAND", mnTimeOut * 2);
            strCommand = "X1";
            sendCommand(strCommand, "CMD_RESTORE_TILEDATA", "SINGLE_COMMAND", mnTimeOut * 2);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * To clear the Ratio data after complete the standardization process
     *
     * @return
     */
    public boolean cleanUpStandardization() {
        try {
            String strCommand = "P10001A100";
            sendCommand(strCommand, "CMD_SENSOR_STANDARDIZE", "SINGLE_COMMAND", mnTimeOut);
            strCommand = "P10001A101";
            sendCommand(strCommand, "CMD_SENSOR_STANDARDIZE", "SINGLE_COMMAND", mnTimeOut);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    public String getCurrentMode() {
        try {
            mCurrentModeName = mContext.getResources().getString(R.string.IDS_MODE_REFLECTANCE);
            mSensorModes[0] = mCurrentModeName;
        } catch (Exception e) {
        }
        return mSensorModes[0];
    }

    /*
    This method is used for differentiating White Tile and Green Tile reads
     and needs to be set before calling readMeasurement();
     */
    public void setGreenTileStandardizeMode(boolean blnGreenTileRead) {
        mblnGreenTileRead = blnGreenTileRead;
    }

    /**
     * To get the standardization Real time status
     *
     * @return Returns the Standardization real time status
     */
    @Override
    synchronized public String getStandardizeStatusInfo() {
        String strMsgPresent = "";
        try {
            long currentTime = 0;
            long LastStandTime = 0;
            AppProfileDB objDB = new AppProfileDB(mContext);
            String strTimeInterval = objDB.getProfileString(LAST_STANDARDIZE_STATUS, STNDZ_TimeInterval, "8");
            String strStandTime = objDB.getProfileString(LAST_STANDARDIZE_STATUS, STANDARDIZED_TIME, "");
            if (!strStandTime.isEmpty() && isSensorConnected()) {
                // a time interval of 0 means the standardization never expires
                if (strTimeInterval.equals("0")) {
                    mStdzResultCode = 1;
                    strMsgPresent = mContext.getResources().getString(R.string.IDS_STANDARDIZED);
                    return strMsgPresent;
                }
                LastStandTime = Long.parseLong(strStandTime, 10);
                currentTime = System.currentTimeMillis();
                if ((currentTime - LastStandTime) >= (Long.parseLong(strTimeInterval) * 60 * 60 * 1000)) {
                    strMsgPresent = mContext.getResources().getString(R.string.IDS_STANDARDIZE_EXPIRED);
                    mStdzResultCode = 2;
                } else {
                    strMsgPresent = mContext.getResources().getString(R.string.IDS_STANDARDIZED);
                    mStdzResultCode = 1;
                }
            } else {
                strMsgPresent = mContext.getResources().getString(R.string.IDS_NOT_STANDARDIZED);
                mStdzResultCode = 0;
            }
        } catch (Exception ex) {

        }

        return strMsgPresent;
    }

    /**
     * Retrieves the standardization real time status code
     *
     * @return Standardization real time status code
     */
    @Override
    synchronized public int getStandardizeCode() {
        return mStdzResultCode;
    }

    /**
     * To set the standardization status information
     */
    @Override
    public void setStandardizeStausInfo() {
        try {
            String strTime = "";
            if(mObjComDevice == null){
                return;
            }
            if(!(mObjComDevice.isConnected() || isSimulatorModeON())){
                return;
            }

            AppProfileDB objDB = new AppProfileDB(mContext);
            long currentTime = System.currentTimeMillis();
            String strTimeInterval = objDB.getProfileString(LAST_STANDARDIZE_STATUS, STNDZ_TimeInterval, "");
            if (mStdzStatus) {
                strTime = String.valueOf(currentTime);
            } else {
                if (strTimeInterval.equals("0")) {
                    strTime = objDB.getProfileString(LAST_STANDARDIZE_STATUS, STANDARDIZED_TIME, "");
                } else {
                    strTime = "";
                }
            }
            mSensorInfo.mSensorMode = getCurrentMode();
            objDB.WriteProfileString(LAST_STANDARDIZE_STATUS, STANDARDIZED_TIME, strTime);
            objDB.close();
        } catch (Exception ox) {

        }
    }

    /**
     * Verify whether the Sensor is connected to the System
     *
     * @return -> True. Sensor is connected and can receive commands
     * False. Sensor is not connected or error
     */
    @Override
    public boolean isSensorConnected() {
        return isSimulatorModeON() ? true : mObjComDevice.isConnected();
    }

    /**
     * <b>Description: To get the Common Objects for Sensor information</b>
     *
     * @return Return Object for Sensor information
     */
    @Override
    public SensorInfo getSensorInfo() {
        beginTransaction();

        if (mSensorInfo == null) {
            setSensorInfo();
        }

        if (mSensorInfo != null) {
            SensorInfo comSensorInfo = (SensorInfo) mSensorInfo.clone();
            comSensorInfo.mUVFilterPos = 0;
            comSensorInfo.mPortPlateSize = mModeAreaView;
            comSensorInfo.mSensorMode = getCurrentMode();
            return comSensorInfo;
        } else {
            endTransaction();
        }

        return null;
    }

    @Override
    protected void setSensorInfo() {
        try {
            boolean status = sendCapabilities();
            if (status) {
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
        } catch (Exception ex) {

        }
    }

    public String getCapabilitiesInfo() {
        return String.format("%s, %s, %s, %s, %d, %d, %d, %d, %s, %d, %s", mSensorName, mFirmwareVersion, mSerialNumber, mSensorModes[0], mStartWL, mEndWL, mSpectralPoints, mInterval, mSensorInfo.mSensorType, mSensorInfo.mUVFilterPos, mModeAreaView);
    }

    @Override
    protected long ModeUVFilterPos(String strMode) {
        long nModePosn = 0;
        if (strMode.isEmpty()) {
            return nModePosn;
        }

        if (strMode.equals(mCurrentModeName)) {
            nModePosn = -2;
        } else {
            nModePosn = -3;
        }
        return nModePosn;
    }

    protected String UVFilterPos() {
        return mContext.getString(R.string.None);
    }

    /**
     * Handles asynchronous run data responses
     *
     * @param strResponse
     */
    @Override
    public void onAsyncDataReceive(byte[] strResponse) {
        try {
            if (strResponse == null) {
                return;
            }

            String strResp = new String(strResponse);
            String strCompare = String.format("%c1120H", 1);
            LogRecorder.logRecord("Respponse: ");
            LogRecorder.logRecord(strResp);

            if (strResp.substring(0, 6).equals(strCompare)) {
                AerosPhotometricData objPhotometricData = new AerosPhotometricData(strResponse, false, (int) mSpectralPoints);
                int status = objPhotometricData.getStatus();
                if (status == 0) {
                    MeasurementData measurementData = new MeasurementData();
                    measurementData.mSpectralData = objPhotometricData.getSpectralData(mSensorInfo.mSpectralPointCount);
                    String strSpecialData = new String();
                    strSpecialData += "Status#" + objPhotometricData.getStatus() + "+++";
                    strSpecialData += "Report Number#" + objPhotometricData.getReportNumber() + "+++";
                    strSpecialData += "Number of Measurements#" + objPhotometricData.getMeasurementsInReport() + "+++";
                    strSpecialData += "Color Status#" + objPhotometricData.getColorStatus() + "+++";
                    strSpecialData += "Height#" + objPhotometricData.getHeight() + "+++";
                    measurementData.mExtraData = strSpecialData.getBytes();
                    measurementData.mTime = System.currentTimeMillis();
                    measurementData.mSensorInfo = getSensorInfo();
                    measurementData.mRecordName = String.format("Sample %d", objPhotometricData.getReportNumber());

                    if (mSensorEventListener != null) {
                        mSensorEventListener.onRunData(measurementData);
                    }
                } else {
                    ShowErrorMessage(status);
                }
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Aeros", Toast.LENGTH_SHORT).show();
        }
    }

    private double[] getAvgSpectralData(ArrayList<MeasurementData> mSensorRunData2, int size) {
        double arrSPectral[] = null;
        for (int j = 0; j < mSensorRunData2.size(); j++) {
            MeasurementData rundata = mSensorRunData2.get(j);
            if (rundata != null && rundata.mSpectralData != null) {
                if (arrSPectral == null) {
                    arrSPectral = new double[rundata.mSpectralData.length];
                }

                for (int i = 0; i < rundata.mSpectralData.length; i++) {
                    arrSPectral[i] = arrSPectral[i] + rundata.mSpectralData[i];
                }
            }
        }

        if (arrSPectral != null) {
            // Average value of Spectral Data
            for (int i = 0; i < arrSPectral.length; i++) {
                arrSPectral[i] = arrSPectral[i] / (double) size;
            }
        }
        return arrSPectral;
    }

    /**
     * Returns names of the fields which are specific to the sensor.
     *
     * @return
     */
    @Override
    public String[] getExtraFields() {
        String arrFields[] = new String[3];

        arrFields[0] = "Number of Measurements";
        arrFields[1] = "Height";
        arrFields[2] = "Distance";

        return arrFields;
    }

    /**
     * Prepares capabilities commmand as per product specification. This
     * implementation uses the header function to generate the full command.
     *
     * @return Binary command that can be executed upon the sensor
     */
    protected String prepareCapabilities() {
        mCommand = '#';
        mMsgSize = 5;   // "#nnnn" 5 chars

        return String.format("%c%04X", mCommand, mCapabilties);
    }

    /**
     * Send the Capabilities command to get the data like <i>sensor name,
     * Firmware version, serial number, starting wavelength, ending wavelength,
     * spectral points, interval</i>
     *
     * @return status: False -> sensor not connected, True otherwise
     */
    @Override
    public boolean sendCapabilities() {
        boolean blnConnected;
        try {
            blnConnected = (mObjComDevice != null && mObjComDevice.isConnected()) || isSimulatorModeON();
        } catch (Exception ex) {
            return false;
        }
        if (!blnConnected)
            return false;

        try {
            LogRecorder.logRecord("------------------ Capabilities Command ----- {");
            mSensorInfo = new SensorInfo();  //Reinitialize the OBJ

            // Get the Name and Firmware version of the Sensor
            LogRecorder.logRecord("Sensor Identification (Name & Firmware version)");
            mCapabilties = 0; //Will Bring Sensor name and FW version
            //mFirmwareVersion and mSensorName are also setting within this method
            String strResponse = sendCommand(prepareCapabilities(), "CMD_CAPABILITIES", "SINGLE_COMMAND", 100000);
            if (isSimulatorModeON()) {
                strResponse = "\u00010331#0000016Aeros Data Acquisition012NCDA V1.20.19.008A0EFE";
                LogRecorder.logRecord("Resp: " + strResponse);
            }

            if (strResponse != null)
                parseCapabilitiesResponse(strResponse);

            // Get the Serial number of the Sensor
            LogRecorder.logRecord("Sensor Serial Number:");
            mCapabilties = 1; //Will Bring Serial number
            //mSerialNumber is setting within this method
            strResponse = sendCommand(prepareCapabilities(), "CMD_CAPABILITIES", "SINGLE_COMMAND", 100000);
            if (isSimulatorModeON()) {
                strResponse = "\u00010101#0001008ARS00006041B";
                LogRecorder.logRecord("Resp: " + strResponse);
            }

            if (strResponse != null)
                parseCapabilitiesResponse(strResponse);

            // Get the Spectral Data range Details of the Sensor
            LogRecorder.logRecord("Sensor Spectral Data Range (LOW W/L, HI W/L, SPECTRAL POINTS, INTERVAL )");
            mCapabilties = 16; //Will Bring spectral data details
            // mStartWL, mEndWL, mSpectralPoints and mInterval are also setting within this method
            strResponse = sendCommand(prepareCapabilities(), "CMD_CAPABILITIES", "SINGLE_COMMAND", 100000);
            if (isSimulatorModeON()) {
                strResponse = "\u00010151#0010019002BC001F000A0505";
                LogRecorder.logRecord("Resp: " + strResponse);
            }

            if (strResponse != null)
                parseCapabilitiesResponse(strResponse);

            mCapabilitesStatus = true;
            mSensorModes[0] = getCurrentMode();
            mSensorInfo.mSensorMode = mSensorModes[0];
            LogRecorder.logRecord("---------- Capabilities Command completed. ----}");
        } catch (Exception ex) {
            return true;
        }

        return true;
    }

    protected void parseCapabilitiesResponse(String strResp) {
        try {
            ParseDataSensorMsg objParser = new ParseDataSensorMsg(strResp);
            long nStatus = objParser.longParam(1);
            if (nStatus == 0) {

                int count = (int) objParser.longParam3(5);
                mSensorName = objParser.stringParam(5);
                mFirmwareVersion = objParser.stringParam(8 + count);
                mSensorInfo.mSensorName = mSensorName;
                mSensorInfo.mFirmWareVersion = mFirmwareVersion;
                LogRecorder.logRecord("sensorName : " + mSensorName);
                LogRecorder.logRecord("Firmware : " + mFirmwareVersion);

            } else if (nStatus == 1) {

                objParser.longParam3(5);
                mSerialNumber = objParser.stringParam(5);
                mSensorModes[0] = "Reflectance";
                mModeAreaView = 0.0; // Default Value
                mSensorInfo.mSerialNumber = mSerialNumber;
                LogRecorder.logRecord("sensor SerialNum " + mSerialNumber);
            } else if (nStatus == 16) {
                mStartWL = objParser.longParam(5);
                mEndWL = objParser.longParam(9);
                mSpectralPoints = objParser.longParam(13);
                mInterval = objParser.longParam(17);

                mSensorInfo.mStartWL = (int) mStartWL;
                mSensorInfo.mEndWL = (int) mEndWL;
                mSensorInfo.mSpectralPointCount = (int) mSpectralPoints;
                mSensorInfo.mInterval = (int) mInterval;
                LogRecorder.logRecord(String.format("StartWL = %d EndWL=%d SpectralPointCount =%d Interval =%d", mStartWL, mEndWL, mSpectralPoints, mInterval));
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public String sendCommand(String strCmnd, String strCommandName, String strCommandType, int nTimeout) {
        String strResponse = null;
        try {
            mCommand = strCmnd.charAt(0);
            strCmnd = prepareParameterCommand(strCmnd);
            LogRecorder.logRecord("Cmnd: " + strCmnd);
            byte[] bytSensorResponse = null;
            if (!isSimulatorModeON()) {
                bytSensorResponse = sendReceive(strCmnd, strCommandName, strCommandType, nTimeout);
            }
            if (bytSensorResponse == null) {
                return "";
            }
            strResponse = new String(bytSensorResponse);
            LogRecorder.logRecord("Resp: " + strResponse);
        } catch (Exception ex) {
        }
        return strResponse;
    }

    public void onReceiveData(byte[] data) {
        String strData = "";
        for (short i = 0; i < data.length; i++) {
            strData += String.format("%c", data[i]);
        }
        Toast.makeText(mContext, mContext.getResources().getString(R.string.str_Response) + ": " + strData, Toast.LENGTH_LONG).show();
    }


    /**
     * This method returns error message for the error code provided
     *
     * @return error string
     * @remarks The message depends on the last command sent (mCommand).
     */
    @Override
    public String getErrorMessage(long errCode) {
        String strMessageToBeShown = "";
        try {
            String strErrCode = String.format("(Err: 0x%04X)", errCode);
            switch (mCommand) {
                case 'H':
                    strMessageToBeShown = getErrorMsg_H(errCode);
                    break;

                case 'K':
                    strMessageToBeShown = getErrorMsg_K(errCode);
                    break;

                case 'A':
                    strMessageToBeShown = getErrorMsg_A(errCode);
                    break;

                case '@': //Motor commands
                    strMessageToBeShown = getErrorMsg_M(errCode);
                    break;

                case 'V':
                    strMessageToBeShown = getErrorMsg_V(errCode);
                    break;

                case 'J':
                    strMessageToBeShown = getErrorMsg_J(errCode);
                    break;

                case 'I':
                    strMessageToBeShown = getErrorMsg_I(errCode);
                    break;

                default:
                    break;
            }
            strMessageToBeShown = strMessageToBeShown + strErrCode;
        } catch (Exception e) {
        }
        return strMessageToBeShown;
    }

    /** * Returns error message for cmd V */
    private String getErrorMsg_V(long errCode) {
        String strMsg = "";

        // Bit-15 Motor control failure
        if ((errCode & 0x8000L) == 0x8000L)
            strMsg = mContext.getString(R.string.IDS_STATUS_MOTOR_CONTROL_FAIL) + "\n";

        // Bit-8 Head motor stalled
        if ((errCode & 0x100L) == 0x100L)
            strMsg += mContext.getString(R.string.IDS_STATUS_HEAD_MOTOR_STALLED) + "\n";

        // Bit-3  Calibration Box Attached
        if ((errCode & 0x8L) == 0x8L)
            strMsg += mContext.getString(R.string.IDS_STATUS_CALIBBOX_ATTACHED) + "\n";

        //Bit-0: Upper limit switch is active
        if ((errCode & 0x1L) == 0x1L && mnHeadPosition >= 1000)
            strMsg += mContext.getString(R.string.IDS_STATUS_UPPER_LIMIT_SWITCH_ACTIVE) + "\n";

        //Bit-1: Lower limit switch is active
        if ((errCode & 0x2L) == 0x2L && mnHeadPosition < 20000)
            strMsg += mContext.getString(R.string.IDS_STATUS_LOWER_LIMIT_SWITCH_ACTIVE) + "\n";

        //Bit-0, Bit-1: Upper and lower limit switch. Both switches are active
        if ((errCode & 0x3L) == 0x3L)
            strMsg += mContext.getString(R.string.IDS_STATUS_UPPER_LOWER_SWITCH_BOTH_ACTIVE) + "\n";

        //Limit switches not active, judged by the head position
        if ((errCode & (0L)) == 0L)
            if (mnHeadPosition <= 0)
                strMsg += mContext.getString(R.string.IDS_STATUS_UPPER_LIMIT_SWITCH_NOT_ACTIVE) + "\n";

        if ((errCode & (0L)) == 0L)
            if (mnHeadPosition >= 24000)
                strMsg += mContext.getString(R.string.IDS_STATUS_LOWER_LIMIT_SWITCH_NOT_ACTIVE) + "\n";

        return strMsg;
    }

    /** * Returns error message for cmd M */
    private String getErrorMsg_M(long errCode) {
        String strMsg = "";

        // Bit-15 Motor control failure
        if ((errCode & 0x8000L) == 0x8000L)
            strMsg = mContext.getString(R.string.IDS_STATUS_MOTOR_CONTROL_FAIL) + "\n";

        // Bit-2 Bottom failure
        if ((errCode & 0x4L) == 0x4L)
            strMsg += mContext.getString(R.string.IDS_STATUS_MOTOR_BOTTOM_FAIL) + "\n";

        // Bit-1 Top failure
        if ((errCode & 0x2L) == 0x2L)
            strMsg += mContext.getString(R.string.IDS_STATUS_MOTOR_TOP_FAIL) + "\n";

        // Bit-0 Stall detected
        if ((errCode & 0x1L) == 0x1L)
            strMsg += mContext.getString(R.string.IDS_STATUS_MOTOR_STALL_DETECTED) + "\n";

        return strMsg;
    }

    /** * Returns error message for cmd H */
    private String getErrorMsg_H(long errCode) {
        String strMsg = "";

        // Bit-15 Motor control failure
        if ((errCode & 0x8000L) == 0x8000L)
            strMsg = mContext.getString(R.string.IDS_STATUS_MOTOR_CONTROL_FAIL) + "\n";

        // Bit-14  Dark scan failure
        if ((errCode & 0x4000L) == 0x4000L)
        strMsg += mContext.getString(R.string.IDS_STATUS_DARKSCANFAIL) + "\n";

        // Bit-13  Signal scan failure
        if ((errCode & 0x2000L) == 0x2000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_SIGNALSCANFAIL) + "\n";

        // Bit-12  Low Monitor Signal
        if ((errCode & 0x1000L) == 0x1000L)
        strMsg += mContext.getString(R.string.IDS_STATUS_LOWMONITORSIGNAL) + "\n";

        // Bit-11
        if ((errCode & 0x800L) == 0x800L)
            strMsg += mContext.getString(R.string.IDS_STATUS_BOTTOMSCALESIGNALHIGH) + "\n";

        // Bit-10
        if ((errCode & 0x400L) == 0x400L)
            strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALESIGNALLOW) + "\n";

        // Bit-9
        if ((errCode & 0x200L) == 0x200L)
        strMsg += mContext.getString(R.string.IDS_STATUS_LEDCIRCUIT_OPEN) + "\n";

        // Bit-8
        if ((errCode & 0x100L) == 0x100L)
        strMsg += mContext.getString(R.string.IDS_STATUS_HEAD_MOTOR_STALLED) + "\n";

        // Bit-7 Bottom of scale is not read
        if ((errCode & 0x80L) == 0x80L)
            strMsg += mContext.getString(R.string.IDS_STATUS_BOTTOMSCALENOTREAD) + "\n";

        // Bit-6 Top of scale is not read
        if ((errCode & 0x40L) == 0x40L)
            strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALENOTREAD) + "\n";

        // Bit-5 Reflectance data out of range
        if ((errCode & 0x20L) == 0x20L) {
            if (getDiagnosticMode())
                strMsg += mContext.getString(R.string.IDS_STATUS_OUTOF_PREF_RANGE) + "\n";
            else
                strMsg += mContext.getString(R.string.IDS_STATUS_OUTOF_RANGE_H) + "\n";
        }

        // Bit-4 Data out of range
        if ((errCode & 0x10L) == 0x10L) {
            if (getDiagnosticMode())
                strMsg += mContext.getString(R.string.IDS_STATUS_OUTOF_RANGE) + "\n";
            else
                strMsg += mContext.getString(R.string.IDS_STATUS_RegRead_OUTOF_RANGE) + "\n";
        }

        // Bit-3  Calibration Box Attached
        if ((errCode & 0x8L) == 0x8L)
            strMsg += mContext.getString(R.string.IDS_STATUS_CALIBBOX_ATTACHED) + "\n";

        // Bit-2 Uneven sample plane
        if ((errCode & 0x4L) == 0x4L)
            strMsg += mContext.getString(R.string.IDS_STATUS_UNEVEN_SAMPLE_PLANE) + "\n";

        return strMsg;
    }

    /** * Returns error message for cmd K */
    private String getErrorMsg_K(long errCode) {
        String strMsg = "";

        // Bit-15 Motor control failure
        if ((errCode & 0x8000L) == 0x8000L)
            strMsg = mContext.getString(R.string.IDS_STATUS_MOTOR_CONTROL_FAIL) + "\n";

        // Bit-14  Dark scan failure
        if ((errCode & 0x4000L) == 0x4000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_DARKSCANFAIL) + "\n";

        // Bit-13  Signal scan failure
        if ((errCode & 0x2000L) == 0x2000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_SIGNALSCANFAIL) + "\n";

        // Bit-12  Low Monitor Signal
        if ((errCode & 0x1000L) == 0x1000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_LOWMONITORSIGNAL) + "\n";

        // Bit-11
        if ((errCode & 0x800L) == 0x800L)
            strMsg += mContext.getString(R.string.IDS_STATUS_BOTTOMSCALESIGNALHIGH) + "\n";

        // Bit-10
        if ((errCode & 0x400L) == 0x400L)
            strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALESIGNALLOW) + "\n";

        // Bit-9
        if ((errCode & 0x200L) == 0x200L)
            strMsg += mContext.getString(R.string.IDS_STATUS_LEDCIRCUIT_OPEN) + "\n";

        // Bit-8
        if ((errCode & 0x100L) == 0x100L)
            strMsg += mContext.getString(R.string.IDS_STATUS_HEAD_MOTOR_STALLED) + "\n";

        // Bit-7 Bottom of scale is not read
        if ((errCode & 0x80L) == 0x80L)
            strMsg += mContext.getString(R.string.IDS_STATUS_BOTTOMSCALENOTREAD) + "\n";

        // Bit-6 Top of scale is not read
        if ((errCode & 0x40L) == 0x40L)
            strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALENOTREAD) + "\n";

        // Bit-5 Reflectance data out of range
        if ((errCode & 0x20L) == 0x20L) {
            if (getDiagnosticMode())
                strMsg += mContext.getString(R.string.IDS_STATUS_OUTOF_PREF_RANGE) + "\n";
            else
                strMsg += mContext.getString(R.string.IDS_STATUS_OUTOF_RANGE_K) + "\n";
        }

        // Bit-4 Data out of range
        if ((errCode & 0x10L) == 0x10L) {
            if (getDiagnosticMode())
                strMsg += mContext.getString(R.string.IDS_STATUS_OUTOF_RANGE) + "\n";
            else
                strMsg += mContext.getString(R.string.IDS_STATUS_RegRead_OUTOF_RANGE) + "\n";
        }

        // Bit-3  Calibration Box Attached
        if ((errCode & 0x8L) == 0x8L)
            strMsg += mContext.getString(R.string.IDS_STATUS_CALIBBOX_ATTACHED) + "\n";

        // Bit-2 Uneven sample plane
        if ((errCode & 0x4L) == 0x4L)
            strMsg += mContext.getString(R.string.IDS_STATUS_UNEVEN_SAMPLE_PLANE) + "\n";

        return strMsg;
    }

    /** * Returns error message for cmd J */
    private String getErrorMsg_J(long errCode) {
        String strMsg = "";

        // Bit-15 Motor control failure
        if ((errCode & 0x8000L) == 0x8000L)
            strMsg = mContext.getString(R.string.IDS_STATUS_MOTOR_CONTROL_FAIL) + "\n";

        // Bit-14  Dark scan failure
        if ((errCode & 0x4000L) == 0x4000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_DARKSCANFAIL) + "\n";

        // Bit-13  Signal scan failure
        if ((errCode & 0x2000L) == 0x2000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_SIGNALSCANFAIL) + "\n";

        // Bit-12  Low Monitor Signal
        if ((errCode & 0x1000L) == 0x1000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_LOWMONITORSIGNAL) + "\n";

        // Bit-11
        if ((errCode & 0x800L) == 0x800L)
            strMsg += mContext.getString(R.string.IDS_STATUS_BOTTOMSCALESIGNALHIGH) + "\n";

        // Bit-10
        if ((errCode & 0x400L) == 0x400L)
            strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALESIGNALLOW) + "\n";

        // Bit-9
        if ((errCode & 0x200L) == 0x200L)
            strMsg += mContext.getString(R.string.IDS_STATUS_LEDCIRCUIT_OPEN) + "\n";

        // Bit-8
        if ((errCode & 0x100L) == 0x100L)
            strMsg += mContext.getString(R.string.IDS_STATUS_HEAD_MOTOR_STALLED) + "\n";

        // Bit-7 Bottom of scale is not read
        if ((errCode & 0x80L) == 0x80L)
            strMsg += mContext.getString(R.string.IDS_STATUS_BOTTOMSCALENOTREAD) + "\n";

        // Bit-6 Top of scale is not read
        if ((errCode & 0x40L) == 0x40L)
            strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALENOTREAD) + "\n";

        // Bit-5 Reflectance data out of range
        if ((errCode & 0x20L) == 0x20L)
            strMsg += mContext.getString(R.string.IDS_STATUS_OUTOF_PREF_RANGE) + "\n";

        // Bit-4 Data out of range
        if ((errCode & 0x10L) == 0x10L)
            strMsg += mContext.getString(R.string.IDS_STATUS_OUTOF_RANGE) + "\n";

        // Bit-3  Calibration Box Attached
        if ((errCode & 0x8L) == 0x8L)
            strMsg += mContext.getString(R.string.IDS_STATUS_CALIBBOX_ATTACHED) + "\n";

        // Bit-2 Uneven sample plane
        if ((errCode & 0x4L) == 0x4L)
            strMsg += mContext.getString(R.string.IDS_STATUS_UNEVEN_SAMPLE_PLANE) + "\n";

        // Bit-0, Bit-1 Unknown error
        if ((errCode & 0x0001) == 0x0001 || (errCode & 0x0002) == 0x0002) {
            strMsg += "UnKnown Error ";
        }

        return strMsg;
    }

    /** * Returns error message for cmd I */
    private String getErrorMsg_I(long errCode) {
        String strMsg = "";

        // Bit-15 Motor control failure
        if ((errCode & 0x8000L) == 0x8000L)
            strMsg = mContext.getString(R.string.IDS_STATUS_MOTOR_CONTROL_FAIL) + "\n";

        // Bit-14  Dark scan failure
        if ((errCode & 0x4000L) == 0x4000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_DARKSCANFAIL) + "\n";

        // Bit-13  Signal scan failure
        if ((errCode & 0x2000L) == 0x2000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_SIGNALSCANFAIL) + "\n";

        // Bit-12  Low Monitor Signal
        if ((errCode & 0x1000L) == 0x1000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_LOWMONITORSIGNAL) + "\n";

        // Bit-11
        if ((errCode & 0x800L) == 0x800L)
            strMsg += mContext.getString(R.string.IDS_STATUS_BOTTOMSCALESIGNALHIGH) + "\n";

        // Bit-10
        if ((errCode & 0x400L) == 0x400L)
            strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALESIGNALLOW) + "\n";

        // Bit-9
        if ((errCode & 0x200L) == 0x200L)
            strMsg += mContext.getString(R.string.IDS_STATUS_LEDCIRCUIT_OPEN) + "\n";

        // Bit-8
        if ((errCode & 0x100L) == 0x100L)
            strMsg += mContext.getString(R.string.IDS_STATUS_HEAD_MOTOR_STALLED) + "\n";

        // Bit-7 Bottom of scale is not read
        if ((errCode & 0x80L) == 0x80L)
            strMsg += mContext.getString(R.string.IDS_STATUS_BOTTOMSCALENOTREAD) + "\n";

        // Bit-6 Top of scale is not read
        if ((errCode & 0x40L) == 0x40L)
            strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALENOTREAD) + "\n";

        // Bit-4 Data out of range
        if ((errCode & 0x10L) == 0x10L)
            strMsg += mContext.getString(R.string.IDS_STATUS_OUTOF_RANGE) + "\n";

        // Bit-3  Calibration Box not attached
        if ((errCode & 0x8L) == 0x8L)
            strMsg += mContext.getString(R.string.IDS_STATUS_CALIBBOX_NOT_ATTACHED) + "\n";

        // Bit-2 Uneven sample plane
        if ((errCode & 0x4L) == 0x4L)
            strMsg += mContext.getString(R.string.IDS_STATUS_UNEVEN_SAMPLE_PLANE) + "\n";

        return strMsg;
    }

    /** * Returns error message for cmd A */
    private String getErrorMsg_A(long errCode) {
        String strMsg = "";

        // Bit-15 Motor control failure
        if ((errCode & 0x8000L) == 0x8000L)
            strMsg = mContext.getString(R.string.IDS_STATUS_MOTOR_CONTROL_FAIL) + "\n";

        // Bit-14  Dark scan failure
        if ((errCode & 0x4000L) == 0x4000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_DARKSCANFAIL) + "\n";

        // Bit-13  Signal scan failure
        if ((errCode & 0x2000L) == 0x2000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_SIGNALSCANFAIL) + "\n";

        // Bit-12  Low Monitor Signal
        if ((errCode & 0x1000L) == 0x1000L)
            strMsg += mContext.getString(R.string.IDS_STATUS_LOWMONITORSIGNAL) + "\n";

        // Bit-11
        if ((errCode & 0x800L) == 0x800L)
            strMsg += mContext.getString(R.string.IDS_STATUS_BOTTOMSCALESIGNALHIGH) + "\n";

        // Bit-10
        if ((errCode & 0x400L) == 0x400L)
            strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALESIGNALLOW) + "\n";

        // Bit-9
        if ((errCode & 0x200L) == 0x200L)
            strMsg += mContext.getString(R.string.IDS_STATUS_LEDCIRCUIT_OPEN) + "\n";

        // Bit-8
        if ((errCode & 0x100L) == 0x100L)
            strMsg += mContext.getString(R.string.IDS_STATUS_HEAD_MOTOR_STALLED) + "\n";

        // Bit-7 Bottom of scale is not read
        if ((errCode & 0x80L) == 0x80L)
            strMsg += mContext.getString(R.string.IDS_STATUS_BOTTOMSCALENOTREAD) + "\n";

        // Bit-6 Top of scale is not read
        if ((errCode & 0x40L) == 0x40L)
            strMsg += mContext.getString(R.string.IDS_STATUS_TOPSCALENOTREAD) + "\n";

        // Bit-5 Reflectance data out of range
        if ((errCode & 0x20L) == 0x20L)
            strMsg += mContext.getString(R.string.IDS_STATUS_OUTOF_PREF_RANGE) + "\n";

        // Bit-4 Data out of range
        if ((errCode & 0x10L) == 0x10L)
            strMsg += mContext.getString(R.string.IDS_STATUS_DiagRead_OUTOF_RANGE) + "\n";

        // Bit-3  Calibration Box Attached
        if ((errCode & 0x8L) == 0x8L)
            strMsg += mContext.getString(R.string.IDS_STATUS_CALIBBOX_ATTACHED) + "\n";

        // Bit-2 Uneven sample plane
        if ((errCode & 0x4L) == 0x4L)
            strMsg += mContext.getString(R.string.IDS_STATUS_UNEVEN_SAMPLE_PLANE) + "\n";

        return strMsg;
    }

    /**
     * Shows message corresponding to the given status code
     *
     * @param nStatus -> Status code
     */
    protected void ShowErrorMessage(long nStatus) {
        try {
            String strMessageToBeShown = getErrorMessage(nStatus);
            LogRecorder.logRecord(String.format("(Err - 0x%X)", nStatus));
            if (strMessageToBeShown == null || strMessageToBeShown.isEmpty())
                return;
            showMessage(strMessageToBeShown);
        } catch (Exception e) {
        }
    }

    /**
     * Prepares command with the header and the checksum
     *
     * @param strCmnd -> Command to be sent
     * @return -> Prepared command
     */
    private String prepareParameterCommand(String strCmnd) {
        String strCommand = null;

        try {
            if (strCmnd == null || strCmnd.isEmpty())
                throw new NullPointerException();

            strCmnd = String.format("%s", strCmnd);
            mMsgSize = strCmnd.length();
            strCommand = header() + String.format("%s", strCmnd);
            String strCommand1 = strCommand;
            long sample = calcCheckSum(strCommand1);
            strCommand += String.format("%04X", sample);
        } catch (Exception ex) {
        }
        return strCommand;
    }

    /**
     * Set the easycal mode
     *
     * @param blnIsEasyCalMode : true->Turn on easy cal mode, reads are done with the turntable on
     *                         false->Turn off easy cal mode
     */
    @Override
    public void setEasyCalMode(boolean blnIsEasyCalMode) {
        mblnEasyCalMode = blnIsEasyCalMode;
    }

    //region Convergence Service related code
    public void connectToService() {
        if (mClientSocket == null) {
            mNWConvergenceSyncThread = new ConvergenceSyncThread();
            mClientSocket = mNWConvergenceSyncThread.connect("127.0.0.1", ConvergenceService.mSocketServerPort);
        }
    }

    public void startNotificationSocket() {
        if (mNotificationSocket == null)
            mNotificationThread = new NotificationThread(msgHandler);
    }

    @Override
    public void DisconnectToService() {
        super.DisconnectToService();
        try {
            if (mClientSocket != null) {
                mClientSocket.getInputStream().close();
            }

            if (mNotificationThread.mSocket != null) {
                mNotificationThread.DisconnectToService();
            }
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public String beginTransaction() {
        if (!AccessPrivileges.CMR_CONVERGENCE)
            return "ACTIVE";

        String responseStr = "ACTIVE";
        try {
            if (mClientSocket == null)
                connectToService();

            String strCmnd = "+++R U ACTIVE+++" + footerForDecorativeCmd();
            String strLength = String.format("%03d", strCmnd.length() + 4);
            strCmnd = headerForDecorativeCmd() + strLength + strCmnd;
            mNWConvergenceSyncThread.send(strCmnd.getBytes("UTF-8"), mClientSocket.getOutputStream());

            int nTimeOut = mnTimeOut;
            byte arrData[] = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeOut);
            responseStr = new String(arrData);
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

        return responseStr;
    }

    @Override
    public void endTransaction() {
        if (!AccessPrivileges.CMR_CONVERGENCE)
            return;
        try {
            String strCmnd = "+++COMPLETE+++" + footerForDecorativeCmd();
            String strLength = String.format("%03d", strCmnd.length() + 4);
            strCmnd = headerForDecorativeCmd() + strLength + strCmnd;
            mNWConvergenceSyncThread.send(strCmnd.getBytes("UTF-8"), mClientSocket.getOutputStream());
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void notificationMsg(String strMsg) {
        if (!AccessPrivileges.CMR_CONVERGENCE)
            return;
        try {
            String strCmnd = "+++NOTIFICATION_MSG+++" + strMsg + "+++" + footerForDecorativeCmd();
            String strLength = String.format("%03d", strCmnd.length() + 4);
            strCmnd = headerForDecorativeCmd() + strLength + strCmnd;

            mNWConvergenceSyncThread.send(strCmnd.getBytes("UTF-8"), mClientSocket.getOutputStream());
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public String[] getImportedSamplesFromCommonDB() {
        String samplesVector[] = null;
        try {
            String strCmnd = "+++CMD_GET_SAMPLES+++" + footerForDecorativeCmd();
            String strLength = String.format("%03d", strCmnd.length() + 4);
            strCmnd = headerForDecorativeCmd() + strLength + strCmnd;

            mNWConvergenceSyncThread.send(strCmnd.getBytes("UTF-8"), mClientSocket.getOutputStream());

            int nTimeOut = mnTimeOut;
            byte arrData[] = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeOut);
            int vecsize = Integer.parseInt(new String(arrData));
            samplesVector = new String[vecsize];

            for (int i = 0; i < vecsize; i++) {
                arrData = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeOut);
                samplesVector[i] = new String(arrData);
                Toast.makeText(mContext, String.valueOf(i), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        return samplesVector;
    }

    @Override
    public String[] getImportedStandardsFromCommonDB() {
        String standardsVector[] = null;
        try {
            String strCmnd = "+++CMD_GET_STANDARDS+++" + footerForDecorativeCmd();
            String strLength = String.format("%03d", strCmnd.length() + 4);
            strCmnd = headerForDecorativeCmd() + strLength + strCmnd;

            mNWConvergenceSyncThread.send(strCmnd.getBytes("UTF-8"), mClientSocket.getOutputStream());

            int nTimeOut = mnTimeOut;

            byte arrData[] = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeOut);
            int vecsize = Integer.parseInt(new String(arrData));
            standardsVector = new String[vecsize];

            for (int i = 0; i < vecsize; i++) {
                arrData = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeOut);
                standardsVector[i] = new String(arrData);
            }
        } catch (Exception ex) {
            standardsVector = null;
        }

        return standardsVector;
    }

    private String prepareDecorativeCmd(String strCmnd, String strCmndName, String strCmndType, int nTimeout) {
        String strCommand = "";
        try {
            strCommand = "+++" + strCmndName + "+++" + strCmndType + "+++" + strCmnd + "+++" + nTimeout + "+++" + footerForDecorativeCmd();
            String strLength = String.format("%03d", strCommand.length() + 4);
            strCommand = headerForDecorativeCmd() + strLength + strCommand;
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

        return strCommand;
    }

    protected String headerForDecorativeCmd() {
        return String.format("%c", 2);
    }

    private String footerForDecorativeCmd() {
        return String.format("%c", 3);
    }

    private byte[] sendReceive(String strCmnd, String strCmndName, String getResponse, int nTimeout) {

        byte bytResponse[] = null;
        try {
            if (AccessPrivileges.CMR_CONVERGENCE) {
                strCmnd = prepareDecorativeCmd(strCmnd, strCmndName, getResponse, nTimeout);
                LogRecorder.logRecord("Converg Cmnd: " + strCmnd);
                mNWConvergenceSyncThread.send(strCmnd.getBytes("UTF-8"), mClientSocket.getOutputStream());
                bytResponse = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeout);
            } else {
                mObjComDevice.send(strCmnd.getBytes("UTF-8"), nTimeout);
                bytResponse = mObjComDevice.recv();
            }

        } catch (Exception ex) {
            bytResponse = null;
            Toast.makeText(mContext, ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

        return bytResponse;
    }

    @Override
    public void stopConvergenceService() {
        try {
            String strCmnd = "+++STOP_SERVER+++" + footerForDecorativeCmd();
            String strLength = String.format("%03d", strCmnd.length() + 4);
            strCmnd = headerForDecorativeCmd() + strLength + strCmnd;
            mNWConvergenceSyncThread.send(strCmnd.getBytes("UTF-8"), mClientSocket.getOutputStream());
        } catch (Exception ex) {
        }
    }
    //endregion


    /**
     * Gets the sample channel pixel data as List for parsing TOS- White tile scan
     * @return List of samplePixel data for white tile scan
     */
    @Override
    public ArrayList<Integer> getSamplePixelsDataForWhiteTile() {
        return mlistSamplePixelsWhiteTile;
    }


    /**
     * Gets the sample channel pixel data as List for BOS- Black glass scan
     * @return List of samplePixel data for black glass scan
     */
    @Override
    public ArrayList<Integer> getSamplePixelsDataForBlackGlass() {
        return mlistSamplePixelsBlackGlass;
    }


    /**
     * Gets the monitor channel pixel data as List for parsing
     * @return List of monitor pixel data
     */
    @Override
    public ArrayList<Integer> getMonitorPixelsData() {
        return mlistMonitorPixels;
    }


    /**
     * Gets the pixel energy value of each channel and populates for parsing the data
     * @param command = PixelSelection, channel = MONITOR_PIXEL | BOS-Black Glass | TOS - White tile
     */
    public void obtainChannelPixelsEnergy(String command, String channel) {
        String response = null;
        try {
            if(channel.equals(mContext.getString(R.string.MONITOR_PIXEL))){
                mlistMonitorPixels = new ArrayList<>();
                LogRecorder.logRecord("Monitor Channel Pixel Energy");
            }else if (channel.equals(SAMPLE_CHANNEL_PIXEL_TOS_WHITE_TILE)) {
                mlistSamplePixelsWhiteTile = new ArrayList<>();
                LogRecorder.logRecord("Sample Pixel Energy- White tile");
            }else if(channel.equals(SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS)) {
                if (command.equals("B000")) {
                    mlistSignalDataBlackGlass = new ArrayList<>();
                    LogRecorder.logRecord("Signal Data- Black glass");
                } else if(command.equals("B010")) {
                    mlistDarkDataBlackGlass = new ArrayList<>();
                    LogRecorder.logRecord("Dark Data- Black glass");
                }
            }

            response = sendCommand(command, "CMD_GET_ENERGY", "SINGLE_COMMAND", mnTimeOut);
            LogRecorder.logRecord(response);

            int responseLen = response.length();
            if (responseLen < 6)
                return;

            int nCropStart=6;
            response=response.substring(nCropStart, responseLen-4);

            // Parse the command and populate the datas to corresponding List
            if(channel.equals(mContext.getString(R.string.MONITOR_PIXEL))) {
                parseResponseToList(response, 4, mlistMonitorPixels);
                if (mlistMonitorPixels == null)
                    return;
            } else if (channel.equals(SAMPLE_CHANNEL_PIXEL_TOS_WHITE_TILE)) {
                parseResponseToList(response, 4,  mlistSamplePixelsWhiteTile);
                if (mlistSamplePixelsWhiteTile == null)
                    return;
            } else if(channel.equals(SAMPLE_CHANNEL_PIXEL_BOS_BLACK_GLASS)) {
                if (command.equals("B000")) {
                    parseResponseToList(response, 4, mlistSignalDataBlackGlass);
                    if (mlistSignalDataBlackGlass == null)
                        return;
                } else if(command.equals("B010")) {
                    parseResponseToList(response, 4, mlistDarkDataBlackGlass);
                    if (mlistDarkDataBlackGlass == null)
                        return;
                }

                //Calculating and Populating the sample pixels - black glass data (signal Data- Dark Data)
                if(mlistSignalDataBlackGlass.size() == mlistDarkDataBlackGlass.size()) {
                    mlistSamplePixelsBlackGlass = new ArrayList<>();
                    for(int i=0; i<mlistSignalDataBlackGlass.size(); i++) {
                        mlistSamplePixelsBlackGlass.add(mlistSignalDataBlackGlass.get(i) - mlistDarkDataBlackGlass.get(i));
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    //region Parse the response to list
    public void parseResponseToList(String commandStr, int nCmdLength, ArrayList<Integer> list) {
        int energy;

        try {
            if (commandStr.isEmpty()) {
                return;
            }

            int nStart = 0;
            int nLen = commandStr.length();

            while ((nStart + nCmdLength) <= nLen) {
                String temp = commandStr.substring(nStart, nStart + nCmdLength);
                nStart = nStart + nCmdLength;
                try {
                    energy = Integer.parseInt(temp, 16);
                } catch (Exception ex) {
                    energy = 0;
                }

                list.add(energy);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the standardization vector from the sensor and stores it with the pixel data in a file
     * @param filePath
     */

    public void obtainAndRecordStandardizationVector(String filePath) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(filePath,false));
            //store the calibration vector
            String topOfScaleReference="";
            String topOfScaleRatio="";
            String bottomOfScaleRatio="";

            LogRecorder.logRecord("Standardization Vector Log:TOS Reference");
            topOfScaleReference = sendCommand("P10001A001", "CMD_GET_ENERGY", "SINGLE_COMMAND", 5000);
            LogRecorder.logRecord("Standardization Vector Log:Top of Scale Ratio");
            topOfScaleRatio = sendCommand("P10001A101", "CMD_GET_ENERGY", "SINGLE_COMMAND", 5000);
            LogRecorder.logRecord("Standardization Vector Log:Bottom of Scale Ratio");
            bottomOfScaleRatio = sendCommand("P10001A100", "CMD_GET_ENERGY", "SINGLE_COMMAND", 5000);

            int respLength1 = topOfScaleReference.length();
            int respLength2 = topOfScaleRatio.length();
            int respLength3 = bottomOfScaleRatio.length();

            if(respLength1<6 || respLength2<6 || respLength3<6)
                return;

            //Get the local date format and time format based on device's language.
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(mContext);
            oos.writeObject(mContext.getString(R.string.IDS_DATE));
            oos.writeObject(dateFormat.format(System.currentTimeMillis()));
            oos.writeObject(mContext.getString(R.string.IDS_TIME));
            oos.writeObject(timeFormat.format(System.currentTimeMillis()));
            oos.writeObject(mContext.getString(R.string.label_sensor_mode));
            oos.writeObject(getCurrentMode());


            ArrayList listMonitoredPixels = new ArrayList();
            int nMonitorPixelMaxValue=0;
            if(mlistMonitorPixels!=null && mlistMonitorPixels.size()>0){
                //Monitored Pixel Datas- 32-96, Find the maximum value among them and store it to the internal storage file
                int MONITOR_PIXEL_START_VALUE = 31;
                for(int monitorIndex=MONITOR_PIXEL_START_VALUE; monitorIndex<96; monitorIndex++) {
                    listMonitoredPixels.add(mlistMonitorPixels.get(monitorIndex));
                }
                nMonitorPixelMaxValue=(int)Collections.max(listMonitoredPixels);//  return the highest value in the collection from start value to end value.(32-96)
                oos.writeInt(nMonitorPixelMaxValue);
                WriteResponseData(oos,topOfScaleReference,respLength1);  // Writing TOS Reference
                WriteResponseData(oos,topOfScaleRatio,respLength2);      //Writing TOS ratio
                WriteResponseData(oos,bottomOfScaleRatio,respLength3);   //Writing BOS ratio


                for (int i = 0; i < mlistMonitorPixels.size(); i++) {  //Write Monitor Pixels data
                    oos.writeInt(mlistMonitorPixels.get(i));
                }
                listMonitoredPixels.clear();

                //Sample Pixel (Black Glass) Data (16 - 96)
                listMonitoredPixels=new ArrayList();
                int nBlackGlase_TOS_RefernceValue=0;
                if(mlistSamplePixelsBlackGlass!=null && mlistSamplePixelsBlackGlass.size()>0){

                    //sample channel pixel Raw Data (Black Glass) - BOS Black glass (Signal data- Dark data)- 16-96, Find the maximum value among them and store it to the internal storage file
                    int SAMPLE_PIXEL_START_VALUE = 15;
                    for(int listSamplePixelIndex=SAMPLE_PIXEL_START_VALUE; listSamplePixelIndex<96; listSamplePixelIndex++) {
                        listMonitoredPixels.add(mlistSamplePixelsBlackGlass.get(listSamplePixelIndex));
                    }
                    nBlackGlase_TOS_RefernceValue=(int)Collections.max(listMonitoredPixels); //return the highest value in the collection from start value to end value
                    oos.writeInt(nBlackGlase_TOS_RefernceValue);
                    listMonitoredPixels.clear();

                    //sample channel pixel Raw Data (White Tile) - TOS White tile (Signal data- Dark data)- 32-96, Find the maximum value among them and store it to the internal storage file
                    int nWhiteTileTOS_ReferenceValue=0;
                    if(mlistSamplePixelsWhiteTile!=null && mlistSamplePixelsWhiteTile.size()>0){
                        for(int listSamplePixelIndex=MONITOR_PIXEL_START_VALUE; listSamplePixelIndex<96; listSamplePixelIndex++) {
                            listMonitoredPixels.add(mlistSamplePixelsWhiteTile.get(listSamplePixelIndex));
                        }
                        nWhiteTileTOS_ReferenceValue=(int)Collections.max(listMonitoredPixels);
                        oos.writeInt(nWhiteTileTOS_ReferenceValue);
                        listMonitoredPixels.clear();

                        // Black Glass pixels data
                        for (int i = 0; i < mlistSamplePixelsBlackGlass.size(); i++) {
                            oos.writeInt(mlistSamplePixelsBlackGlass.get(i) );
                        }

                        //White Tile  pixels data
                        for (int i = 0; i < mlistSamplePixelsWhiteTile.size(); i++) {
                            oos.writeInt(mlistSamplePixelsWhiteTile.get(i) );
                        }
                        oos.close();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeStream(oos);
        }


    }

    private void closeStream(Closeable stream) {
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveStandardizationVectorData(String strBtnSave, boolean blnIsHeader) {
        try {
            String strFileNameTemp1 = FileBrowser.BELNETRA_FOLDER + "/" + "standardizationvectorlog";
            String strFile = strFileNameTemp1 + ".csv";

            String strFileNameTemp2;
            String strFile2;

            strFileNameTemp2 = FileBrowser.BELNETRA_FOLDER + "/" + "app_initialdata";
            strFile2 = strFileNameTemp2 + ".csv";
            File[] files = new File(FileBrowser.BELNETRA_FOLDER).listFiles();
            boolean blnIsExist = false;
            boolean blnIsExist1 = false;

            if (!blnIsHeader) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().equalsIgnoreCase("standardizationvectorlog.csv")) {
                        blnIsExist = true;
                        break;
                    } else {
                        blnIsExist = false;
                    }
                }

                writeDataToCSV(strFile, blnIsExist, strBtnSave, blnIsHeader);
            }
            if (blnIsHeader) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().equalsIgnoreCase("app_initialdata.csv")) {
                        blnIsExist1 = true;
                        break;
                    } else {
                        blnIsExist1 = false;
                    }
                }

                if (blnIsExist1) {
                    writeDataToCSV(strFile2, true, strBtnSave, blnIsHeader);
                } else {
                    writeDataToCSV(strFile2, false, strBtnSave, blnIsHeader);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gets the reponses, parse it with required size and updates the values in ArrayList
     * @param oos
     * @param response
     * @param responseLength
     */
    private void WriteResponseData(ObjectOutputStream oos,String response,int responseLength) {
        ArrayList<String> list = new ArrayList<String>();
        ArrayList<Double> listTemp = new ArrayList<Double>();
        parseTopBottomScaleResponse(response.substring(18,responseLength-4),8,list);
        for(int j = 0; j < list.size(); j++) {
            ParseDataSensorMsg objParseData=new ParseDataSensorMsg(list.get(j));
            listTemp.add(objParseData.floatParam(-5));   //converting 32Bit float to decimal
        }
        // Writing the values to the stream
        for(int i=0;i<listTemp.size();i++) {
            try {
                oos.writeDouble(listTemp.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *Parse it with required size for top and bottom scale response and updates the values in ArrayList
     */
    private void parseTopBottomScaleResponse(String strResponse, int nCMDLength, ArrayList<String> list) {
        try {
            if (strResponse.isEmpty()) {
                return;
            }

            int nStart = 0;
            int nLen = strResponse.length();

            while ((nStart + nCMDLength) <= nLen) {
                String temp = strResponse.substring(nStart, nStart + nCMDLength);
                list.add(temp);
                nStart = nStart + nCMDLength;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Writing data to CSV
     */
    private void writeDataToCSV(String s,boolean blnIsExistOnly,String sPath,boolean  blnIsLogInitialHeader){
        ObjectInputStream ois = null;
        FileOutputStream out = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(sPath));  //reading the data from the local file
            ArrayList<Double> listTemp1=new ArrayList<>();
            ArrayList<Double> listTemp2=new ArrayList<>();
            ArrayList<Double> listTemp3=new ArrayList<>();
            ArrayList<Integer> listTemp4=new ArrayList<>();

            ArrayList<Integer> listTemp5=new ArrayList<>();
            ArrayList<Integer> listTemp6=new ArrayList<>();

            //Header Detail
            String date1 = (String)ois.readObject();
            String Date = (String)ois.readObject();

            String time1 = (String)ois.readObject();
            String time = (String)ois.readObject();

            String sensormode1=(String)ois.readObject();
            String sensorMode=(String)ois.readObject();

            int nPixelScaleValue = ois.readInt();

            //Top scale Reference
            int TopScaleReferenceArrayLength=31;
            double dData=0.0;
            for (int i = 0; i < TopScaleReferenceArrayLength; i++) {
                dData = ois.readDouble();
                listTemp1.add(dData);

            }

            //Top scale Ratio
            int TopScaleRatioArrayLength=31;
            dData=0.0;
            for (int i = 0; i < TopScaleRatioArrayLength; i++) {
                dData = ois.readDouble();
                listTemp2.add(dData);
            }

            //Bottom Scale ratio
            int BottomScaleRatioArrayLength=31;
            dData=0.0;
            for (int i = 0; i < BottomScaleRatioArrayLength; i++) {
                dData = ois.readDouble();
                listTemp3.add(dData);
            }

            //Monitor channel Pixel Raw data
            int MonitorChannelPixelRawDataArrayLength=128;
            for(int i=0;i<MonitorChannelPixelRawDataArrayLength;i++)
                listTemp4.add(ois.readInt());

            //sample channel BOS- Black glass (Signal Data - Dark data)-Max Value
            int nSampleChannelBOS_BlackGlassData = ois.readInt();

            //sample channel TOS- White Tile (Signal Data - Dark data)-Max Value
            int nSampleChannelTOS_WhiteTileData = ois.readInt();

            //sample channel BOS- Black glass (Signal Data - Dark data)
            int length=128;
            for(int i=0;i<length;i++)
                listTemp5.add(ois.readInt());


            //sample channel TOS- White Tile (Signal Data - Dark data)
            length=128;
            for(int i=0;i<length;i++)
                listTemp6.add(ois.readInt());

            ois.close();

            File file = new File(s);
            out = new FileOutputStream(file,true);
            outputStreamWriter = new OutputStreamWriter(out);

            String sHeader = "";
            String sRow = "";

            //InitialHeader to be written at once
            if(!blnIsExistOnly){
                // First Header;
                sHeader = "Standardization Vector Log" + StringVSIds.getDelimCSV() + "\n";
                // Second Header;
                String strSpace="";
                for(int iTempCount = 0; iTempCount < 5; iTempCount++) {
                    strSpace = strSpace + StringVSIds.getDelimCSV();
                }
                sHeader = sHeader + strSpace;

                sHeader += "Top of Scale Reference"+ StringVSIds.getDelimCSV() ;
                strSpace="";
                for(int iTempCount = 0; iTempCount < 30; iTempCount++) {
                    strSpace = strSpace + StringVSIds.getDelimCSV();
                }
                sHeader =sHeader + strSpace;

                sHeader += "Top of scale ratio"+ StringVSIds.getDelimCSV() ;
                strSpace="";
                for(int iTempCount = 0; iTempCount < 30; iTempCount++) {
                    strSpace = strSpace + StringVSIds.getDelimCSV();
                }
                sHeader =sHeader + strSpace;


                sHeader += "Bottom of scale ratio"+ StringVSIds.getDelimCSV() ;
                strSpace="";
                for(int iTempCount = 0; iTempCount < 30; iTempCount++) {
                    strSpace = strSpace + StringVSIds.getDelimCSV();
                }
                sHeader =sHeader + strSpace;

                sHeader += "Monitor Raw Data (1-128)"+ StringVSIds.getDelimCSV() ;
                strSpace="";
                for(int iTempCount = 0; iTempCount < 129; iTempCount++) {
                    strSpace = strSpace + StringVSIds.getDelimCSV();
                }
                sHeader =sHeader + strSpace;

                sHeader += "Sample channel BOS data- Black Glass"+ StringVSIds.getDelimCSV() ;
                strSpace="";
                for(int iTempCount = 0; iTempCount < 127; iTempCount++) {
                    strSpace = strSpace + StringVSIds.getDelimCSV();
                }
                sHeader =sHeader + strSpace;

                sHeader += "Sample channel TOS data- White Tile"+ StringVSIds.getDelimCSV() ;
                sHeader += StringVSIds.getDelimCSV() + " \n";

                //Third Header
                sHeader += StringVSIds.getDelimCSV();
                sHeader=sHeader + date1;
                sHeader=  sHeader +StringVSIds.getDelimCSV() +time1+ StringVSIds.getDelimCSV()  +sensormode1+ StringVSIds.getDelimCSV();
                sHeader=sHeader + "Monitor Max between 32-96"+ StringVSIds.getDelimCSV();
                String strData="";
                for(int iTempCount = 0; iTempCount < 3; iTempCount++) {
                    strData = "";
                    for (int i = 400; i <= 700; i+=10) { //Wavelength
                        strData= strData + Integer.toString(i) + StringVSIds.getDelimCSV();
                    }
                    sHeader =sHeader + strData;
                }

                strData="";
                for (int i = 1; i <= 128; i++) {  //Monitor Pixel data

                    strData= strData + Integer.toString(i) + ",";
                }
                sHeader=sHeader + strData;


                sHeader =sHeader + "Max BOS- Black Glass (16-96)"+ StringVSIds.getDelimCSV();
                sHeader =sHeader + "Max TOS- White Tile (32-96)"+ StringVSIds.getDelimCSV() ;
                for (int iTempCount = 0; iTempCount < 2; iTempCount++) {
                    strData = "";  //SampleChannel pixel- Black Glass Data, Sample channel Pixel- White tile
                    for (int i = 1; i <= 128; i++) {

                        strData = strData + Integer.toString(i) + ",";
                    }
                    sHeader=sHeader + strData;
                }
            }


            sRow =  sRow + StringVSIds.getDelimCSV() + " \n";

            //Row Item just after the header
            String block1;
            block1 = StringVSIds.getDelimCSV();

            block1 = block1 + Date + StringVSIds.getDelimCSV()
                    + time + StringVSIds.getDelimCSV()
                    + sensorMode + StringVSIds.getDelimCSV();



            block1 = block1 + Integer.toString(nPixelScaleValue)+ StringVSIds.getDelimCSV();//Monitor max value between pixels 32-96
            for (int iTempCount = 0; iTempCount < listTemp1.size(); iTempCount++) {
                block1 = block1 + Double.toString(listTemp1.get(iTempCount))+ StringVSIds.getDelimCSV();
            }

            mArrCurrSTDZData = new ArrayList<>();

            for (int iTempCount = 0; iTempCount < listTemp2.size(); iTempCount++) {
                block1 = block1 + Double.toString(listTemp2.get(iTempCount))+ StringVSIds.getDelimCSV();
                mArrCurrSTDZData.add(Double.toString(listTemp2.get(iTempCount)));
            }

            for (int iTempCount = 0; iTempCount < listTemp3.size(); iTempCount++) {
                block1 = block1 + Double.toString(listTemp3.get(iTempCount))+ StringVSIds.getDelimCSV();
            }

            for (int iTempCount = 0; iTempCount < listTemp4.size(); iTempCount++) {
                block1 = block1 + Integer.toString(listTemp4.get(iTempCount))+ StringVSIds.getDelimCSV();
            }

            //sample channel pixel (Black Glass) Data (16 - 96) and sample channel pixel (White Tile) Data (32 - 96)
            block1 = block1 + Integer.toString(nSampleChannelBOS_BlackGlassData)+ StringVSIds.getDelimCSV()+ Integer.toString(nSampleChannelTOS_WhiteTileData)+ StringVSIds.getDelimCSV();
            for (int iTempCount = 0; iTempCount < listTemp5.size(); iTempCount++) {
                block1 = block1 + Integer.toString(listTemp5.get(iTempCount))+ StringVSIds.getDelimCSV();

            }

            for (int iTempCount = 0; iTempCount < listTemp6.size(); iTempCount++) {
                block1 = block1 + Integer.toString(listTemp6.get(iTempCount))+ StringVSIds.getDelimCSV();
            }

            sRow = sHeader + sRow + block1;

            outputStreamWriter.append(sRow) ;//Writing into the selected file
            outputStreamWriter.close();
            out.close();

            if(!blnIsLogInitialHeader){
                if(readFromFile()){
                    CompareOldAndCurrentStdModeWithAOV();
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(outputStreamWriter);
            closeStream(out);
            closeStream(ois);
        }
    }

    private void CompareOldAndCurrentStdModeWithAOV() {
        ArrayList<String[]> arrExtractLstData = extractStdvectorLogData(mArrLstInitialData);
        boolean sDeviatedVal = !arrExtractLstData.isEmpty();
        for(int i = 0; i < arrExtractLstData.size(); i++) {
            if (!compareCurrentStdInitialData(arrExtractLstData.get(i),mArrCurrSTDZData))
                sDeviatedVal = false;
        }
        mArrCurrSTDZData.clear();
        mArrLstInitialData.clear ();

        mBlnSTDZVectorWarningStatus = sDeviatedVal;
    }

    /**
     * Extract and build Std vector log data
     */
    private ArrayList<String[]> extractStdvectorLogData(ArrayList<String> mArrLstInitialData) {
        ArrayList<String[]> arrData = new ArrayList<String[]>();
        try{
            String[] arrItem =null;
            for(int i = 3; i < mArrLstInitialData.size(); i++) {
                arrItem = mArrLstInitialData.get(i).split(",\\s+");//To avoid splitting string with two double quotes included sample.
                arrData.add(arrItem[0].split(","));
            }
        }
        catch(Exception ex){
            arrData=null;
            ex.printStackTrace();
        }
        return arrData;
    }

    /**
     * Compare Standardization vector initial data and current data
     */
    private boolean compareCurrentStdInitialData(String[] arrLstString, ArrayList<String> arrayList) {
        ArrayList<String> arrCompareData = new ArrayList<>();
        for(int i = 36; i < 67; i++){
            arrCompareData.add(arrLstString[i]);
        }

        for(int i =3; i<arrCompareData.size(); i++) {
            double currentData = StringVSIds.parseDoubleValueFromString(arrayList.get(i));
            double oldData = StringVSIds.parseDoubleValueFromString(arrCompareData.get(i));
            double deviatedData = (currentData-oldData)/ oldData;

            if(deviatedData > 0.3)
                  return false;
        }

        return true;
    }

    /**
     * To read the initial standardization vector data from file
     */
    private boolean readFromFile() {
        String sFilePath = FileBrowser.BELNETRA_FOLDER+"/"+"app_initialdata.csv";
        File file = new File(sFilePath);
        int nFileSize = (int) file.length();

        if(nFileSize == 0)
            return false;

        ArrayList<String> lines = new ArrayList<>();
        byte[] bytesArray = new byte[nFileSize];
        InputStream is;
        try {
            is = new FileInputStream(file);
            is.read(bytesArray);
            int startIndex = 0;
            int endIndex = 0;
            for(int i = 0; i < nFileSize+1; i++){
                if(i == nFileSize||bytesArray[i] == '\n'){
                    endIndex = i;
                    int size = endIndex - startIndex;
                    byte[] strLinebyteBuffer = new byte[size];
                    for(int j = 0; j < size; j++){
                        strLinebyteBuffer[j] = bytesArray[startIndex++];
                    }
                    lines.add(new String(strLinebyteBuffer, StandardCharsets.UTF_8));
                    startIndex = endIndex;
                }
            }

            is.close();
            mArrLstInitialData = new ArrayList<>(lines);

            return true;
        } catch (Exception exe) {
            exe.printStackTrace();
            return false;
        }
    }

    //returns warning status based on initial and current vector difference
    @Override
    public boolean getSTDZVectorWarningStatus(){
       return mBlnSTDZVectorWarningStatus;
    }

    @Override
    public boolean canSupportRunMode() {
        return false;
    }

    protected String getInstrumentType() {
        return "AEROS";
    }
}
