/*
 * Drives the Ethernet settings dialog from the started frame through its General preferences page.
 * Each outcome is checked against the dialog fields, the toasts, the stored profile and the
 * interface read back through getDHCPInfo. DHCP fields must hold valid addresses, malformed static
 * input is refused one field at a time, a valid static address is applied and reopened, and DHCP
 * is applied last. The dialog is found each time by a view it holds, so a tip shown over it does
 * not hide it.
 */
package com.belnetra.essentials.ethernet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.StartedFrame;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Preferences -> Network settings on the frame as a user starts it, with the device's root shell and
 * network tools of stubs/rootshell first on the PATH (pom.xml): DHCP shows the interface as ifconfig
 * and ip route report it; each malformed static field is refused with its message and nothing is
 * stored; a static address is applied by the root shell and read back, and DHCP applied after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ConfigEthernetDlgTest {

    @Test
    public void malformedStaticFieldsAreRefusedAndStaticAndDhcpAreAppliedToTheInterface() throws Exception {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        View general = GeneralPreferences.open(frame);
        general.findViewById(R.id.preferences_general_btnConfigEthernet).performClick();
        // The cast holds only if the latest showing dialog that contains the DHCP checkbox is the
        // ConfigEthernetDlg.
        ConfigEthernetDlg dialog = (ConfigEthernetDlg) GeneralPreferences.shown(R.id.checkbox_dhcp);
        // the stand-in's interface, parsed from its ifconfig and ip route (this machine's tools give blanks)
        for (int id : new int[] {R.id.edittext_ethernet_dhcp_ip, R.id.edittext_ethernet_dhcp_mask, R.id.edittext_ethernet_dhcp_gateway})
            assertTrue(dialog.isValidIP(((EditText) dialog.findViewById(id)).getText().toString()));
        ((CheckBox) dialog.findViewById(R.id.checkbox_dhcp)).setChecked(false);
        // Unchecking DHCP must toast the network mode message.
        assertEquals(frame.getString(R.string.preferences_NetwokMode_Msg), ShadowToast.getTextOfLatestToast());

        EditText ip = dialog.findViewById(R.id.edittext_ethernet_ip);
        // An octet of 300 is above 255, and the field does not keep it: its text is left empty.
        ip.setText("10.0.0.300");
        assertEquals("", ip.getText().toString());
        // Each row fixes the error of the row before it and adds the next one, so the rows pin the
        // order of the checks: IP present, IP valid, mask present, mask valid, gateway valid,
        // preferred DNS valid, alternate DNS valid. For example, the third row has a good IP and
        // an empty mask, and must toast the enter-subnet-mask message.
        String[][] refused = {
                // ip, mask, gateway, preferred DNS, alternate DNS, message
                {"", "", "", "", "", frame.getString(R.string.config_ethernet_Enter_IPAddess_Msg)},
                {"10.0.0", "", "", "", "", frame.getString(R.string.config_ethernet_Enter_Valid_IPAddess_Msg)},
                {"10.0.0.5", "", "", "", "", frame.getString(R.string.config_ethernet_Enter_Subnetmask_Msg)},
                {"10.0.0.5", "255.255", "", "", "", frame.getString(R.string.config_ethernet_Enter_Valid_Subnetmask_Msg)},
                {"10.0.0.5", "255.255.255.0", "10.0", "", "", frame.getString(R.string.config_ethernet_Enter_Valid_gateway_Msg)},
                {"10.0.0.5", "255.255.255.0", "10.0.0.1", "10.0.0.", "", frame.getString(R.string.config_ethernet_Enter_Valid_DNS_Msg)},
                {"10.0.0.5", "255.255.255.0", "10.0.0.1", "10.0.0.2", "10", frame.getString(R.string.config_ethernet_Enter_Alternate_DNS_Msg)},
        };
        // Field order matches columns 0 to 4 of each row; column 5 is the expected message.
        int[] fields = {R.id.edittext_ethernet_ip, R.id.edittext_ethernet_subnet_mask, R.id.edittext_ethernet_gateway,
                R.id.edittext_ethernet_dns1, R.id.edittext_ethernet_dns2};
        for (String[] entry : refused) {
            for (int i = 0; i < fields.length; i++)
                ((EditText) dialog.findViewById(fields[i])).setText(entry[i]);
            dialog.findViewById(R.id.app_ethernet_button_apply).performClick();
            assertEquals(entry[5], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // Nothing may be stored after the refusals: the IP key stays empty, and DHCP_ENABLE reads
        // true, so no false was written.
        AppProfileDB profile = frame.getDBManager().getApplicationProfileManager();
        assertEquals("", profile.getProfileString("EHTERNET_CONFIG", "IP_addr", ""));
        assertTrue(profile.getProfileBoolean("EHTERNET_CONFIG", "DHCP_ENABLE", true));

        // A static apply accepts both DNS fields left empty.
        String[] applied = {"10.0.0.5", "255.255.255.0", "10.0.0.1", "", ""};
        for (int i = 0; i < fields.length; i++)
            ((EditText) dialog.findViewById(fields[i])).setText(applied[i]);
        dialog.findViewById(R.id.app_ethernet_button_apply).performClick();
        assertEquals(frame.getString(R.string.config_ethernet_Config_Success_Msg), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Reopening must show the applied values in the fields, and getDHCPInfo must read the same
        // address, mask and gateway from the interface.
        general.findViewById(R.id.preferences_general_btnConfigEthernet).performClick();
        dialog = (ConfigEthernetDlg) GeneralPreferences.shown(R.id.checkbox_dhcp);
        for (int i = 0; i < fields.length; i++)
            assertEquals(applied[i], ((EditText) dialog.findViewById(fields[i])).getText().toString());
        DHCPInfo live = dialog.getDHCPInfo();
        assertEquals(applied[0], live.mIPAddress);
        assertEquals(applied[1], live.mSubnetMask);
        assertEquals(applied[2], live.mGateway);

        ((CheckBox) dialog.findViewById(R.id.checkbox_dhcp)).setChecked(true);
        dialog.findViewById(R.id.app_ethernet_button_apply).performClick();
        // The DHCP apply must store both flags as true; they are read with false as the fallback,
        // so a missing key fails.
        assertTrue(profile.getProfileBoolean("EHTERNET_CONFIG", "DHCP_ENABLE", false));
        assertTrue(profile.getProfileBoolean("EHTERNET_CONFIG", "ETH_CFG_STATUS", false));
        assertEquals(frame.getString(R.string.config_ethernet_Config_Success_Msg), ShadowToast.getTextOfLatestToast());
        // Polls up to 50 times at 100 ms, about 5 s, until the interface leaves the static
        // address.
        for (int i = 0; i < 50 && applied[0].equals(dialog.getDHCPInfo().mIPAddress); i++)
            Thread.sleep(100); // netcfg runs on, unwaited
        assertNotEquals(applied[0], dialog.getDHCPInfo().mIPAddress);
        assertFalse(dialog.isShowing());
    }
}
