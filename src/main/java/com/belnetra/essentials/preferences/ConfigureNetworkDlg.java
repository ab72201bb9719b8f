/*
 * Lets the user choose how to configure the network. Ethernet opens ConfigEthernetDlg over this
 * dialog, Wi-Fi opens the system Wi-Fi settings screen, and Close dismisses. The dialog wraps its
 * content and closes on a touch outside it.
 */
package com.belnetra.essentials.preferences;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.MainFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.ethernet.ConfigEthernetDlg;

public class ConfigureNetworkDlg extends Dialog{

    Context mContext;

    Button mbtnEthernet, mbtnWifi, mbtnClose;

    public ConfigureNetworkDlg(Context context) {
        super(context, R.style.DialogAnimation);

        mContext = context;

        initDialog();
        initListeners();
    }

    private void initDialog() {
        setContentView(R.layout.config_network_settings_dialog);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Wrapping content sizes the window to fit its three buttons rather than to the theme's
        // default size.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mbtnEthernet = (Button) findViewById(R.id.btnConfigureEthernet);
        mbtnWifi = (Button) findViewById(R.id.btnConfigureWifi);
        mbtnClose = (Button) findViewById(R.id.btnClose);
    }

    private void initListeners() {

        mbtnEthernet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog stays open underneath, so closing the Ethernet dialog returns the
                // user here.
                ConfigEthernetDlg dlg = new ConfigEthernetDlg(mContext);
                dlg.show();
            }
        });

        mbtnWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a MainFrame, which receives the result under request code
                // Document.PREFERENCES_CONFIGURE_WIFI. The string extras are passed to the
                // settings screen as given.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.putExtra("extra_prefs_show_button_bar", true);
                intent.putExtra("extra_prefs_set_next_text", "Done");
                intent.putExtra("extra_prefs_set_back_text", "");
                ((MainFrame)mContext).startActivityForResult(intent, Document.PREFERENCES_CONFIGURE_WIFI);
            }
        });

        mbtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
