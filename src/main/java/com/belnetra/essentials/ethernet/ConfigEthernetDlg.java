/*
 * Dialog that sets the wired Ethernet mode to DHCP or static and saves it to the application
 * profile section "EHTERNET_CONFIG". When it opens, it loads the saved values and shows one of two
 * panels depending on the DHCP checkbox. In DHCP mode it also fills read-only fields from the
 * output of the `ifconfig eth0` and `ip route` shell commands. Apply validates the static fields,
 * writes the profile and asks the document to configureEthernet. On success it shows a toast and
 * logs an ERServer event. The mode loaded at open is kept, so a change of mode can be announced
 * both when the box is toggled and after a successful apply.
 */
package com.belnetra.essentials.ethernet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigEthernetDlg extends Dialog {

    /**
     * Cast to EssentialsFrame in the constructor and on apply, so the dialog must be created from
     * that activity.
     */
    private Context mContext;

    /**
     * Exactly one of these two panels is visible, following the DHCP checkbox.
     */
    private View mLayoutDHCP;
    private View mLayoutStatic;

    private Button mbtnApply;
    private Button mbtnCancel;

    private CheckBox mDHCP;

    /**
     * mDHCPEnabled follows the checkbox, while mInitDHCPEnabled keeps the value loaded from the
     * profile. They differ only after the user switches mode.
     */
    private boolean mDHCPEnabled = true;
    private boolean mInitDHCPEnabled = true;

    /**
     * Static addresses. They start null, so the profile lookups default to null, and in static
     * mode apply overwrites them from the edit fields.
     */
    private String mstrIP;
    private String mstrSubnet;
    private String mstrGateway;
    private String mstrDNS1;
    private String mstrDNS2;

    private EditText editIP;
    private EditText editSubnet;
    private EditText editGateway;
    private EditText editDNS1;
    private EditText editDNS2;

    /**
     * These fields only display the current lease; assignConfigToProfile never reads them back.
     */
    private EditText mEditDHCPIP;
    private EditText mEditDHCPMask;
    private EditText mEditDHCPGateway;

    private String strNetworkModeMsg = "";

    private AppProfileDB appDB;

    /**
     * One filter array is shared by all five static address fields.
     */
    private InputFilter[] filters = new InputFilter[1];

    public ConfigEthernetDlg(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;

        strNetworkModeMsg = mContext.getResources().getString(R.string.preferences_NetwokMode_Msg);
        appDB = (((EssentialsFrame)mContext).getDBManager().getApplicationProfileManager());

        // The filter builds the text as it would read after the edit. It rejects the edit by
        // returning "" unless that text is a prefix of a dotted quad with at most four groups of
        // one to three digits, each no more than 255. For example, with "10." typing "300" gives
        // "10.300" and is rejected, while typing "." after "192.168.1" is accepted. Deletions,
        // where end equals start, are always accepted.
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (end > start) {
                    String destTxt = dest.toString();
                    String resultingTxt = destTxt.substring(0, dstart) +
                            source.subSequence(start, end) +
                            destTxt.substring(dend);
                    if (!resultingTxt.matches ("^\\d{1,3}(\\" +
                            ".(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?")) {
                        return "";
                    } else {
                        // split drops a trailing empty group, so "192.168.1." never passes "" to
                        // Integer.valueOf. The regex has already rejected leading or doubled dots.
                        String[] splits = resultingTxt.split("\\.");
                        for (int i=0; i<splits.length; i++) {
                            if (Integer.valueOf(splits[i]) > 255) {
                                return "";
                            }
                        }
                    }
                }
                // Returning null keeps the edit unchanged.
                return null;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The order matters: the content view must be set before initControls looks up views, and
        // initListeners needs the buttons that initControls finds.
        initDialog();
        initControls();
        initListeners();
    }

    private void initDialog(){

        setContentView(R.layout.config_ethernet_dialog);
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Runs two shell commands synchronously on the calling thread; initControls calls it during
     * onCreate. It returns null when the ifconfig output is empty, has no "ip" token, or any step
     * throws. A missing mask or gateway leaves that field null instead.
     */
    public DHCPInfo getDHCPInfo(){
        DHCPInfo info;
        try {
            String strCmd = "ifconfig eth0";
            Process process = Runtime.getRuntime().exec(strCmd);
            // The same buffer is reused for both command outputs. Reading stops at end of stream.
            char[] buf = new char[4096];
            StringBuilder strResult = new StringBuilder();
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                try {
                    while (true) {
                        int iReadChar = reader.read(buf);
                        if (iReadChar <= 0)
                            break;
                        strResult.append(buf, 0, iReadChar);

                    }
                } finally {
                    // Done in finally, so the process is destroyed even when reading throws.
                    releaseProcess(process, reader);
                }
            }
            String strddhcp = strResult.toString();
            String strIP = "";
            if ((strddhcp != null) && (!strddhcp.isEmpty())) {
                strIP = getIP(strddhcp);
            }
            else {
                return null;
            }
            if ((strIP != null)){
                info = new DHCPInfo();
                info.mIPAddress = strIP;

                String strMask = getMask(strddhcp);
                if((strMask != null)){
                    info.mSubnetMask = strMask;
                }
            }
            else {
                return null;
            }

            // The gateway comes from the route table. Its absence does not discard the address and
            // mask already found.
            strCmd = "ip route";
            process = Runtime.getRuntime().exec(strCmd);
            strResult = new StringBuilder();
            {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                try {
                    while (true) {
                        int iReadChar = reader.read(buf);
                        if (iReadChar <= 0)
                            break;
                        strResult.append(buf, 0, iReadChar);
                    }
                } finally {
                    releaseProcess(process, reader);
                }
            }
            strddhcp = strResult.toString();
            String strGetway = null;
            if ((strddhcp != null) && (!strddhcp.isEmpty())) {
                strGetway = getGateWay(strddhcp);
            }
            if ((strGetway != null)){
                info.mGateway = strGetway;
            }
        } catch (Exception e) {
            info = null;
        }

        return info;
    }

    /**
     * Each close has its own try, so one failure does not skip the rest, and destroy always runs
     * last.
     */
    private void releaseProcess(Process process, BufferedReader reader) {
        try { reader.close(); } catch (Exception e) { }
        try { process.getOutputStream().close(); } catch (Exception e) { }
        try { process.getErrorStream().close(); } catch (Exception e) { }
        process.destroy();
    }

    public String getIP(String strdhcp){
        String strIP = null;
        if(strdhcp != null){
            String[] splitstr = strdhcp.split(" ");
            if(splitstr != null){
                for(int i = 0; i<splitstr.length; i++){
                    if(splitstr[i].equalsIgnoreCase("ip")){
                        if(splitstr.length > i){
                            strIP = splitstr[i+1];
                            return strIP;
                        }
                    }
                }
            }
        }
        return strIP;
    }

    public String getMask(String strdhcp){
        String strMask = null;
        if(strdhcp != null){
            String[] splitstr = strdhcp.split(" ");
            if(splitstr != null){
                for(int i = 0; i<splitstr.length; i++){
                    if(splitstr[i].equalsIgnoreCase("mask")){
                        if(splitstr.length > i){
                            strMask = splitstr[i+1];
                            return strMask;
                        }
                    }
                }
            }
        }
        return strMask;
    }

    public String getGateWay(String strGw){
        String strGWay = null;
        if(strGw != null){
            String[] splitstr = strGw.split(" ");
            if(splitstr != null){
                for(int i = 0; i<splitstr.length; i++){
                    if(splitstr[i].equalsIgnoreCase("via")){
                        if(splitstr.length > i){
                            strGWay = splitstr[i+1];
                            return strGWay;
                        }
                    }
                }
            }
        }
        return strGWay;
    }

    private void initControls() {

        boolean bValue = false;

        mbtnApply   = (Button)findViewById(R.id.app_ethernet_button_apply);
        mbtnCancel  = (Button)findViewById(R.id.app_ethernet_button_cancel);

        mLayoutDHCP   = findViewById(R.id.ethernet_layout_dhcp);
        mLayoutStatic = findViewById(R.id.ethernet_layout_static);

        mDHCP = (CheckBox)findViewById(R.id.checkbox_dhcp);
        // The listener is registered before setChecked below. Because mInitDHCPEnabled is already
        // set by then, a programmatic change fires it without the mode-change toast.
        mDHCP.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDHCPEnabled = isChecked;

                if(mDHCPEnabled != mInitDHCPEnabled){
                    Toast.makeText(mContext, strNetworkModeMsg , Toast.LENGTH_LONG).show();
                }

                if (isChecked) {

                    mLayoutDHCP.setVisibility(View.VISIBLE);
                    mLayoutStatic.setVisibility(View.GONE);
                    // Switching to DHCP hides the static fields, so any keyboard open for them is
                    // closed.
                    hideSoftKeyBoard();

                } else {
                    mLayoutDHCP.setVisibility(View.GONE);
                    mLayoutStatic.setVisibility(View.VISIBLE);
                }
            }
        });

        mEditDHCPIP    = (EditText)findViewById(R.id.edittext_ethernet_dhcp_ip);
        mEditDHCPMask    = (EditText)findViewById(R.id.edittext_ethernet_dhcp_mask);
        mEditDHCPGateway    = (EditText)findViewById(R.id.edittext_ethernet_dhcp_gateway);

        editIP          = (EditText)findViewById(R.id.edittext_ethernet_ip);
        editIP.setFilters(filters);
        editSubnet      = (EditText)findViewById(R.id.edittext_ethernet_subnet_mask);
        editSubnet.setFilters(filters);

        editGateway     = (EditText)findViewById(R.id.edittext_ethernet_gateway);
        editGateway.setFilters(filters);

        editDNS1        = (EditText)findViewById(R.id.edittext_ethernet_dns1);
        editDNS1.setFilters(filters);
        editDNS2        = (EditText)findViewById(R.id.edittext_ethernet_dns2);
        editDNS2.setFilters(filters);

        if (appDB != null) {
            // DHCP defaults to enabled when the profile has no value. It also stays enabled when
            // appDB is null, through the field initializers.
            bValue = appDB.getProfileBoolean("EHTERNET_CONFIG", "DHCP_ENABLE",true);
            mDHCPEnabled = bValue;
            mInitDHCPEnabled = bValue;

            mstrIP = appDB.getProfileString("EHTERNET_CONFIG", "IP_addr", mstrIP);

            mstrSubnet= appDB.getProfileString("EHTERNET_CONFIG", "subnet_mask", mstrSubnet);

            mstrGateway = appDB.getProfileString("EHTERNET_CONFIG", "gateway", mstrGateway);

            mstrDNS1 = appDB.getProfileString("EHTERNET_CONFIG", "pref_dns", mstrDNS1);

            mstrDNS2 = appDB.getProfileString("EHTERNET_CONFIG", "alter_dns", mstrDNS2);
        }

        bValue = mDHCPEnabled;

        mDHCP.setChecked(bValue);

        if (bValue) {

            mLayoutDHCP.setVisibility(View.VISIBLE);
            mLayoutStatic.setVisibility(View.GONE);

        } else {

            mLayoutDHCP.setVisibility(View.GONE);
            mLayoutStatic.setVisibility(View.VISIBLE);
        }

        // The lease is read only when the dialog opens in DHCP mode. Ticking the box later leaves
        // the DHCP fields empty.
        if(bValue == true){
            DHCPInfo dhcpinfo = getDHCPInfo();
            if(dhcpinfo != null){
                mEditDHCPIP.setText(dhcpinfo.mIPAddress);
                mEditDHCPMask.setText(dhcpinfo.mSubnetMask);
                mEditDHCPGateway.setText(dhcpinfo.mGateway);
            }
        }
        // The static fields are filled in both modes, so switching to static shows the saved
        // addresses.
        editIP.setText(mstrIP);
        editSubnet.setText(mstrSubnet);
        editGateway.setText(mstrGateway);
        editDNS1.setText(mstrDNS1);
        editDNS2.setText(mstrDNS2);
    }

    private void initListeners() {

        mbtnApply.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

                // The profile is written before configureEthernet runs. If configuring fails, the
                // new values are already saved and the dialog stays open.
                if (assignConfigToProfile()) {

                    if (((EssentialsFrame)mContext).getDocument().configureEthernet()) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Config_Success_Msg), Toast.LENGTH_SHORT).show();

                        // The mode-change notice is shown only after a successful configure, on
                        // top of the success toast.
                        if(mDHCPEnabled != mInitDHCPEnabled){
                            showNetworkConfigMsg();
                        }

                        dismiss();
                        // The event is logged after dismiss and uses the user name held in the
                        // static Job.mstrUserName.
                        ERServerObjCreator.mObjERServer.AddEvent(
                                EREventIDs.Event_CONGIF_ETHERNET, EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName,
                                EREventIDs.Event_CATEGORY_OPERATIONS, EREventIDs.Event_CONGIF_ETHERNET, EREventIDs.Event_SEVERITY_NONE);

                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Failed_Config_Msg), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        
        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
    }
    /**
     * ETH_CFG_STATUS and DHCP_ENABLE are written at once in DHCP mode, and in static mode only
     * with the addresses, after every field passed. In DHCP mode the previously saved static
     * addresses are left as they are. IP and subnet are required; gateway and DNS are optional but
     * must be well-formed when given. Returns false when appDB is null or a write throws.
     */
    private boolean assignConfigToProfile() {

        boolean bRet = false;
        try {
            if (appDB != null) {

                if (mDHCP.isChecked()) {
                    appDB.WriteProfileBoolean("EHTERNET_CONFIG", "ETH_CFG_STATUS",  true);

                    appDB.WriteProfileBoolean("EHTERNET_CONFIG", "DHCP_ENABLE",  mDHCP.isChecked());
                    return true;
                }

                // Only static mode reaches this point. Validation runs in the order IP, subnet,
                // gateway, DNS1, DNS2, and the first failure shows its own toast and writes
                // nothing.
                mstrIP = editIP.getText().toString();
                mstrSubnet = editSubnet.getText().toString();
                mstrGateway = editGateway.getText().toString();
                mstrDNS1 = editDNS1.getText().toString();
                mstrDNS2 = editDNS2.getText().toString();

                if (mstrIP == null || mstrIP.isEmpty()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Enter_IPAddess_Msg), Toast.LENGTH_LONG).show();
                    return false;
                }
                // isValidIP checks only the dotted-quad shape. The 0–255 range is enforced while
                // typing, by the input filter.
                if (!isValidIP(mstrIP)) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Enter_Valid_IPAddess_Msg), Toast.LENGTH_LONG).show();
                    return false;
                }

                if (mstrSubnet == null || mstrSubnet.isEmpty()) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Enter_Subnetmask_Msg), Toast.LENGTH_LONG).show();
                    return false;
                }
                if (!isValidIP(mstrSubnet)) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Enter_Valid_Subnetmask_Msg), Toast.LENGTH_LONG).show();
                    return false;
                }
                if (mstrGateway != null && !mstrGateway.isEmpty() && !isValidIP(mstrGateway)) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Enter_Valid_gateway_Msg), Toast.LENGTH_LONG).show();
                    return false;
                }
                if (mstrDNS1 != null && !mstrDNS1.isEmpty() && !isValidIP(mstrDNS1)) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Enter_Valid_DNS_Msg), Toast.LENGTH_LONG).show();
                    return false;
                }
                if (mstrDNS2 != null && !mstrDNS2.isEmpty() && !isValidIP(mstrDNS2)) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Enter_Alternate_DNS_Msg), Toast.LENGTH_LONG).show();
                    return false;
                }

                appDB.WriteProfileBoolean("EHTERNET_CONFIG", "ETH_CFG_STATUS",  true);

                appDB.WriteProfileBoolean("EHTERNET_CONFIG", "DHCP_ENABLE",  mDHCP.isChecked());

                appDB.WriteProfileString("EHTERNET_CONFIG", "IP_addr",  mstrIP);
                appDB.WriteProfileString("EHTERNET_CONFIG", "subnet_mask",  mstrSubnet);
                // An empty optional field is stored as an empty string, replacing any earlier
                // value.
                appDB.WriteProfileString("EHTERNET_CONFIG", "gateway",  mstrGateway);
                appDB.WriteProfileString("EHTERNET_CONFIG", "pref_dns",  mstrDNS1);
                appDB.WriteProfileString("EHTERNET_CONFIG", "alter_dns",  mstrDNS2);
                bRet = true;
            }
        } catch (Exception e) {
            bRet = false;
        }

        return bRet;
    }

    /**
     * @return boolean if mInput is valid ip
     */
    public boolean isValidIP(String mInput) {
        boolean bRet = false;

        // create a Pattern object
        Pattern pattern = Pattern.compile("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$");
        // now create matcher object.
        Matcher matcher = pattern.matcher(mInput);
        bRet = matcher.find();
        return bRet;
    }

    private void hideSoftKeyBoard() {
        // Uses the focused view's window token, so nothing happens when no view has focus.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    private void showNetworkConfigMsg() {

        // The notice is titled with the Network label and has a single OK button.
        String strProductName = mContext.getResources().getString(R.string.app_label_Network);

        String[] buttonsCount = { mContext.getResources().getString(R.string.OK)};

        MessageBox mb = new MessageBox(mContext, strProductName, strNetworkModeMsg, MessageBox.MessgeBoxType.MB_POSITIVE, buttonsCount);
        mb.show();
    }
}
