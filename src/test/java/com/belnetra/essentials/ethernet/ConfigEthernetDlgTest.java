package com.belnetra.essentials.ethernet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
 * Preferences -> Configure Ethernet on the frame as a user starts it: each malformed static field is refused
 * with its message and nothing is stored; DHCP is stored and applied through the document.
 * A static address that passes is applied by the root shell (ifconfig on eth0), so no test gives
 * one: on a machine run as root it would really set this machine's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ConfigEthernetDlgTest {

    @Test
    public void malformedStaticFieldsAreRefusedAndDhcpIsStoredAndApplied() {
        EssentialsFrame frame = StartedFrame.startBehindLicence();
        GeneralPreferences.open(frame).findViewById(R.id.preferences_general_btnConfigEthernet).performClick();
        Dialog dialog = GeneralPreferences.shown(R.id.checkbox_dhcp);
        ((CheckBox) dialog.findViewById(R.id.checkbox_dhcp)).setChecked(false);
        assertEquals(frame.getString(R.string.preferences_NetwokMode_Msg), ShadowToast.getTextOfLatestToast());

        EditText ip = dialog.findViewById(R.id.edittext_ethernet_ip);
        ip.setText("10.0.0.300");
        assertEquals("", ip.getText().toString());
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
        int[] fields = {R.id.edittext_ethernet_ip, R.id.edittext_ethernet_subnet_mask, R.id.edittext_ethernet_gateway,
                R.id.edittext_ethernet_dns1, R.id.edittext_ethernet_dns2};
        for (String[] entry : refused) {
            for (int i = 0; i < fields.length; i++)
                ((EditText) dialog.findViewById(fields[i])).setText(entry[i]);
            dialog.findViewById(R.id.app_ethernet_button_apply).performClick();
            assertEquals(entry[5], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        AppProfileDB profile = frame.getDBManager().getApplicationProfileManager();
        assertEquals("", profile.getProfileString("EHTERNET_CONFIG", "IP_addr", ""));

        ((CheckBox) dialog.findViewById(R.id.checkbox_dhcp)).setChecked(true);
        dialog.findViewById(R.id.app_ethernet_button_apply).performClick();
        assertTrue(profile.getProfileBoolean("EHTERNET_CONFIG", "DHCP_ENABLE", false));
        assertTrue(profile.getProfileBoolean("EHTERNET_CONFIG", "ETH_CFG_STATUS", false));
        assertEquals(frame.getString(R.string.config_ethernet_Config_Success_Msg), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
