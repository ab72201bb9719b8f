package com.belnetra.essentials.vista;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belnetra.essentials.VistaSensor.R;
import com.belnetra.essentials.basesensor.BaseSensor;
import com.belnetra.essentials.basesensor.ParseDataSensorMsg;
import com.belnetra.essentials.comminterface.IDeviceComm;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.convergenceservice.NotificationThread;
import com.belnetra.essentials.convergenceservice.ConvergenceSyncThread;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

/**
 * <h1>VistaSensor</h1>
 * <p><b>VistaSensor</b> This class implements the support for the Vista sensor.</p>
 * Methods are designed with device command types
 */
public class VistaSensor extends BaseSensor {
    public static final String LAST_STANDARDIZE_STATUS = "LAST_STANDARDIZE_STATUS";
    public static final String SENSOR_MODE = "SENSOR_MODE";
    public static final String STANDARDIZED_TIME = "STANDARDIZED_TIME";
    public static final String STNDZ_TimeInterval = "TimeInterval";
    protected char mInstType;
    protected String mFirmwareVersion;
    protected String mSensorName;
    protected String mSerialNumber;
    protected long mStartWL;
    protected long mEndWL;
    protected long mInterval;
    protected long mSpectralPoints;
    protected int mCapabilties = 0;
    protected String[] mSensorModes;
    protected char mVistaFlavor = '0';
    protected double mModeAreaView = 0.0;
    protected int mProductID = 0;
    protected final int BOTTOM_OF_SCALE = 0;
    protected final int TOP_OF_SCALE = 1;
    protected boolean mCapabilitesStatus = false;
    protected int mStdzType = 0;
    public boolean mStdzStatus = false;//Check if device is standardized
    private int mStdzResultCode = 0;
    // TimeOut for Read Device Command
    private final int nTimeOutRead = 7000;
    // TimeOut for Read Haze Device Command
    private final int nTimeOutReadHaze = 12000;
    // TimeOut for Sensor Standardization
    private final int nTimeOutStdz = 20000;
    private Socket mClientSocket;
    private ConvergenceSyncThread mNWConvergenceSyncThread;
    private NotificationThread mNotificationThread;
    private Socket mNotificationSocket;
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            switch (msg.what) {
                case NotificationThread.NW_ASYNC_RECEIVE:
                    // Extract data included in the Message
                    data = msg.getData();
                    byte[] ack = data.getByteArray("async_notifcation_data");
                    mSensorEventListener.onReceiveNotificationMessage(ack);
                    break;

            }
        }
    };
    /*
     * Product IDs
     */
    private static final int BELNETRA_VISTA_REFERENCE_PRODUCT_ID = 23205;
    private final static String IDS_TRANSACTION_STATUS_ACTIVE = "ACTIVE";
    public String mStrCommand = "";
    String[] respRead = new String[]{
            "\u00011021H00003F8047453F80A7B63F801E073F800D6B3F800BEE3F8006703F8004953F8008653F8006D13F80066D3F8005B93F80046A3F8001883F8002973F80047D3F8004B23F8000F83F8001223F80014D3F8001FF3F80002C3F80029F3F8002323F8000533F7FFDB83F7FEE523F7FEC173F7FEFAC3F8002703F7FDF9B3F7FDADC033B139DA",
            "\u00011021H00003F2D56173E8B5A593E725C083E74D2FE3E79B73B3E7E1F173E813ED33E8393843E85BDD03E87CA313E89E02B3E8BFE8D3E8E12553E9007EC3E9203E73E93E1633E95C3613E97924E3E9959913E9B19473E9CB8473E9E41333E9FC2733EA13EFA3EA298863EA3F8A53EA5AC323EA733DC3EA89B283EAA2C893EABC465033A03B38",
            "\u00011021H00003F5E4CC63F01673B3EE9E9653EEB35A53EEE48383EF1030F3EF3B6BA3EF69DEC3EF93E7F3EFBA0363EFE1C283F004A963F0181813F02AE773F03D5923F04F2FF3F060FFE3F071DAE3F081F103F091EB53F0A0D0D3F0AEDC43F0BCA0D3F0CA0BB3F0D721F3F0E423E3F0F21443F0FF2503F10C3F73F11A1163F128354033A03B48",
            "\u00011021H00003F3842323E9A1EE53E86BDA73E87AC7D3E89AD683E8AE9333E8B995B3E8C53413E8D3D813E8E642B3E8FE8BC3E91B77F3E9399DE3E9584FD3E976F263E9946E33E9B17B43E9CCDC53E9E74B23EA02C4F3EA1CCB23EA361013EA508FA3EA6B4003EA82D0A3EA9AF953EABCA703EADB29B3EAF6B123EB113A73EB2DF4E033B03C12",
            "\u00011021H00003F5B3E6D3EF9D77E3EE1696A3EE2B6653EE5E3D53EE88B6E3EEB56AB3EEE66D73EF11E4F3EF381373EF6133D3EF8AB1A3EFB1D293EFD8BB53EFFEC4E3F0119893F0237243F0347D13F04502B3F055AA43F0651CE3F073C753F081FE73F08FE073F09CEA03F0AA26A3F0B8EB73F0C6B303F0D49803F0E282F3F0F07F4033A03BAC",
            "\u00011021H00003F7192A93F30E6443F2596893F256F823F25CD8D3F25B41B3F2504D63F2439113F23AA603F233EF43F23304D3F23705D3F23C81C3F243DFB3F24BD393F2524523F258B2F3F25DC793F262F353F2689AC3F26E8043F273B763F279E493F28083A3F2868E93F28D2873F2956C23F29D9773F2A40173F2ACEB03F2B77FE033A03A2C",
            "\u00011021H00003F7519ED3F4110663F3707683F370A853F37CB1F3F383D403F387D763F38BBBE3F38F4793F39249B3F3987543F3A15A23F3A98E53F3B22C63F3BB9363F3C41A93F3CC0713F3D321C3F3DA3353F3E1D293F3E8BF23F3EED373F3F505C3F3FB5303F401A553F4084453F40E6F83F4145983F41A7F73F4211B03F428FE2033A03A68",
            "\u00011021H00003F6363CB3F0F1BA43F02882A3F029E393F03ACEB3F04BF3C3F05C1533F06B9EE3F07A9E73F0879783F0948A43F0A230D3F0AEFB93F0BBEC33F0C8FC23F0D53463F0E11F53F0EC32A3F0F72E83F101D6F3F10BCDC3F1145E73F11CF2E3F1257D03F12D5533F134DBA3F13D7A73F145D333F14D5183F155E863F15E8DF033B03AFF",
            "\u00011021H00003F701B183F2FCF7B3F2402953F23F98E3F24CC713F252CCD3F25662D3F25B8103F2607413F26519D3F26D31D3F277D103F2817AB3F28C6DD3F2976283F2A11D03F2AA6D63F2B31333F2BBAB73F2C47893F2CCA6B3F2D44F33F2DC0FA3F2E3C473F2EACD33F2F1EDC3F2F9E1A3F3024893F3099F03F3115FB3F319FDF033903AF2",
            "\u00011021H00003F70EACA3F314F273F2575D03F25CE3C3F26ED963F27F1213F28D2CE3F29D2D33F2ABBE53F2B92F03F2C703C3F2D43D43F2E17863F2EE59C3F2FA6A03F30654B3F3116943F31C38C3F326F923F3308E63F33953B3F341D453F34991F3F3511F43F3588333F35FE6C3F3689833F3713573F3793243F3814683F389844033B03A39",
            "\u00011021H00003F6B197A3F2172663F1475933F146B5C3F1510293F15853E3F15B2E43F15CA1F3F16122E3F167B9A3F17075C3F17AA213F18560F3F190B9E3F19B7803F1A60343F1B021C3F1B9B113F1C31EB3F1CC9E33F1D54733F1DD9563F1E5F273F1EDEEB3F1F59423F1FDB013F206F9C3F2106283F2190623F220DFB3F22AB74033B03A2F",
            "\u00011021H00003F666D0E3F14200A3F073A363F07BF043F092D303F0A71CF3F0BB48D3F0D0E193F0E459D3F0F6D543F10972D3F11C3843F12DCF63F13F6ED3F15059D3F160CA93F17078C3F17F4433F18D9D03F19BCC83F1A8F643F1B4F7D3F1C10643F1CCF703F1D7EAF3F1E27213F1EEC023F1FBAA63F206D0B3F2121FF3F220043033A03ABC",
            "\u00011021H00003F6C1AF13F221ACC3F15E4DE3F167D3F3F17F56F3F193DBD3F1A8B0B3F1BF3BC3F1D37EF3F1E67883F1F9BCB3F20CDF73F21F0373F230B3A3F24183A3F251C8D3F2616A33F2708313F27F26F3F28D7E93F29ABA33F2A6D593F2B2C273F2BE6953F2C92923F2D4F123F2E1E203F2EEE5D3F2F926D3F3040D03F3105CB033B03B45",
            "\u00011021H00003F65F5693F12C4043F06499D3F06C9973F08426C3F098B233F0AD9B73F0C42A43F0D85D03F0EC7E73F1008C33F11426A3F126B5A3F138E4E3F14A9C03F15BAAD3F16C3133F17BEC63F18B3E03F199DB83F1A7BE43F1B4DBC3F1C20893F1CEA073F1DA44D3F1E6B683F1F40E53F201BF13F20E1B83F2197CD3F226D43033A03AC6",
            "\u00011021H00003F598BD73EF6B9033EDD17163EDE376A3EE1286B3EE3B7B43EE637873EE8E21E3EEB53B83EEDADAB3EF00C553EF26C853EF4A9793EF6D5493EF8F5FE3EFB034D3EFCF2063EFECE7E3F004FAF3F0137333F020C203F02CD7C3F0391F23F044B233F04E5493F0580393F0669D63F073F243F07EDB83F08A4993F096395033B03B76",
            "\u00011021H00003F58BE0F3EF3009D3EDA48D93EDB611C3EDE4F523EE0CE8C3EE34EF03EE5FD833EE8657A3EEAC0183EED27A33EEF968B3EF1DB1E3EF3FFFB3EF61D2E3EF8245B3EFA19203EFBF4593EFDC8253EFF925D3F009BE03F015D533F0220763F02D99E3F037B163F0422223F04F5DC3F05BFE53F0679663F0737AE3F07FEB8033A03C0E",
            "\u00011021H00003F36851D3E98DA633E84EBEC3E863A2E3E88F0BF3E8B37193E8D6FE53E8FD6153E9213943E944C113E96A1883E99078C3E9B60F63E9DABED3E9FF0EE3EA227B53EA44C1D3EA65B9B3EA862DF3EAA68CA3EAC50333EAE1C623EAFF5EB3EB1B43E3EB34EDA3EB4F2B83EB70C093EB8FDD73EBAB31C3EBC8A3B3EBE6139033A03C72",
            "\u00011021H00003F381B613E9AF83C3E8743403E8823583E8A083F3E8B22883E8BA26A3E8C19883E8CC7863E8DC7443E8F338A3E90E7F03E92B6373E9494DE3E9673FA3E983A803E99F05D3E9BA3013E9D483A3E9EF7873EA08AC83EA227103EA3C4A93EA56F483EA6EF4B3EA879F23EAA73863EAC58243EADF90A3EAFB0003EB187D4033B03B53",
            "\u00011021H00003F3842323E9A1EE53E86BDA73E87AC7D3E89AD683E8AE9333E8B995B3E8C53413E8D3D813E8E642B3E8FE8BC3E91B77F3E9399DE3E9584FD3E976F263E9946E33E9B17B43E9CCDC53E9E74B23EA02C4F3EA1CCB23EA361013EA508FA3EA6B4003EA82D0A3EA9AF953EABCA703EADB29B3EAF6B123EB113A73EB2DF4E033B03C12",
            "\u00011021H00003F47E0593EBEE71A3EA833EC3EA936F73EAC10DC3EAE85953EB10D603EB3D6923EB65BE23EB8D00B3EBB492C3EBDCEBE3EC03B573EC27BD63EC4BDB83EC6EA1E3EC905003ECB0E053ECD0B193ECEFD2B3ED0C45B3ED2763A3ED439083ED5D8C33ED75C363ED8FCAC3EDAD9543EDCB4C93EDE58143EDFFD153EE1B1A9033B03CBF",
    };
    String[] respHaze = new String[]{"\u00011F91H00003F7FEF2B3F800B313F8003C83F7FEEF93F7FFAD53F8000353F8001A93F8003043F8000CF3F8001333F8003763F8002C43F80088A3F8001803F8001FC3F8002E03F80040A3F8002503F8001203F8000643F8000403F8000BB3F8001E03F8002183F7FFB893F8003803F8000E83F8003FD3F800C7B3F8004013F7FFF51397FD8003816C2003832BB8037B1B000371DC8003865D8803893C2C038860F00386EAA80380355803733880036AEB400380CF280387F3A003714E20036B3F40037C7CF000000000000000000000000000000000000000000379DFF0038C057803814028038749D00000000000000000039389040392B4AE03A1E86D8033B6CBE",
            "\u00011F91H00003F697B603F1EF5AF3F12BF3A3F12D5963F1395293F13FCC53F1437C73F14572B3F149F583F1511323F15B1A23F1665C03F1730673F17E8FD3F18A37A3F195D553F1A13573F1ABA2D3F1B63FF3F1C09F53F1CA6C33F1D3AC13F1DD35B3F1E6EED3F1EFEAD3F1F8EB33F2034333F20D2943F216AF13F22035E3F22AA363F273A0A3E99B6963E82F1413E805CFE3E7DB1DD3E7BD29C3E78BF663E74B43A3E71CA073E6F316F3E6C8E4C3E6A16643E6803E13E66133D3E6432F03E626A5C3E6091A23E5E9C5E3E5C98D23E5A9CAE3E5898203E5685973E5479FF3E527ACE3E5075BB3E4EAC173E4CF3C23E4B408B3E49982F3E47F0083E4669D8033C72FB",
            "\u00011F91H00003F68AD7C3F196F723F0C33623F0BFB593F0C562E3F0C8A573F0C41AA3F0BB4323F0B953A3F0BB5AB3F0BF96B3F0C63F53F0CF6CB3F0D87A23F0E1F233F0EB4013F0F444E3F0FC5C43F1046253F10CA093F11470B3F11BD1A3F1236853F12B6923F1331CF3F13B5163F14472F3F14D4C83F155D273F15DBB73F167F403F2C3CA73EA251453E89CF313E8730A43E85B2713E84A67B3E82E5653E80ABF73E7E293C3E7B83263E78E4BA3E76B8233E74EAF43E734E623E71BE8E3E703D5E3E6EA66A3E6CFE203E6B2F5A3E69729E3E67B38B3E65D4EA3E6416A83E6255053E609EFC3E5F21243E5DD3713E5C35203E5AE89A3E5998633E584DED033B72CD",
            "\u00011F91H00003F6DCB4D3F27FF433F1B20CA3F1B2CB03F1BFB4E3F1C8E023F1CE9B03F1D3FAA3F1DB7973F1E47AF3F1EF2523F1FABB53F2071D93F212CC83F21E3CF3F2292713F2341113F23E1B83F2478513F2516A53F25A9383F2630CE3F26BC9E3F2744ED3F27C3003F2843F03F28DEFD3F296EC63F29FA9C3F2A61613F2AF3BF3F29A6713E9FDEA53E87E4E33E851FBF3E839CFA3E82C2293E814CC13E7ED69B3E7C14B23E7992363E76E8673E746AB23E724D713E702B543E6E2B8F3E6C46F43E6A50033E683C3B3E66170C3E63F7933E61C9F13E5F83553E5D4D7D3E5B2D4E3E58F6C23E56E9F93E5508D53E533ECD3E516CFF3E4FB4F13E4E3B5F033C73CA",
            "\u00011F91H00003F5712163EF06DD73ED76D613ED82E523EDAC0EF3EDD19D33EDF6B323EE1EB9A3EE437D93EE686BF3EE8CEA23EEB0DEB3EED48713EEF5DCB3EF16DF33EF375F23EF56BE13EF745483EF915103EFADB6B3EFC86113EFE19733EFFAE8E3F0096B13F0151513F0208B93F02CC773F0397093F0453B33F0503033F05C47D3F1F10DA3E874D023E661A8D3E6362633E6315183E637B5D3E6350903E62D3973E628E913E6232943E619CC63E61216B3E60B4D23E60304B3E5FBAE93E5F3D2A3E5EAD333E5DF8E33E5D22FE3E5C3EBA3E5B40F33E5A2C423E5909E63E57F3E93E56BF183E55AC2B3E54D1323E53D4CF3E53022F3E51FA613E50D645033B7388",
            "\u00011F91H00003F6901E03F1D4D123F1080A83F1033C43F1076043F1049B93F0FA6343F0ED2423F0E53183F0E29123F0E57963F0EBC813F0F4C093F0FCF653F1056493F10D7E03F1154983F11C6363F1234323F12A26F3F1312843F137F5A3F13FDC73F1487163F15059B3F1587563F1624373F16BD233F1753413F17E9A93F1897533F298A333E9DDCF83E863F993E83760C3E81BDE63E8055B83E7C5E193E7738223E735B343E7012FC3E6D0FAA3E6A71C33E685EB53E66535A3E6467093E62885E3E60A1C93E5E94643E5C6A833E5A495A3E5838583E56123B3E5420CB3E5240CB3E50537D3E4E82BB3E4CF2B43E4B8F4F3E4A24383E486E2F3E473E6F033D7126",
            "\u00011F91H00003F5BAA233EFF7B6C3EE65AB03EE71BFC3EE9A83A3EEC04213EEE4A373EF0BE503EF317AC3EF563893EF7A2843EF9E74D3EFC23293EFE30BF3F001AA73F011A813F020F9E3F02F8A03F03DDDB3F04B9093F0585813F06495F3F070E2A3F07CD353F0878DE3F0932B73F0A00C43F0AB9843F0B7FCD3F0C34DA3F0CF8D93F12D6013E6BFCCA3E46C71A3E43A7163E42B4013E429E723E41FC8C3E40E5193E401F413E3F7DE33E3E9EA93E3DADB53E3CE90D3E3C1A6A3E3B4AE83E3A8ED73E39C2BA3E38D3913E37CF0E3E36CD0F3E35B81B3E3489883E3356603E3232B83E30EC1C3E2FDA353E2EF19E3E2E068C3E2D26E33E2BF3393E2B5D71033D73FE",
            "\u00011F91H00003F56FD763EEB00163ED2E0803ED410B23ED6F2CB3ED99E723EDC20B13EDEE7193EE181AD3EE415D43EE6ABA93EE936603EEBBC873EEE1B213EF069223EF2ABBF3EF4E8E63EF70ACB3EF9160B3EFB1A0F3EFD01923EFEC60E3F004A983F012A4E3F01FE8D3F02D81E3F03BF4C3F04A52E3F05833C3F0667133F0760C83F19671F3E7D98BB3E57AC983E54C04A3E540E143E5435F23E53B9C93E52C0FB3E522E0A3E519CC93E50C3AC3E4FD5063E4F1A5F3E4E3C983E4D5A893E4C7CB13E4B92483E4A80013E495D233E482D4F3E46D4BA3E45708C3E43F9FD3E4294F83E4116B13E3FC2563E3E9BDA3E3D45943E3C3E123E3B3BFD3E39E18A033B7409",
            "\u00011F91H00003F4F2E963ED62B3D3EBE84DC3EBF5DE53EC1FD0C3EC447DF3EC69D183EC920843ECB7D013ECDE51C3ED04C313ED2A2F53ED4FC0D3ED71B793ED937953EDB3E0F3EDD48BB3EDF3D503EE11E613EE2FBDC3EE4B3873EE649243EE7EA9F3EE985A03EEB1B813EECA2583EEE5A4F3EF005673EF1A4393EF338B33EF4F08B3F1A08333E7D9C8D3E575C943E54F0DE3E54E1863E5577733E55770C3E55195C3E550C423E550BF03E54BC773E54672A3E542D2C3E53D5913E5383563E53376D3E52C5843E52302A3E517EA53E50BD6F3E4FE7723E4EF4A43E4DF45A3E4CFDAA3E4BFD0C3E4AF06B3E4A45873E4928873E4825D33E475B743E46A019033C7454",
            "\u00011F91H00003F68552A3F1252AE3F04A5573F036D393F01E16D3EFEC1353EF69C253EECFE8D3EE5F0BD3EE106BF3EDDAD903EDBAE573EDA8D583EDA760A3EDA3C8F3ED9D6B63ED965133ED8EA273ED8689A3ED7FA6A3ED7FF2E3ED82BB63ED8A91D3ED962DA3EDA23D53EDB08703EDC2B933EDD689B3EDE95983EDF9D303EE13CEC3F3A761C3EC28D783EA7DFFC3EA4908C3EA1ECA63E9F34663E9B234F3E9652893E92BD813E8FFA623E8DAAB33E8BEC1C3E8A8FF73E89637F3E8842993E871EA43E85F8F83E84BA8F3E83707B3E822F9B3E810B5E3E7FCC0A3E7DC1873E7BD92F3E79DD863E782CD93E76A8723E7549ED3E73DF8E3E72C4903E715A12033C75EF",
            "\u00011F91H00003F6D43FC3F2811BE3F1C72183F1C4C9C3F1D50D73F1E3CBD3F1F1C6A3F1FF4BF3F20D8213F21E3D83F22E1333F23D85A3F24B95D3F25761E3F2633703F26E3FC3F2790F43F2835D63F28CFB23F2969013F29F1DE3F2A6A963F2AF1C93F2B6D593F2BC4873F2C2E103F2CD6463F2D58AA3F2DDC8E3F2E56943F2EC2BD3F4646E53EE9D2373ECDF9C23ECB0B523ECA4A043EC9F0823EC91C8B3EC7FE063EC7377E3EC691753EC5BD943EC4FB1F3EC431563EC338DD3EC257753EC171EF3EC087C83EBF73CB3EBE4EFE3EBD2F673EBBF78C3EBAACC73EB96CE93EB81EC43EB6B8493EB570333EB478F13EB352F03EB21E0A3EB1156C3EAFE6CA033D74FB",
            "\u00011F91H00003F727D313F3C9DEC3F31F85B3F31A7C83F3277D23F3309523F33874D3F34119A3F34A8C93F3577C63F3638723F36FBD73F37A1343F3820033F38A1223F390DAA3F397F883F39EB0A3F3A4D7D3F3ABB6C3F3B17C83F3B692C3F3BC6D83F3C178C3F3C366C3F3C67A73F3CF1C63F3D53663F3D9DD83F3DE0813F3E40593F4ECE133F0779B83EF2E4FA3EEF314F3EEDCB403EECDBF03EEB59123EE964073EE7F6EB3EE6D4973EE57DAD3EE435393EE2EA873EE1762D3EE00CDA3EDEAD073EDD452B3EDBBC7B3EDA28A73ED894223ED6FB533ED544453ED3A3E83ED1FEF53ED01FFF3ECE6D513ECD3A5E3ECBB3193ECA50243EC8E78A3EC77C10033E74E2",
            "\u00011F91H00003F67EEE83F18D95C3F0CB11E3F0CAA033F0DE3B63F0EF7BE3F0FFB813F1106A93F1219CA3F134FC13F146AEA3F158C023F168EDE3F1775923F1856E43F192BFF3F1A03673F1AC5F63F1B84763F1C3EB83F1CE95B3F1D88243F1E2C0A3F1EC5D93F1F3C993F1FC09A3F2075F33F2125073F21BEBA3F2246E03F22D70A3F45629E3EE180613EC68AD43EC42F143EC3EC843EC4007D3EC3A7F33EC2FFE93EC2B35B3EC285C13EC20FF53EC19F033EC129083EC098063EC0035A3EBF68833EBEBE103EBDEB2F3EBD03793EBC205F3EBB18413EBA042C3EB8FB673EB7DCB03EB6A1733EB5836D3EB4A6B63EB3B8513EB2A8163EB180EC3EB094DF033E7429",
            "\u00011F91H00003F4164E13EAE7BA53E98EB163E9920383E9AC7173E9BF3B43E9CB2483E9D5F8A3E9E65E83E9FCA633EA15DAA3EA3305C3EA51BAD3EA6DC7F3EA89FA83EAA53463EABFE173EAD95D33EAF1F4D3EB0ABF93EB21E9D3EB388753EB501263EB685F43EB7DD1F3EB94C5B3EBAF8C73EBC8B4B3EBE0A2D3EBF58653EC0EFCC3F17F7F83E6D022B3E4982E43E47807A3E47B2593E47CE853E46F0693E45A93A3E4512423E4503AF3E44FB073E452BCD3E458F613E45D4163E4625993E4673BD3E46A88B3E46A9523E469B863E467B4E3E464A5A3E45F9383E45BB7C3E4580D23E451E773E44C2F73E44A5C33E44ADDA3E448A5D3E4441703E445131033C742E",
            "\u00011F91H00003F4D079B3ECCBA413EB56A593EB5EC033EB873163EBABA753EBCF61F3EBF5FF43EC1C6FE3EC44FD53EC6B7763EC91A333ECB73F43ECD8ACB3ECF95C73ED18E943ED386263ED55F013ED72E843ED8F7A83EDA9F413EDC293A3EDDD0A93EDF56EC3EE09D243EE201153EE3D89F3EE5942B3EE71E653EE875133EE9E1F13F25ECEA3E8F880E3E7601543E73D24C3E74B2CD3E75FDF03E76B5933E7733FF3E77FF383E78F20A3E7984BA3E7A091C3E7A92423E7ACB8F3E7B06A73E7B3CB23E7B65E93E7B50223E7B001E3E7AB40D3E7A34753E7991F13E78F76D3E7856713E775CE43E76959C3E765B6A3E75E9303E7575BE3E74D0F93E73C226033C74DF",
            "\u00011F91H00003F4E1C5E3ECF488E3EB84F043EB926313EBBF8063EBE811E3EC123F23EC3EF3F3EC69EF03EC9822C3ECC4BC83ECF07743ED1B17D3ED412033ED660253ED8A47D3EDADFD93EDD05A63EDF1A653EE118E63EE2F2DA3EE4BD0E3EE697EF3EE85EDB3EE9F6973EEB9D943EED93BC3EEF6DD63EF12C553EF2E2D73EF490603F1D05C53E80BA3D3E5ADAC33E58BA5C3E59551C3E5A6B423E5B0C2E3E5B650E3E5C19773E5CE8A83E5D54B83E5DBE193E5E0ACA3E5E3B4A3E5E66F83E5E83743E5E8FB43E5E66F33E5E07B53E5D8E173E5D10823E5C6CFC3E5BCB473E5B33CF3E5A63E73E598A2C3E5922F63E585C413E578DD43E56D60D3E566C8D033D75A4",
            "\u00011F91H00003F5312813EDE1D873EC66B923EC6F4813EC988E93ECBE4383ECE46A93ED0CB7E3ED3478B3ED60A8A3ED89F923EDB27B53EDDA4723EDFD11C3EE1E8ED3EE3FEA13EE60B513EE7F1FD3EE9D46D3EEBA8213EED48933EEEDFBC3EF08C713EF21AEE3EF38E043EF507E83EF6D2C93EF8883D3EFA086C3EFB893B3EFD1CC53F2401CA3E8CFA5B3E7117513E6E73363E6EAD213E6F945E3E6FF7003E70102A3E7082E33E712B9A3E716CD63E71BAD33E7216BE3E7202B93E71F2393E71F3623E71DEBE3E7190123E711A783E7099093E6FDC3B3E6F12533E6E4C813E6D8CB03E6C9FD03E6BB8963E6B4B103E6AA6B03E69E83A3E694B043E687688033E74D4",
            "\u00011F91H00003F6933423F1B27403F0E8CEE3F0E59363F0F54293F104AFF3F11467D3F1246B93F135DD73F14B2A53F15E2873F170AE53F18286F3F1915F53F19FB553F1ADFDD3F1BC78C3F1C9E5B3F1D6D393F1E3A2F3F1EEF883F1F9EB33F205A703F2108C23F21A9B73F225A153F23134C3F23C6CF3F247B623F2520D23F25CFE63F2793AC3E9B46A13E8407603E812CE73E7FD5483E7E98633E7CC2173E7A3FF83E78985D3E77493B3E75770B3E73BE8A3E7223B73E7048373E6E74433E6CB66E3E6AFA573E690AA73E67186D3E65164D3E62ED963E60C3153E5EB22E3E5C969C3E5A72923E5874843E56917C3E54C38B3E532BC63E516D303E4FAD39033E72A3",
            "\u00011F91H00003F6CF2BE3F2407703F17D3A43F178A063F186EED3F1957423F1A45243F1B3A093F1C476A3F1D959D3F1EB8243F1FD8773F20F3AF3F21CCBF3F229A5E3F23746B3F244C583F250EAF3F25CAEE3F2682133F2726903F27C4E63F28708E3F291C7B3F29AC863F2A46F13F2AECB23F2B96C83F2C36093F2CD29E3F2D64943F206C7C3E8D12B43E6D8F423E67F70B3E6559033E641CF53E6252003E5FD4633E5E3E403E5CFAC53E5B3EF73E59A8033E5834393E5663B43E54B9973E5332493E51B1D63E4FF6A83E4E32CB3E4C71F33E4A939A3E48AD8F3E46D09E3E4518E03E4320C63E416E7A3E3FFA1E3E3E55053E3CC3193E3B44EE3E39BD24033E72D9",
            "\u00011F91H00003F6688E93F1581F03F08BDA83F08860C3F097D0B3F0A72053F0B71B93F0C6F5B3F0D8B9B3F0EEB283F101D7A3F114A163F1277003F136D933F1457B73F1547863F1639253F1719EC3F17F1BA3F18C2DB3F1981393F1A3A0F3F1B02263F1BC13B3F1C71573F1D26AA3F1DF1CD3F1EAF643F1F70953F2025003F20EBAD3F2CBE303EA3513D3E8B7C333E88B67A3E879A673E872CDC3E865EB43E853A9C3E848C193E840DB33E8344AE3E8282A13E81E21B3E8108DA3E803A693E7EDA943E7D42EC3E7B7A813E7995023E77ABF13E759DA03E7370B03E7171373E6F636F3E6D36BC3E6B3B853E6934EF3E672A503E6556583E63C00F3E6126D6033D725A"
    };
    private String mStrStdOption = null;
    private ArrayList<MeasurementData> mSensorRunData = new ArrayList<MeasurementData>();
    private int mRunStatus = 0;
    private int mReportNumber = 0;
    private int mMeasurementInReport = 0;
    private int mColorStatus = 0;
    private double mHeight = 0.0;
    // TimeOut for Sensor Capabilities
    private final int nTimeOutCap = 5000;
    //For RunData Preparation
    final int STATE_SOH = 0;
    final int STATE_HEADER = 1;
    final int STATE_PAYLOAD = 2;
    final int STATE_CHECKSUM = 3;
    // pixel data of the monitor and sample channels
    public ArrayList<Integer> mlistMonitorPixels = null;
    public ArrayList<Integer> mlistSamplePixelsTOS = null;
    public ArrayList<Integer> mlistSamplePixelsBOS = null;
    public ArrayList<Integer> mlistSignalDataBOS = null;
    public ArrayList<Integer> mlistDarkDataBOS = null;
    private ArrayList<String> mArrCurrSTDZData = null;
    private ArrayList<String> mArrLstInitialData = null;
    public boolean mBlnSTDZVectorWarningStatus = true;
    /**
     * Constructor
     *
     * @param context      is reference to android application context.
     * @param oDeviceComm is reference to the device communication interface.
     */
    public VistaSensor(Context context, IDeviceComm oDeviceComm) {
        super(context, oDeviceComm);
        initialize();

        if (StringVSIds.blnIsConvergenceEnabled) {
            connectToService();
            startNotificationSocket();
        }
    }
    public void connectToService() {
        if (mClientSocket == null) {
            mNWConvergenceSyncThread = new ConvergenceSyncThread();
            mClientSocket = mNWConvergenceSyncThread.connect("127.0.0.1", 6000);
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
        if (StringVSIds.blnIsConvergenceEnabled) {
        try {
            if (mClientSocket != null) {
                InputStream inStream = mClientSocket.getInputStream();
                inStream.close();
            }
            if (mNotificationThread.mSocket != null) {
                mNotificationThread.DisconnectToService();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
    }
    /**
     * Description:<br>
     * <p>This function notifies the convergence service that a device transaction has been started</p>
     *
     * @throws none
     */
    @Override
    public String beginTransaction() {
        if (StringVSIds.blnIsConvergenceEnabled) {
        try {
            if (mClientSocket == null) {
                connectToService();
            }
            String strTemp = "+++R U ACTIVE+++";
            strTemp = strTemp + footerForDecorativeCmd();
            String strLength = String.format("%03d", strTemp.length() + 4);
            String strCmd = headerForDecorativeCmd() + strLength + strTemp;
            byte[] byts = strCmd.getBytes("UTF-8");
            mNWConvergenceSyncThread.send(byts, mClientSocket.getOutputStream());
            byte[] readData = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeOutRead);
            return new String(readData);
        } catch (Exception e) {
            Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
        return IDS_TRANSACTION_STATUS_ACTIVE;
    }
    /**
     * Description:<br>
     * <p>This function notifies the convergence service that a device transaction has been ended</p>
     *
     * @throws none
     */
    @Override
    public void endTransaction() {
        if (StringVSIds.blnIsConvergenceEnabled) {
        try {
            String strTemp = "+++COMPLETE+++";
            strTemp = strTemp + footerForDecorativeCmd();
            String strLength = String.format("%03d", strTemp.length() + 4);
            String strCmd = headerForDecorativeCmd() + strLength + strTemp;
            byte[] byts = strCmd.getBytes("UTF-8");
            mNWConvergenceSyncThread.send(byts, mClientSocket.getOutputStream());
        } catch (Exception e) {
            Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
    }
    @Override
    public void notificationMsg(String data){
        if (StringVSIds.blnIsConvergenceEnabled) {
        try {
            String strTemp = "+++NOTIFICATION_MSG+++";
            strTemp = strTemp + data + "+++";
            strTemp = strTemp + footerForDecorativeCmd();
            String strLength = String.format("%03d", strTemp.getBytes("UTF-8").length + 4);
            String strCmd = headerForDecorativeCmd() + strLength + strTemp;
            byte[] byts = strCmd.getBytes("UTF-8");
            mNWConvergenceSyncThread.send(byts, mClientSocket.getOutputStream());
        } catch (Exception e) {
            Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
    }
    /*
     * This function gets samples from the common database
     */
    @Override
    public String[] getImportedSamplesFromCommonDB() {
        String strSamples[] = null;
        try {
            String strTemp = "+++CMD_GET_SAMPLES+++";
            strTemp = strTemp + footerForDecorativeCmd();
            String strLength = String.format("%03d", strTemp.length() + 4);
            String strCmd =  headerForDecorativeCmd() + strLength + strTemp;
            byte[] byts = strCmd.getBytes("UTF-8");
            mNWConvergenceSyncThread.send(byts, mClientSocket.getOutputStream());
            byte[] readData = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeOutStdz);
            int nRecordCount = Integer.parseInt(new String(readData));
            strSamples = new String[nRecordCount];
            for (int nCount = 0; nCount < nRecordCount; nCount++) {
                readData = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeOutStdz);
                strSamples[nCount] = new String(readData);
                Toast.makeText(mContext, String.valueOf(nCount), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            @SuppressWarnings("unused")
            String strException = e.getLocalizedMessage();
        }

        return strSamples;
    }
    /*
     *  This function gets standards from the common database in form of string
     */
    @Override
    public String[] getImportedStandardsFromCommonDB() {
        try {
            String strTemp = "+++CMD_GET_STANDARDS+++";
            strTemp = strTemp + footerForDecorativeCmd();
            String strLength = String.format("%03d", strTemp.length() + 4);
            String strCmd =  headerForDecorativeCmd() + strLength + strTemp;
            byte[] byts = strCmd.getBytes("UTF-8");
            mNWConvergenceSyncThread.send(byts, mClientSocket.getOutputStream());
            byte[] readData = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeOutRead);
            int nRecordCount = Integer.parseInt(new String(readData));
            String strStandards[] = new String[nRecordCount];
            for (int nCount = 0; nCount < nRecordCount; nCount++) {
                readData = mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), nTimeOutStdz);
                strStandards[nCount] = new String(readData);
            }
            return strStandards;
        } catch (Exception e) {
            return null;
        }
    }
    private byte[] sendReceive(String command, String srcAction, String cmdType, int timeOut) {
        if (StringVSIds.blnIsConvergenceEnabled) {
            try {
                String commandParameter = prepareDecorativeCmd(command, srcAction, cmdType, timeOut);
                byte[] byts = commandParameter.getBytes("UTF-8");
                mNWConvergenceSyncThread.send(byts, mClientSocket.getOutputStream());
                return mNWConvergenceSyncThread.recv(mClientSocket.getInputStream(), timeOut);
            } catch (Exception e) {
                Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                byte[] byts = command.getBytes("UTF-8");
                mObjComDevice.send(byts,timeOut);
                return mObjComDevice.recv();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    private String prepareDecorativeCmd(String command, String srcAction, String cmdType, int timeOut) {
        String strCmd = "";
        try {
            strCmd = "+++" + srcAction + "+++";
            strCmd = strCmd + cmdType + "+++";
            strCmd = strCmd + command + "+++";
            strCmd = strCmd + String.valueOf(timeOut) + "+++";
            strCmd = strCmd + footerForDecorativeCmd();
            String strLength = String.format("%03d", strCmd.length() + 4);
            strCmd = headerForDecorativeCmd() + strLength + strCmd;
        } catch (Exception e) {
            Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
        return strCmd;
    }
    /**
     * @brief Decorative cmd's header
     * @return (char) 02 (ASCII value)
     * @throws none
     */
    protected String headerForDecorativeCmd() {
        return String.format("%c", 2);
    }
    /**
     * @brief Decorative cmd's footer
     * @return (char)03 (ASCII value)
     * @throws none
     */
    private String footerForDecorativeCmd() {
        return String.format("%c", 3);
    }

    /**
     * Returns the Sensor Name
     *
     * @return String - SensorName
     * @throws none
     */
    @Override
    public String getSensorName() {
        String strSensorName = "";
        try {
            strSensorName = mContext.getString(R.string.IDS_VISTA_SENSOR_NAME);
        } catch (Exception e) {
        }
        return strSensorName;
    }

    /**
     * Sets default values
     *
     * @throws none
     */
    public void initialize() {
        try {
            mStartWL = 400;
            mEndWL = 700;
            mInterval = 10;
            mSpectralPoints = (((mEndWL - mStartWL) / mInterval) + 1);
            mModeAreaView = 0.35;

            mMsgSize = 5;
            mCommand = '+';
            mCapabilties = 0;

            mSensorName = getSensorName();
            mSensorModes = new String[1];

            mCurrentModeName = getCurrentMode();
            mProductID = BELNETRA_VISTA_REFERENCE_PRODUCT_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected long parseStatus(String msg) {
        ParseDataSensorMsg pdsm = new ParseDataSensorMsg(msg);
        return pdsm.longParam(1);
    }

    /**
     * Builds the message header: SOH, message size as 3 hex digits and '1'.
     *
     * @return String -
     * @throws none
     */
    protected String header() {
        return String.format("%c%03X%c", 1, mMsgSize, '1');
    }

    /**
     * Prepares the read (or read haze) command with its checksum.
     *
     * @return String -
     * @throws none
     */
    protected String prepareReadCmd() {
        String strTemp = "";
        String strCmdParam = "";

        if (mReadHaze) {
            LogRecorder.logRecord("Read Haze...");
            mStrCommand = new String("HF");
        } else {
            LogRecorder.logRecord("Read Data ...");
            mStrCommand = new String("H0");
        }

        mMsgSize = mStrCommand.length();
        strTemp = header() + String.format("%s", mStrCommand);
        strCmdParam = strTemp + String.format("%04X", calcCheckSum(strTemp));
        LogRecorder.logRecord("Sending command: " + strCmdParam);

        return strCmdParam;
    }

    @Override
    public MeasurementData readMeasurement() {
        try {

            boolean blnSensorConnStatus = false;

            if (mObjComDevice.isConnected() || isSimulatorModeON()) {
                blnSensorConnStatus = true;
            }
            //If Device is Connected
            if (blnSensorConnStatus) {
                if (mStdzResultCode != 1) {
                    return null;
                } else if (verifyHazeMeasureSupport() == false) {
                    return null;
                }

                String strCommand = prepareReadCmd();

                byte[] pResponse;
                boolean isReadHaze = mReadHaze;
                if (isSimulatorModeON()) {
                    Thread.sleep(500);

                    pResponse = (mReadHaze ? respHaze[(new Random()).nextInt(respHaze.length)] : respRead[(new Random()).nextInt(respRead.length)]).getBytes();
                } else {
                    mErrorCode = 0;

                    pResponse = sendReceive(strCommand, "READ", "SINGLE_COMMAND", nTimeOutReadHaze);
                }

                if (pResponse == null) {
                    LogRecorder.logRecord(mContext.getString(R.string.IDS_SENSOR_TIMEDOUT_FAILED));
                    return null;
                }

                String sRspData = new String(pResponse);

                LogRecorder.logRecord(sRspData);

                mErrorCode = parseStatus(sRspData);

                MeasurementData oMeasurementData = null;
                if (mErrorCode == 0) {
                    int nResponseLength = sRspData.length();
                    calculateVoltageTemperature(sRspData);
                    oMeasurementData = new MeasurementData();

                    oMeasurementData.mSensorInfo = (SensorInfo) mSensorInfo.clone();
                    oMeasurementData.mstrStndzMode = mSensorInfo.mSensorMode;
                    oMeasurementData.mstrApplication = mContext.getString(R.string.app_string_appname);

                    VistaPhotometricData oPhotometricalData = new VistaPhotometricData(sRspData.getBytes(), true, mSensorInfo.mSpectralPointCount);

                    //If no error in the sensor response
                    if (oPhotometricalData.getStatus() == 0) {
                        double[] spectralData = oPhotometricalData.getSpectralData(mSensorInfo.mSpectralPointCount);
                        if (spectralData != null) {
                            oMeasurementData.mSpectralData = spectralData;
                        }

                        oMeasurementData.mExtraData = null;
                        oMeasurementData.mTime = System.currentTimeMillis();

                        if (isReadHaze) {
                            if (nResponseLength > 500) {
                                byte[] sResponse = sRspData.substring(0, 10).concat(sRspData.substring(258, nResponseLength)).getBytes();
                                VistaPhotometricData oPDataSpecularData = new VistaPhotometricData(sResponse, true, mSensorInfo.mSpectralPointCount);
                                if (oPDataSpecularData.getStatus() == 0) {
                                    oMeasurementData.mSpectDataDark = oPDataSpecularData.getSpectralData(mSensorInfo.mSpectralPointCount);
                                } else {
                                    oMeasurementData.mSpectDataDark = null;
                                }
                            }
                        }
                    } else {
                        ShowErrorMessage(oPhotometricalData.getStatus());
                    }
                } else {
                    ShowErrorMessage(mErrorCode);
                }
                LogRecorder.logRecord("//////////////// Read completed -->");
                return oMeasurementData;
            }
            //Device is not connected.
            else {
                showMessage(mContext.getString(R.string.IDS_SENSOR_CONNECT_FAILED));
            }
        } catch (Exception e) {
            LogRecorder.logRecord("Exception(ReadMeasurement): " + e.getLocalizedMessage());
        }
        return null;
    }
    private void calculateVoltageTemperature(String sRspData) {
        mdblVoltage = 12.0; //initializing..
        int nResponseLength = sRspData.length();

        if (nResponseLength == 0) {
            return;
        } else if (nResponseLength >= 270) {
            long voltage = 0;
            double dblVoltage = 0;
            try {
                voltage = Long.parseLong(sRspData.substring(nResponseLength - 8, nResponseLength - 4), 16);
            } catch (Exception e) {
            }
            dblVoltage = voltage;
            mdblVoltage = dblVoltage * 0.023;
            if (mdblVoltage > 5 && mdblVoltage < 10.2) {
                showMessage_Short("Low Voltage " + String.format("%.2f", mdblVoltage));
            }

            //Calculates Temperature
            long temperature = 0;
            double dblTemperature = 0;
            try {
                temperature = Long.parseLong(sRspData.substring(nResponseLength - 12, nResponseLength - 8), 16);
            } catch (Exception e) {
                return;
            }

            dblTemperature = temperature;
            dblTemperature = dblTemperature / 2.77;
            dblTemperature = dblTemperature - 274;
            try {
                mdblTemperature = dblTemperature;
            } catch (Exception e) {
            }
        }
    }

    /**
     * This is used to display Standardize dialog.
     *
     * @return none
     * @throws none
     */
    @Override
    public void doStandardization() {
        try {
            if (beginTransaction().equals(IDS_TRANSACTION_STATUS_ACTIVE)) {
                VistaStandardizeDlg oStdgDlg = new VistaStandardizeDlg(mContext, this);
                oStdgDlg.show();

            } else {
                showMessage(mContext.getString(R.string.ids_sensor_busy));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This method initiate a process of communication with a sensor to
     * standardize sensor.
     *
     * @return standardization status
     * @throws none
     */
    @Override
    public boolean doStandardization(String stdOption) {
        mStdzStatus = false;
        mStdzHaze = false;
        mStrStdOption = stdOption;

        LogRecorder.logRecord("/////////// Standardizing the connected Sensor");

        try {
            if (isSensorConnected()) {
                getStandardizationVectorLogData();
            } else {
                return mStdzStatus;
            }
        } catch (Exception e) {
            mStdzStatus = false;
            LogRecorder.logRecord("Exception: " + e.getLocalizedMessage());
        }

        return mStdzStatus;
    }

    // returns the current sensor mode name
    @Override
    public String getCurrentMode() {
        AppProfileDB objprof = null;
        try {
            mCurrentModeName = mContext.getString(R.string.IDS_ModeTTRAN);
            if (isSensorConnected()) {
                objprof = new AppProfileDB(mContext);
                mCurrentModeName = objprof.getProfileString(LAST_STANDARDIZE_STATUS, SENSOR_MODE, mCurrentModeName);

                String[] modeInfo = mCurrentModeName.split("-");
                modeInfo[0] = modeInfo[0].trim();
                if (modeInfo[0].equals("TTRAN")) {
                    mCurrentModeName = mContext.getString(R.string.IDS_ModeTTRAN);

                } else if (modeInfo[0].equals("RTRAN")) {

                    mCurrentModeName = mContext.getString(R.string.IDS_ModeRTRAN);
                }

                objprof.close();
            }
            mSensorModes[0] = mCurrentModeName;
            mSensorInfo.mSensorMode = mSensorModes[0];
        } catch (Exception e) {
        }
        return mSensorModes[0];
    }

    /**
     * returns Standardize Information in the form of string
     *
     * @return status text
     * @throws none
     */
    @Override
    public synchronized String getStandardizeStatusInfo() {
        String strStatus = "";
        AppProfileDB objProfPtr = null;
        try {
            objProfPtr = new AppProfileDB(mContext);
            String strEverySTDZ = objProfPtr.getProfileString(LAST_STANDARDIZE_STATUS, STNDZ_TimeInterval, "8");
            String strStdzTime = objProfPtr.getProfileString(LAST_STANDARDIZE_STATUS, STANDARDIZED_TIME, "");
            long ltime = 0;
            if ((strStdzTime.isEmpty() == false) && isSensorConnected()) {
                if (strEverySTDZ.equals("0")) {
                    strStatus = mContext.getString(R.string.IDS_STANDARDIZED);
                    mStdzResultCode = 1;
                    objProfPtr.close();
                    return strStatus;
                }
                ltime = Long.parseLong(strStdzTime, 10);
                if (System.currentTimeMillis() - ltime >= Integer.parseInt(strEverySTDZ) * 60 * 60 * 1000) {
                    strStatus = mContext.getString(R.string.IDS_STANDARDIZE_EXPIRED);
                    mStdzResultCode = 2;
                } else {
                    strStatus = mContext.getString(R.string.IDS_STANDARDIZED);
                    mStdzResultCode = 1;
                }
            } else {
                strStatus = mContext.getString(R.string.IDS_NOT_STANDARDIZED);
                mStdzResultCode = 0;
            }
            mStdzHaze = objProfPtr.getProfileBoolean(LAST_STANDARDIZE_STATUS, "Stdz_Haze", mStdzHaze);
            if (mStdzResultCode == 1 && mStdzHaze) {
                mStdzHaze = true;
            } else {
                mStdzHaze = false;
            }
            objProfPtr.WriteProfileBoolean(LAST_STANDARDIZE_STATUS, "Stdz_Haze", mStdzHaze);
            objProfPtr.close();

        } catch (Exception e) {
        }
        return strStatus;
    }

    @Override
    public synchronized int getStandardizeCode() {
        return mStdzResultCode;
    }

    /**
     * This method stores the standardization time in the profile.
     *
     * @return none
     * @throws none
     */
    @Override
    public void setStandardizeStausInfo() {
        AppProfileDB profileObj = null;
        try {
            if (mObjComDevice != null) {
                if (mObjComDevice.isConnected() || isSimulatorModeON()) {
                    long ltime = 0;
                    String strStdzTime = "";
                    profileObj = new AppProfileDB(mContext);
                    ltime = System.currentTimeMillis();
                    String strEverySTDZ = profileObj.getProfileString(LAST_STANDARDIZE_STATUS, STNDZ_TimeInterval, "");

                    if (mStdzStatus) {
                        strStdzTime = String.valueOf(ltime);
                    } else if (strEverySTDZ.equals("0")) {
                        strStdzTime = profileObj.getProfileString(LAST_STANDARDIZE_STATUS, STANDARDIZED_TIME, "");
                    } else {
                        strStdzTime = "";
                    }

                    mSensorInfo.mSensorMode = getCurrentMode();

                    profileObj.WriteProfileString(LAST_STANDARDIZE_STATUS, STANDARDIZED_TIME, strStdzTime);
                    profileObj.close();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isSensorConnected() {
        if (isSimulatorModeON()) {
            return true;
        }
        return mObjComDevice.isConnected();
    }

    /**
     * This method returns a copy of the sensor information.
     *
     * @return SensorInfo class object
     * @throws none
     */
    @Override
    public SensorInfo getSensorInfo() {
        if (mSensorInfo == null) {
            setSensorInfo();
        }
        SensorInfo oSensorInfo = null;
        if (mSensorInfo != null) {
            oSensorInfo = (SensorInfo) mSensorInfo.clone();
            oSensorInfo.mUVFilterPos = 0;
            oSensorInfo.mPortPlateSize = mModeAreaView;
            oSensorInfo.mSensorMode = getCurrentMode();
        }
        return oSensorInfo;
    }

    /**
     * Sets Sensor Info
     *
     * @return none
     * @throws none
     */
    @Override
    protected void setSensorInfo() {
        try {
            boolean blnCapabilitiesStatus = sendCapabilities();
            if (blnCapabilitiesStatus == true) {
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

    /**
     * This method returns the sensor capabilities as a comma separated string.
     *
     * @return String - capabilities
     * @throws none
     */

    public String getCapabilitiesInfo() {
        return String.format(
                "%s, %s, %s, %s, %d, %d, %d, %d, %s, %d, %s",
                mSensorName, mFirmwareVersion, mSerialNumber,
                mSensorModes[0], mStartWL, mEndWL, mSpectralPoints, mInterval,
                mSensorInfo.mSensorType, mSensorInfo.mUVFilterPos, mModeAreaView);
    }

    @Override
    protected long ModeUVFilterPos(String value) {
        if (value.isEmpty()) {
            return 0;
        }
        if (value.equals(mCurrentModeName)) {
            return -2;
        } else {
            return -3;
        }
    }

    protected String UVFilterPos() {
        return mContext.getString(R.string.label_none);
    }

    @Override
    public void onAsyncDataReceive(byte[] pRespData) {
        if (pRespData != null) {
            String strResponse = "";
            try {
                strResponse = new String(pRespData);
                String sCmd = String.format("%c1120H", 1);

                LogRecorder.logRecord("Respponse: ");
                LogRecorder.logRecord(strResponse);

                if (strResponse.substring(0, 6).equals(sCmd)) {
                    VistaPhotometricData oPhotometricaldata = new VistaPhotometricData(pRespData, false, (int) mSpectralPoints);
                    int nResponseError = oPhotometricaldata.getStatus();

                    if (nResponseError == 0) {
                        MeasurementData oMeasurementData = new MeasurementData();

                        oMeasurementData.mSpectralData = oPhotometricaldata.getSpectralData(mSensorInfo.mSpectralPointCount);

                        String oExtta = new String();
                        oExtta = "Status" + "#" + String.valueOf(oPhotometricaldata.getStatus()) + "+++";
                        oExtta = oExtta + "Report Number" + "#" + String.valueOf(oPhotometricaldata.getReportNumber()) + "+++";
                        oExtta = oExtta + "Number of Measurements" + "#" + String.valueOf(oPhotometricaldata.getMeasurementsInReport()) + "+++";
                        oExtta = oExtta + "Color Status" + "#" + String.valueOf(oPhotometricaldata.getColorStatus()) + "+++";
                        oExtta = oExtta + "Height" + "#" + String.valueOf(oPhotometricaldata.getHeight()) + "+++";

                        oMeasurementData.mExtraData = oExtta.getBytes();
                        oMeasurementData.mTime = System.currentTimeMillis();
                        oMeasurementData.mSensorInfo = getSensorInfo();
                        oMeasurementData.mRecordName = String.format("Sample %d", oPhotometricaldata.getReportNumber());
                        if (mSensorEventListener != null)
                            mSensorEventListener.onRunData(oMeasurementData);
                    } else {
                        ShowErrorMessage(nResponseError);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(mContext, "Vista", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private double[] getAvgSpectralData(ArrayList<MeasurementData> pSensorRunData, int nChannelsToUse) {
        double[] spectralData = null;
        for (int i = 0; i < pSensorRunData.size(); i++) {
            MeasurementData rundata = pSensorRunData.get(i);
            if (rundata == null || rundata.mSpectralData == null)
                continue;
            if (spectralData == null)
                spectralData = new double[rundata.mSpectralData.length];
            for (int j = 0; j < rundata.mSpectralData.length; j++)
                spectralData[j] = spectralData[j] + rundata.mSpectralData[j];
        }
        if (spectralData != null) {
            for (int i = 0; i < spectralData.length; i++)
                spectralData[i] = spectralData[i] / nChannelsToUse;
        }

        return spectralData;
    }

    @Override
    public String[] getExtraFields() {
        return new String[]{"Number of Measurements", "Height", "Distance"};
    }

    /**
     * This function prepares a command to get the sensor capabilities selected by mCapabilties.
     *
     * @return String is encoded command to get sensor capabilities
     */
    protected String prepareCapabilities() {
        // 1 char for the command, 4 hex characters for the capabilities type
        mCommand = '#';
        mMsgSize = 5;
        String strCmd = header() + String.format("%c%04X", mCommand, mCapabilties);
        return strCmd + String.format("%04X", calcCheckSum(strCmd));
    }

    @Override
    public boolean sendCapabilities() {
        boolean isCapabilitesRecieved = false;
        try {
            if ((mObjComDevice != null && mObjComDevice.isConnected()) || isSimulatorModeON()) {
                isCapabilitesRecieved = true;
            } else {
                isCapabilitesRecieved = false;
            }
            LogRecorder.logRecord("{ ------- Capabilities Command ----->> ");
            mSensorInfo = new SensorInfo();
            byte[] pRespData_CapabilitiesCommand;

            LogRecorder.logRecord("Sensor Identification (Name & Firmware version)");
            mCapabilties = 0;
            String strCommand = prepareCapabilities();
            if (isSimulatorModeON()) {
                pRespData_CapabilitiesCommand = "\u00010261#0000005VISTA012SFXX V1.00.16.018A08CC".getBytes();
            } else {
                mErrorCode = 0;

                pRespData_CapabilitiesCommand = sendReceive(strCommand, "CAPABILITIES", "COMPOUND_COMMAND", nTimeOutCap);
            }
            if (pRespData_CapabilitiesCommand != null) {
                this.parseCapabilitiesResponse(new String(pRespData_CapabilitiesCommand));
            }

            LogRecorder.logRecord("Sensor Serial Number (S No, Flavor, Type)");
            mCapabilties = 1;
            strCommand = prepareCapabilities();
            if (isSimulatorModeON()) {
                pRespData_CapabilitiesCommand = "\u00010111#0001007SFX1234010451".getBytes();
            } else {
                mErrorCode = 0;

                pRespData_CapabilitiesCommand = sendReceive(strCommand, "CAPABILITIES", "COMPOUND_COMMAND", nTimeOutCap);
            }
            if (pRespData_CapabilitiesCommand != null) {
                this.parseCapabilitiesResponse(new String(pRespData_CapabilitiesCommand));
            }

            LogRecorder.logRecord("Sensor Spectral Data Range (LOW W/L, HI W/L, SPECTRAL POINTS, INTERVAL )");
            mCapabilties = 16;
            strCommand = prepareCapabilities();
            if (isSimulatorModeON()) {
                pRespData_CapabilitiesCommand = "\u00010151#0010019002BC001F000A0505".getBytes();
            } else {
                mErrorCode = 0;

                pRespData_CapabilitiesCommand = sendReceive(strCommand, "CAPABILITIES", "COMPOUND_COMMAND", nTimeOutCap);
            }
            if (pRespData_CapabilitiesCommand != null) {
                this.parseCapabilitiesResponse(new String(pRespData_CapabilitiesCommand));
            }
            isCapabilitesRecieved = true;
            mCapabilitesStatus = isCapabilitesRecieved;
            mSensorInfo.mSensorMode = mSensorModes[0] = getCurrentMode();
            LogRecorder.logRecord("--------- Capabilities Command completed. ----} ");

            return isCapabilitesRecieved;
        } catch (Exception e) {
        }
        return isCapabilitesRecieved;
    }

    /**
     * Parses a capabilities response and stores the reported values.
     *
     * @param response is sensor response for CapabilitiesCommand
     * @return none
     */
    protected void parseCapabilitiesResponse(String response) {
        try {
            ParseDataSensorMsg pdsm = new ParseDataSensorMsg(response);
            long status = pdsm.longParam(1);
            if (status == 0x0000) {
                int nOffset = 5 + 3;
                nOffset += (int) pdsm.longParam3(5);
                mSensorName = pdsm.stringParam(5);
                mFirmwareVersion = pdsm.stringParam(nOffset);
                mSensorInfo.mSensorName = mSensorName;
                mSensorInfo.mFirmWareVersion = mFirmwareVersion;
                LogRecorder.logRecord("sensorName : " + mSensorName);
                LogRecorder.logRecord("Firmware : " + mFirmwareVersion);
            } else if (status == 0x0001) {
                pdsm.longParam3(5);
                mSerialNumber = pdsm.stringParam(5);
                mVistaFlavor = (char) (pdsm.charParam(5) + '0');
                mInstType = (char) (pdsm.charParam(5) + '1');

                switch (mVistaFlavor) {
                    case '0': {
                        mSensorModes[0] = "TTRAN - Total Transmission";
                        mModeAreaView = 0.35;
                    }
                    break;
                    case '1': {
                        mSensorModes[0] = "RSIN";
                        mModeAreaView = 1;
                    }
                    break;
                    case '2': {
                        mSensorModes[0] = "Transmittance";
                        mModeAreaView = 0.25;
                    }
                    break;
                    case '3': {
                        mSensorModes[0] = "RSIN";
                        mModeAreaView = 0.375;
                    }
                    break;
                    case '4':
                        mSensorModes[0] = "Transmittance";
                    default:
                        mModeAreaView = 0;
                }
                mSensorInfo.mSerialNumber = mSerialNumber;
                LogRecorder.logRecord("SerialNum: " + mSerialNumber);
                LogRecorder.logRecord("Flavor: " + mVistaFlavor);
                LogRecorder.logRecord("Type:" + mInstType);
            } else if (status == 0x0010) {
                mStartWL = pdsm.longParam(5);
                mEndWL = pdsm.longParam(9);
                mSpectralPoints = pdsm.longParam(13);
                mInterval = pdsm.longParam(17);

                mSensorInfo.mStartWL = (int) mStartWL;
                mSensorInfo.mEndWL = (int) mEndWL;
                mSensorInfo.mSpectralPointCount = (int) mSpectralPoints;
                mSensorInfo.mInterval = (int) mInterval;
                LogRecorder.logRecord(String.format("StartWL=%d; EndWL=%d; SpectralPointCount=%d; Interval=%d", mStartWL, mEndWL, mSpectralPoints, mInterval));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String sendCommand(String strCommand, int nTimeout) {
        String strResponse = null;
        try {
            byte[] pRespData = prepareParameterCommand(strCommand);
            if (pRespData == null) {
                return "";
            }
            mErrorCode = 0;
            String strCmd = new String(pRespData);
            pRespData = null;
            if (isSimulatorModeON()) {
            } else {
                pRespData = sendReceive(strCmd, "READ", "SINGLE_COMMAND", nTimeout);
            }
            strResponse = ((pRespData != null) ? new String(pRespData) : "");

            LogRecorder.logRecord("Response: " + strResponse);
        } catch (Exception e) {
        }
        return strResponse;
    }

    public void onReceiveData(byte[] buffer) {
        String strData = "";
        short i = 0;
        for (i = 0; i < buffer.length; i++) {
            strData += String.format("%c", buffer[i]);
        }
        Toast.makeText(mContext, new String("Response: ") + strData, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the error message text for the given error code
     *
     * @return error message
     * @throws none
     */
    @Override
    public String getErrorMessage(long errorCode) {
        String strMessage = "";
        String strErrMsg = mContext.getString(R.string.IDS_STATUS_READ_ERROR);
        try {
            if ((errorCode & 0x4000) == 0x4000) {
                strMessage = strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_DARKSCANFAIL) + "\n";
            }
            if ((errorCode & 0x2000) == 0x2000) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_SIGNALSCANFAIL) + "\n";
            }
            if ((errorCode & 0x1000) == 0x1000) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_LOWMONITORSIGNAL) + "\n";
            }
            if ((errorCode & 0x0800) == 0x0800) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_BOTTOMSCALESIGNALHIGH) + "\n";
            }
            if ((errorCode & 0x0400) == 0x0400) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_TOPSCALESIGNALLOW) + "\n";
            }
            if ((errorCode & 0x0200) == 0x0200) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_LIGHTTRAP_SIGNALHIGH) + "\n";
            }
            if ((errorCode & 0x0100) == 0x0100) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_Monitor_Signal_Unstable) + "\n";
            }
            if ((errorCode & 0x0080) == 0x0080) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_BOTTOMSCALENOTREAD) + "\n";
            }
            if ((errorCode & 0x0040) == 0x0040) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_TOPSCALENOTREAD) + "\n";
            }
            if ((errorCode & 0x0020) == 0x0020) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_LIGHTTRAP_NOTREAD) + "\n";
            }
            if ((errorCode & 0x0008) == 0x0008) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_HAZEPORT_NOTCLOSED) + "\n";
            }
            if ((errorCode & 0x0004) == 0x0004) {
                strMessage = strMessage + strErrMsg + ": " + mContext.getString(R.string.IDS_STATUS_HAZEPORT_NOTOPEN);
            }

            strMessage += String.format("(Err: 0x%X)\n", errorCode);

        } catch (Exception e) {
        }
        return strMessage;
    }

    protected void ShowErrorMessage(long nErrorCode) {
        try {
            mErrorCode = nErrorCode;
            String strErrrrrMsg = getErrorMessage(nErrorCode);

            LogRecorder.logRecord(String.format("Error Code: %d", nErrorCode));

            if (getErrorMessage(nErrorCode) != null) {
                showMessage(strErrrrrMsg);
            }
        } catch (Exception e) {
        }
    }

    private byte[] prepareParameterCommand(String strCommand) {
        byte[] retValue = null;
        try {
            if ((strCommand == null) || (strCommand.isEmpty())) {
                throw new NullPointerException();
            }
            String strTemp = "";
            String strCmdParam = "";

            mStrCommand = new String("");
            mStrCommand += strCommand;

            mMsgSize = mStrCommand.length();
            strTemp = header() + String.format("%s", mStrCommand);
            strCmdParam = strTemp + String.format("%04X", calcCheckSum(strTemp));
            LogRecorder.logRecord("Command: " + strCmdParam);
            retValue = strCmdParam.getBytes();
        } catch (Exception e) {
        }
        return retValue;
    }

    @Override
    public ArrayList<Integer> getMonitorPixelsData() {
        return mlistMonitorPixels;
    }

    @Override
    public ArrayList<Integer> getSamplePixelsDataForTOS() {
        return mlistSamplePixelsTOS;
    }

    @Override
    public ArrayList<Integer> getSamplePixelsDataForBOS() {
        return mlistSamplePixelsBOS;
    }

    /* -----Channel Pixels for TOS, BOS, Monitor Channel -----*/
    public void obtainChannelPixelsEnergy(String strPixelCode, String strChannelType) {
        String strResponse = "", strRespLessHeader = "";
        try {
            if (strChannelType.equals(mContext.getString(R.string.MONITOR_PIXEL))) {
                mlistMonitorPixels = new ArrayList<Integer>();
                String strResponseToParse = "";
                LogRecorder.logRecord("Monitor Channel Pixel Energy");
                strResponse = sendCommand(strPixelCode, 5000);
                LogRecorder.logRecord(strResponse);

                int nHeaderLength = 6;
                int nRespLength = strResponse.length();
                if (nRespLength < nHeaderLength) {
                    return;
                }

                //removing 6char header at start and remove 4char checksum at end
                strRespLessHeader = strResponse.substring(nHeaderLength, nRespLength - 4);

                strResponseToParse = strRespLessHeader;
                parseResponseToList(strResponseToParse, 4, mlistMonitorPixels);
            } else {
                if (strChannelType.equals(mContext.getString(R.string.SAMPLE_CHANNEL_PIXEL_TOS))) {
                    mlistSamplePixelsTOS = new ArrayList<Integer>();
                    LogRecorder.logRecord("Sample Pixel Energy- TOS");
                } else if (strChannelType.equals(mContext.getString(R.string.SAMPLE_CHANNEL_PIXEL_BOS))) {
                    if (strPixelCode.equals("B0001")) {
                        mlistSignalDataBOS = new ArrayList<Integer>();
                        LogRecorder.logRecord("Signal Data- BOS");
                    } else if (strPixelCode.equals("B0101")) {
                        mlistDarkDataBOS = new ArrayList<Integer>();
                        LogRecorder.logRecord("Dark Data- BOS");
                    }
                }
                strResponse = sendCommand(strPixelCode, 5000);
                LogRecorder.logRecord(strResponse);

                int nHeaderLength = 6;
                int nRespLength = strResponse.length();
                if (nRespLength < nHeaderLength) {
                    return;
                }

                //removing 6char header at start and remove 4char checksum at end
                strRespLessHeader = strResponse.substring(nHeaderLength, nRespLength - 4);

                String strLightTrapResponse = strRespLessHeader;

                if (strChannelType.equals(mContext.getString(R.string.SAMPLE_CHANNEL_PIXEL_TOS))) {
                    parseResponseToList(strLightTrapResponse, 4, mlistSamplePixelsTOS);
                } else if (strChannelType.equals(mContext.getString(R.string.SAMPLE_CHANNEL_PIXEL_BOS))) {
                    if (strPixelCode.equals("B0001")) {
                        parseResponseToList(strLightTrapResponse, 4, mlistSignalDataBOS);
                        if (mlistSignalDataBOS == null) {
                            return;
                        }
                    } else if (strPixelCode.equals("B0101")) {
                        parseResponseToList(strLightTrapResponse, 4, mlistDarkDataBOS);
                        if (mlistDarkDataBOS == null) {
                            return;
                        }
                    }

                    int nSizeSigData = mlistSignalDataBOS.size();
                    if (nSizeSigData == mlistDarkDataBOS.size()) {
                        mlistSamplePixelsBOS = new ArrayList<Integer>();
                        for (int i = 0; i < mlistSignalDataBOS.size(); i++) {
                            int nSignalPixel = mlistSignalDataBOS.get(i);
                            int nDarkPixel = mlistDarkDataBOS.get(i);
                            int nSamplePixels = nSignalPixel - nDarkPixel;
                            mlistSamplePixelsBOS.add(nSamplePixels);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // Splits the response into hex groups of nScans characters and adds their values to the list
    private void parseResponseToList(String strRespToParse, int nScans, ArrayList<Integer> a_Energy) {
        try {
            if (strRespToParse.isEmpty()) {
                return;
            }

            int nCurrent = 0;
            int nStringLength = strRespToParse.length();

            while (true) {
                int nCount = nCurrent;
                nCurrent += nScans;
                if (nCurrent > nStringLength) {
                    break;
                }
                String strDataToConvert = strRespToParse.substring(nCount, nCurrent);
                int nAdd = 0;
                try {
                    nAdd = Integer.parseInt(strDataToConvert, 16);
                } catch (Exception e) {
                }
                a_Energy.add(nAdd);
            }
        } catch (Exception e) {

        }
    }

    private void obtainAndRecordStandardizationVector(String strFilePathLocation) {
        ObjectOutputStream stdvfOutputStream = null;
        int nLightTrapLength = 0;
        try {
            stdvfOutputStream = new ObjectOutputStream(new FileOutputStream(strFilePathLocation, false));
            String strCommand = "";
            String strTOSResponse = "", strBOSRatioResponse = "", strTOSRatioResponse = "", strLightTrapResponse = "";
            int nTOSRespLength = 0, nBOSLength = 0, nTOSLength = 0;

            LogRecorder.logRecord("Standardization Vector Log:TOS Reference");
            strCommand = "P10001A001";
            strTOSResponse = sendCommand(strCommand, 5000);

            LogRecorder.logRecord("Standardization Vector Log:Bottom of Scale Ratio");
            strCommand = "P10001A100";
            strBOSRatioResponse = sendCommand(strCommand, 5000);

            LogRecorder.logRecord("Standardization Vector Log:Top of Scale Ratio");
            strCommand = "P10001A101";
            strTOSRatioResponse = sendCommand(strCommand, 5000);

            LogRecorder.logRecord("Standardization Vector Log:Light Trap");
            strCommand = "P10001A102";
            strLightTrapResponse = sendCommand(strCommand, 5000);

            nTOSRespLength = strTOSResponse.length();
            nTOSLength = strTOSRatioResponse.length();
            nBOSLength = strBOSRatioResponse.length();
            nLightTrapLength = strLightTrapResponse.length();


            if (((nTOSRespLength < 6) || (nTOSLength < 6) || (nBOSLength < 6) || (nLightTrapLength < 6))) {
                return;
            }

            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(mContext);
            DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(mContext);

            stdvfOutputStream.writeObject(mContext.getString(R.string.IDS_DATE));
            stdvfOutputStream.writeObject(dateFormat.format(System.currentTimeMillis()));

            stdvfOutputStream.writeObject(mContext.getString(R.string.IDS_TIME));
            stdvfOutputStream.writeObject(timeFormatter.format(System.currentTimeMillis()));

            stdvfOutputStream.writeObject(mContext.getString(R.string.dataoptions_isHazed));
            stdvfOutputStream.writeBoolean(mStdzHaze);

            stdvfOutputStream.writeObject(mContext.getString(R.string.label_sensor_mode));
            stdvfOutputStream.writeObject(getCurrentMode());

            ArrayList<Integer> listMonitorRangePixels = new ArrayList<>();
            if (mlistMonitorPixels != null && mlistMonitorPixels.size() > 0) {
                int nMaxIndex = 31;
                int nMinIndex = 96;

                for (int i = nMaxIndex; i < nMinIndex; i++) {
                    listMonitorRangePixels.add(mlistMonitorPixels.get(i));
                }

                int nMaxValue = Collections.max(listMonitorRangePixels);

                stdvfOutputStream.writeInt(nMaxValue);

                WriteResponseData(stdvfOutputStream, strTOSResponse, nTOSRespLength);
                WriteResponseData(stdvfOutputStream, strTOSRatioResponse, nTOSLength);
                WriteResponseData(stdvfOutputStream, strBOSRatioResponse, nBOSLength);
                WriteResponseData(stdvfOutputStream, strLightTrapResponse, nLightTrapLength);

                int nMonitorPixelValuesSize = mlistMonitorPixels.size();
                for (int i = 0; i < nMonitorPixelValuesSize; i++) {
                    stdvfOutputStream.writeInt(mlistMonitorPixels.get(i));
                }

                //Find Max Value for BOS between 16 to 96
                nMaxIndex = 15;
                nMinIndex = 96;
                listMonitorRangePixels.clear();
                if (mlistSamplePixelsBOS != null && mlistSamplePixelsBOS.size() > 0) {
                    for (int i = nMaxIndex; i < nMinIndex; i++) {
                        listMonitorRangePixels.add(mlistSamplePixelsBOS.get(i));
                    }
                    nMaxValue = Collections.max(listMonitorRangePixels);
                    stdvfOutputStream.writeInt(nMaxValue);

                    //Find Max Value for TOS between 32 to 96
                    nMaxIndex = 31;
                    nMinIndex = 96;
                    listMonitorRangePixels.clear();

                    if (mlistSamplePixelsTOS != null && mlistSamplePixelsTOS.size() > 0) {
                        for (int i = nMaxIndex; i < nMinIndex; i++) {
                            listMonitorRangePixels.add(mlistSamplePixelsTOS.get(i));
                        }
                        nMaxValue = Collections.max(listMonitorRangePixels);
                        stdvfOutputStream.writeInt(nMaxValue);
                        listMonitorRangePixels.clear();

                        //BOS Pixel Data Write
                        nMonitorPixelValuesSize = mlistSamplePixelsBOS.size();
                        for (int i = 0; i < nMonitorPixelValuesSize; i++) {
                            stdvfOutputStream.writeInt(mlistSamplePixelsBOS.get(i));
                        }

                        //TOS Pixel Data Write
                        nMonitorPixelValuesSize = mlistSamplePixelsTOS.size();
                        for (int i = 0; i < nMonitorPixelValuesSize; i++) {
                            stdvfOutputStream.writeInt(mlistSamplePixelsTOS.get(i));
                        }

                        stdvfOutputStream.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void WriteResponseData(ObjectOutputStream stdvfOutputStream, String strRespToParse, int nTOSRespLength) {
        String strCommandResultData;
        String strResponseFormat;
        ArrayList<String> alryCommandData = new ArrayList<String>();
        ArrayList<Double> alryDataValues = new ArrayList<Double>();

        strCommandResultData = strRespToParse;
        strCommandResultData = strCommandResultData.substring(18, nTOSRespLength - 4);

        strResponseFormat = strCommandResultData;
        parseTopBottomScaleResponse(strResponseFormat, 8, alryCommandData);

        int nSize = alryCommandData.size();
        for (int i = 0; i < nSize; i++) {
            ParseDataSensorMsg objParseData = new ParseDataSensorMsg(alryCommandData.get(i));
            Double dValue = Double.valueOf(objParseData.floatParam(-5));
            alryDataValues.add(dValue);
        }

        nSize = alryDataValues.size();
        for (int i = 0; i < nSize; i++) {
            try {
                stdvfOutputStream.writeDouble(alryDataValues.get(i));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveStandardizationVectorData(String stdvFilePath, boolean blnInitialVector) {
        try {

            String strAppDirectory = FileBrowser.BELNETRA_FOLDER + "/standardizationvectorlog";
            String strStdzvectorLogFName = strAppDirectory + ".csv";

            String strAppInitialDataFile = FileBrowser.BELNETRA_FOLDER + "/app_initialdata";
            String strAppInitialDataFileName = strAppInitialDataFile + ".csv";

            boolean bFileExist = false;

            String[] listFilesInsideAppFolder = new File(FileBrowser.BELNETRA_FOLDER).list();

            boolean bIsFileAvailable = false;

            //Check StdVectorfile available inside App Folder.
            if (blnInitialVector == false) {
                for (int i = 0; i < listFilesInsideAppFolder.length; i++) {
                    if (listFilesInsideAppFolder[i].equalsIgnoreCase("standardizationvectorlog.csv")) {
                        bIsFileAvailable = true;
                        break;
                    }
                }

                bFileExist = bIsFileAvailable;

                writeDataToCSV(strStdzvectorLogFName, bFileExist, stdvFilePath, blnInitialVector);
            }

            if (blnInitialVector == true) {
                for (int i = 0; i < listFilesInsideAppFolder.length; i++) {
                    if (listFilesInsideAppFolder[i].equalsIgnoreCase("app_initialdata.csv")) {
                        bIsFileAvailable = true;
                        break;
                    }
                }
                bFileExist = bIsFileAvailable;

                writeDataToCSV(strAppInitialDataFileName, bFileExist, stdvFilePath, blnInitialVector);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeDataToCSV(String strStdzvectorLogFName, boolean bFileExist, String stdvFilePath, boolean blnInitialVector) {
        try {
            ObjectInputStream getinputstreamdata = new ObjectInputStream(new FileInputStream(stdvFilePath));
            String createStdzvectorLogHeader = "", strStdvectorLogData = "";
            String strDateLabel, strDate, strTimeLabel, strTime, strHazeLabel, strModeLabel, strModeSelected;
            boolean blnChkHazeMode = false;
            Double ddntempValue;
            int nntempValue;

            ArrayList<Double> alryWhiteLightSpValues = new ArrayList<Double>();
            ArrayList<Double> alryTopOfLightS1Values = new ArrayList<Double>();
            ArrayList<Double> alryBottomOfLightS4LEDValues = new ArrayList<Double>();
            ArrayList<Double> alryLightTrapDarkValues = new ArrayList<Double>();
            ArrayList<Integer> alryMonitorValues = new ArrayList<Integer>();
            ArrayList<Integer> alryBosPixelValues = new ArrayList<Integer>();
            ArrayList<Integer> alryTosPixelValues = new ArrayList<Integer>();

            strDateLabel = (String) getinputstreamdata.readObject();
            strDate = (String) getinputstreamdata.readObject();
            strTimeLabel = (String) getinputstreamdata.readObject();
            strTime = (String) getinputstreamdata.readObject();
            strHazeLabel = (String) getinputstreamdata.readObject();
            blnChkHazeMode = getinputstreamdata.readBoolean();
            strModeLabel = (String) getinputstreamdata.readObject();
            strModeSelected = (String) getinputstreamdata.readObject();
            int nMonitorMax = getinputstreamdata.readInt();

            //TOS white Ref
            for (int i = 0; i < 31; i++) {
                ddntempValue = getinputstreamdata.readDouble();
                alryWhiteLightSpValues.add(ddntempValue);
            }

            //TOS Ratio White Ref
            for (int i = 0; i < 31; i++) {
                ddntempValue = getinputstreamdata.readDouble();
                alryTopOfLightS1Values.add(ddntempValue);
            }

            //BOS Ratio White Ref
            for (int i = 0; i < 31; i++) {
                ddntempValue = getinputstreamdata.readDouble();
                alryBottomOfLightS4LEDValues.add(ddntempValue);
            }

            //Light trap Dark Ref
            for (int i = 0; i < 31; i++) {
                ddntempValue = getinputstreamdata.readDouble();
                alryLightTrapDarkValues.add(ddntempValue);
            }

            //Monitor data
            for (int i = 0; i < 128; i++) {
                nntempValue = getinputstreamdata.readInt();
                alryMonitorValues.add(nntempValue);
            }

            int nMaxBOS = getinputstreamdata.readInt();
            int nMaxTOS = getinputstreamdata.readInt();

            //BOS Pixel Data
            for (int i = 0; i < 128; i++) {
                nntempValue = getinputstreamdata.readInt();
                alryBosPixelValues.add(nntempValue);
            }

            //TOS Pixel Data
            for (int i = 0; i < 128; i++) {
                nntempValue = getinputstreamdata.readInt();
                alryTosPixelValues.add(nntempValue);
            }

            getinputstreamdata.close();

            File file = new File(strStdzvectorLogFName);
            FileOutputStream fout = new FileOutputStream(file, true);
            OutputStreamWriter fileWriter = new OutputStreamWriter(fout);

            String strSplitter = StringVSIds.getDelimCSV();
            int i;

            if (!bFileExist) {
                createStdzvectorLogHeader = "Standardization Vector Log" + strSplitter + "\n";

                //Print space
                createStdzvectorLogHeader += PrintSpace(6);

                createStdzvectorLogHeader += "TOS Reference" + strSplitter;
                createStdzvectorLogHeader += PrintSpace(30);

                createStdzvectorLogHeader += "Top of scale ratio" + strSplitter;
                createStdzvectorLogHeader += PrintSpace(30);

                createStdzvectorLogHeader += "Bottom of scale ratio" + strSplitter;
                createStdzvectorLogHeader += PrintSpace(30);

                createStdzvectorLogHeader += "Light Trap Data" + strSplitter;
                createStdzvectorLogHeader += PrintSpace(30);

                createStdzvectorLogHeader += "Monitor Raw Data (1-128)" + strSplitter;
                createStdzvectorLogHeader += PrintSpace(129);

                createStdzvectorLogHeader += "Sample channel BOS data" + strSplitter;
                createStdzvectorLogHeader += PrintSpace(127);

                createStdzvectorLogHeader += "Sample channel TOS data" + strSplitter + strSplitter + " \n";

                createStdzvectorLogHeader += PrintSpace(1);

                //Headers Contents
                createStdzvectorLogHeader += strDateLabel + strSplitter;
                createStdzvectorLogHeader += strTimeLabel + strSplitter;
                createStdzvectorLogHeader += strHazeLabel + strSplitter;
                createStdzvectorLogHeader += strModeLabel + strSplitter;
                createStdzvectorLogHeader += "Monitor Max between 32-96" + strSplitter;

                //TOS Reference, TOS Ratio, BOS Ratio and Light Trap wavelength labels
                for (i = 0; i <= 3; i++) {
                    createStdzvectorLogHeader += PrintWavelengthLabels();
                }

                //Monitor data
                createStdzvectorLogHeader += PrintMonitorPixelLabels();


                createStdzvectorLogHeader += "Max BOS (16-96)" + strSplitter;
                createStdzvectorLogHeader += "Max TOS (32-96)" + strSplitter;
                //BOS Pixel Data
                createStdzvectorLogHeader += PrintMonitorPixelLabels();

                //TOS Pixel Data
                createStdzvectorLogHeader += PrintMonitorPixelLabels();

            }

            strStdvectorLogData = createStdzvectorLogHeader + strSplitter + " \n";
            strStdvectorLogData += PrintSpace(1);
            //Data Contents
            strStdvectorLogData += strDate + strSplitter;
            strStdvectorLogData += strTime + strSplitter;
            strStdvectorLogData += Boolean.toString(blnChkHazeMode) + strSplitter;
            strStdvectorLogData += strModeSelected + strSplitter;
            strStdvectorLogData += Integer.toString(nMonitorMax) + strSplitter;

            mArrCurrSTDZData = new ArrayList<>();
            //TOS White Ref
            for (i = 0; i < alryWhiteLightSpValues.size(); i++) {
                strStdvectorLogData +=
                        Double.toString(alryWhiteLightSpValues.get(i)) + strSplitter;
            }


            //TOS Ratio White Ref
            for (i = 0; i < alryTopOfLightS1Values.size(); i++) {
                strStdvectorLogData +=
                        Double.toString(alryTopOfLightS1Values.get(i)) + strSplitter;
                mArrCurrSTDZData.add(Double.toString(alryTopOfLightS1Values.get(i)));
            }

            //BOS Ratio White Ref
            for (i = 0; i < alryBottomOfLightS4LEDValues.size(); i++) {
                strStdvectorLogData +=
                        Double.toString(alryBottomOfLightS4LEDValues.get(i)) + strSplitter;

            }

            //Light trap Dark Ref
            for (i = 0; i < alryLightTrapDarkValues.size(); i++) {
                strStdvectorLogData +=
                        Double.toString(alryLightTrapDarkValues.get(i)) + strSplitter;
            }

            //Monitor data
            for (i = 0; i < alryMonitorValues.size(); i++) {
                strStdvectorLogData += Integer.toString(alryMonitorValues.get(i)) + strSplitter;
            }


            strStdvectorLogData += Integer.toString(nMaxBOS) + strSplitter;
            strStdvectorLogData +=
                    Integer.toString(nMaxTOS) + strSplitter;

            //BOS Pixel Data Write
            for (i = 0; i < alryBosPixelValues.size(); i++) {
                strStdvectorLogData +=
                        Integer.toString(alryBosPixelValues.get(i)) + strSplitter;

            }
            //TOS Pixel Data Write
            for (i = 0; i < alryTosPixelValues.size(); i++) {
                strStdvectorLogData +=
                        Integer.toString(alryTosPixelValues.get(i)) + strSplitter;
            }

            fileWriter.append(strStdvectorLogData);

            fileWriter.close();
            fout.close();

            //Compare the recorded vector with the initial data to set the warning status.
            if (blnInitialVector == false) {
                if (strModeSelected.equals(mContext.getString(R.string.IDS_ModeTTRAN))) {
                    if (readFromFile()) {//Get initial .csv and read
                        CompareOldAndCurrentStdModeWithAOV(blnChkHazeMode);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseTopBottomScaleResponse(String strRespToParse, int nScans, ArrayList<String> alryTosScanCount) {

        try {
            if (strRespToParse.isEmpty()) {
                return;
            }

            int nCurrent = 0;
            int nStringLength = strRespToParse.length();

            while (true) {
                //Add only nScans chars to list

                if (nCurrent + nScans > nStringLength) {
                    break;
                }

                alryTosScanCount.add(strRespToParse.substring(nCurrent, nCurrent + nScans));
                nCurrent = nCurrent + nScans;
            }
        } catch (Exception e) {

        }
    }

    private boolean readFromFile() {

        String pathToRead = FileBrowser.BELNETRA_FOLDER + "/app_initialdata.csv";
        File file = new File(pathToRead);
        int size = (int) file.length();

        if (size == 0) {
            return false;
        }

        ArrayList<String> initialcontent = new ArrayList<String>();

        byte[] buffer = new byte[size];
        int nStart = 0, count = 0;
        try {
            InputStream is = new FileInputStream(file);
            int i = is.read(buffer);

            for (i = 0; i < size + 1; i++) {
                if (i == size || buffer[i] == '\n') {
                    count = i - nStart;
                    byte[] temp = new byte[count];

                    for (int j = 0; j < count; j++) {
                        temp[j] = buffer[nStart++];
                    }

                    String rString = new String(temp, StandardCharsets.UTF_8);
                    initialcontent.add(rString);
                    nStart = i;
                }
            }

            is.close();
            mArrLstInitialData = new ArrayList<>(initialcontent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    private void CompareOldAndCurrentStdModeWithAOV(boolean blnChkHazeMode) {
        final int nStandardModeRow = 1;

        boolean blnHazedOrNotVal = false;

        ArrayList<String[]> alInitialRowValues = extractStdvectorLogData(mArrLstInitialData);

        if (alInitialRowValues.size() >= 2) {
            if (blnChkHazeMode) {
                blnHazedOrNotVal = compareCurrentStdInitialData(
                        alInitialRowValues.get(nStandardModeRow), mArrCurrSTDZData);
            } else {
                blnHazedOrNotVal = compareCurrentStdInitialData(
                        alInitialRowValues.get(nStandardModeRow - 1),
                        mArrCurrSTDZData);
            }

            mArrCurrSTDZData.clear();
            mArrLstInitialData.clear();
        }
        mBlnSTDZVectorWarningStatus = blnHazedOrNotVal;
    }
    private ArrayList<String[]> extractStdvectorLogData(ArrayList<String> alLstData) {
        ArrayList<String[]> alInitialRowValues = null;
        String[] splitRowValues;
        int nStartRowIndex = 3;
        try {
            alInitialRowValues = new ArrayList<String[]>();

            for (int i = nStartRowIndex; i < alLstData.size(); i++) {
                String strInitialRowVal = alLstData.get(i);
                String[] rowValues = strInitialRowVal.split(",\\s+");
                splitRowValues = rowValues[0].split(",");
                alInitialRowValues.add(splitRowValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
            alInitialRowValues = null;
        }
        return alInitialRowValues;
    }
    private boolean compareCurrentStdInitialData(String[] strXntOn,
                                                 ArrayList<String> mArrLstCurrVectorLogData) {

        final int nStartPixelIndex = 37;
        final int nEndPixelIndex = 68;
        final int nConsiderantPixelCount = 3;
        final double dATO = 0.3;
        ArrayList<String> alPixelData = new ArrayList<String>();

        for (int i = nStartPixelIndex; i < nEndPixelIndex; i++) {
            alPixelData.add(strXntOn[i]);
        }

        for (int i = nConsiderantPixelCount; i < alPixelData.size(); i++) {
            double dCurr = StringVSIds.parseDoubleValueFromString(mArrLstCurrVectorLogData.get(i));
            double dInit = StringVSIds.parseDoubleValueFromString(alPixelData.get(i));

            if ((((dCurr - dInit) / dInit) > dATO)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean getSTDZVectorWarningStatus() {
        return mBlnSTDZVectorWarningStatus;
    }

    private String PrintSpace(int length) {
        String strPrintContent = "";
        String strSplitter = StringVSIds.getDelimCSV();
        for (int i = 0; i < length; i++) {
            strPrintContent = strPrintContent + strSplitter;
        }
        return strPrintContent;
    }

    private String PrintWavelengthLabels() {
        String strPrintContent = "";
        String strSplitter = StringVSIds.getDelimCSV();
        for (int i = 400; i <= 700; i += 10) {
            strPrintContent = strPrintContent + Integer.toString(i) + strSplitter;
        }

        return strPrintContent;
    }

    private String PrintMonitorPixelLabels() {
        String strPrintContent = "";
        for (int i = 1; i <= 128; i++) {
            strPrintContent = strPrintContent + Integer.toString(i)
                    + ",";
        }
        return strPrintContent;
    }

    @Override
    public void getStandardizationVectorLogData() {
        byte[] pResponseData = null;

        try {
            if (isSimulatorModeON()) {
                Thread.sleep(500);

                pResponseData = "\u00010051I000001D0".getBytes();
            } else {
                mErrorCode = 0;

                pResponseData = obtainBOSPixelData();
                verifyReceivedResponse(pResponseData, mStrStdOption);

                if ((mErrorCode == 0) && (mStdzStatus == true) && (mStdzHaze == true)) {
                    if (pResponseData != null) {
                        pResponseData = readLightTrap();
                        verifyReceivedResponse(pResponseData, mStrStdOption);
                    }
                }

                if ((mErrorCode == 0) && (mStdzStatus == true)) {
                    if (pResponseData != null) {
                        pResponseData = obtainTOSPixelData();
                        verifyReceivedResponse(pResponseData, mStrStdOption);
                    }
                }

                if ((mErrorCode == 0) && (mStdzStatus == true)) {
                    if (pResponseData != null) {
                        /* Monitor Channel Pixel Energy*/
                        obtainChannelPixelsEnergy("B1001", mContext.getString(R.string.MONITOR_PIXEL));

                        /* Sample Pixel Energy - BOS dark data*/
                        obtainChannelPixelsEnergy("B0101", mContext.getString(R.string.SAMPLE_CHANNEL_PIXEL_BOS));

                        Calendar oCalendar = Calendar.getInstance();
                        String strCurrentDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(oCalendar.getTime());

                        String strStdvLogLoc = FileBrowser.BELNETRA_FOLDER + "/stdvectorlog";
                        FileBrowser.createFolder(strStdvLogLoc);

                        String strFileName = "stdvectorlog" + "_" + strCurrentDate;
                        String strFilePathLocation = strStdvLogLoc + "/" + strFileName + ".txt";

                        obtainAndRecordStandardizationVector(strFilePathLocation);

                        saveStandardizationVectorData(strFilePathLocation, false);
                    }
                }
            }

            AppProfileDB objprofiledb;
            objprofiledb = new AppProfileDB(mContext);
            objprofiledb.WriteProfileBoolean(LAST_STANDARDIZE_STATUS, "Stdz_Haze", mStdzHaze);
            objprofiledb.close();
        } catch (Exception e) {
            mStdzStatus = false;
            LogRecorder.logRecord("Exception: " + e.getLocalizedMessage());
        }

        LogRecorder.logRecord("Standardization Status: " + mStdzStatus);
        LogRecorder.logRecord("//////// Standardization completed. -------->");
    }

    @Override
    public boolean getReadHazeMode() {
        return mReadHaze;
    }

    private byte[] obtainBOSPixelData() {
        String strCommand;
        byte[] pResponseData;
        sendCommand("W21001", 5000);
        sendCommand("W20001", 5000);
        mCommand = 'I';
        mMsgSize = 2;
        strCommand = header() + String.format("%c0", mCommand);
        strCommand = strCommand + String
                .format("%04X", calcCheckSum(strCommand));

        pResponseData = sendReceive(strCommand, "STANDARDIZE", "SINGLE_COMMAND", 20000);
        obtainChannelPixelsEnergy("B0001", mContext.getString(R.string.SAMPLE_CHANNEL_PIXEL_BOS));
        strCommand = "W20000";
        sendCommand(strCommand, 5000);
        return pResponseData;
    }

    private byte[] readLightTrap() {
        byte[] pResponseData;
        String strCommand;
        if (mStdzHaze) {
            strCommand = "W21000";
            sendCommand(strCommand, 5000);
            mCommand = 'I';
            mMsgSize = 2;
            strCommand = header() + String.format("%c2", mCommand);
            strCommand = strCommand + String
                    .format("%04X", calcCheckSum(strCommand));

            pResponseData = sendReceive(strCommand, "STANDARDIZE", "SINGLE_COMMAND", 20000);
            obtainChannelPixelsEnergy("B0001", mContext.getString(R.string.SAMPLE_CHANNEL_PIXEL_TOS));
            strCommand = "W21001";
            sendCommand(strCommand, 5000);
        } else {
            pResponseData = null;
        }
        return pResponseData;
    }

    private byte[] obtainTOSPixelData() {
        String strCommand;
        byte[] pResponseData;
        mCommand = 'I';
        mMsgSize = 2;
        strCommand = header() + String.format("%c1", mCommand);
        strCommand = strCommand + String
                .format("%04X", calcCheckSum(strCommand));
        pResponseData = sendReceive(strCommand, "STANDARDIZE", "SINGLE_COMMAND", 20000);
        obtainChannelPixelsEnergy("B0001", mContext.getString(R.string.SAMPLE_CHANNEL_PIXEL_TOS));
        return pResponseData;
    }

    @Override
    public void insertIntoTblMsrTable(String Values) {
        if (StringVSIds.blnIsConvergenceEnabled) {
        try {
            String strTemp = "+++" + Values + "+++";
            strTemp = strTemp + footerForDecorativeCmd();
            String strLength = String.format("%03d", strTemp.getBytes("UTF-8").length + 4);
            String strCmd = headerForDecorativeCmd() + strLength + strTemp;
            byte[] byts = strCmd.getBytes("UTF-8");
            mNWConvergenceSyncThread.send(byts, mClientSocket.getOutputStream());
        } catch (Exception e) {
            Toast.makeText(mContext, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
    }

    private void verifyReceivedResponse(byte[] pResponseData, String strStdOption) {
        if (pResponseData == null) {
            mStdzStatus = false;
            return;
        }
        String strVal = new String(pResponseData);
        ParseDataSensorMsg p = new ParseDataSensorMsg(strVal);
        mErrorCode = (int) p.longParam(1);
        if (mErrorCode == 0) {
            mStdzStatus = true;
            if (strStdOption.equalsIgnoreCase(mContext.getString(R.string.IDS_SENSOR_STDZ_TYPE_FULL)))
                mStdzHaze = true;
        } else {
            mStdzStatus = false;
        }


    }


    @Override
    public boolean canSupportRunMode() {
        return false;
    }

    protected String getInstrumentType() {
        return "Vista";
    }


} // main class
