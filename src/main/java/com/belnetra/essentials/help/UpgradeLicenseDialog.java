/*
 * A fixed-size translucent dialog where a license key is typed in, or read from a .lic file, and
 * then saved. The constructor sets the size, animation and layout, so onCreate can find the
 * buttons. The browse button fills the key field from the first line of the chosen file. The
 * upgrade button checks that the key is not empty and passes it to isLicenseValid. On true, it
 * writes the key to the first-time wizard's preferences through AppProfileDB.
 */
package com.belnetra.essentials.help;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.firsttimewizard.FirstTimeConfigWizard;
import com.belnetra.essentials.firsttimewizard.LicenseEvaluator;
import com.belnetra.essentials.messagebox.MessageBox;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class UpgradeLicenseDialog extends Dialog {

    public UpgradeLicenseDialog(final Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        // The size is 800 by 550 pixels, not scaled for screen density.
        getWindow().setLayout(800, 550);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        setContentView(R.layout.app_upgrade_license);
        setCanceledOnTouchOutside(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view was already set in the constructor, which is why these lookups work
        // before super.onCreate runs at the end.
        final Button btnUpgradeLicense = (Button) findViewById(R.id.btnUpgradeLicense);
        btnUpgradeLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editLicenseKey = (EditText) findViewById(R.id.editLicenseKey);
                String key = editLicenseKey.getText().toString();
                // An empty key stops here with a toast, and nothing is evaluated or stored.
                if (key.isEmpty()) {
                    Toast.makeText(getContext(), "License can't be empty", 10).show();
                } else {
                    if (isLicenseValid(key)) {
                        AppProfileDB db = new AppProfileDB(getContext());
                        // The key is stored under the wizard's LICENSE_KEY entry in its
                        // preferences group, and the database is closed right after this single
                        // write.
                        db.WriteProfileString(FirstTimeConfigWizard.FIRST_TIME_WIZARD_PREFERENCES,
                                FirstTimeConfigWizard.LICENSE_KEY, key);
                        db.close();

                    }
                }

            }
        });

        final Button btnBrowseLicenseFile = (Button) findViewById(R.id.browselicensefile);
        btnBrowseLicenseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BufferedReader reader=null;
                String firstLine = "";
                // bring up file browser
                FileBrowser fileSelector = new FileBrowser(getContext());
                int height = (int) getContext().getResources().getDimension(R.dimen.app_filebrowser_height);
                int width = (int) getContext().getResources().getDimension(R.dimen.app_filebrowser_width);

                fileSelector.setSize(width, height);
                fileSelector.setFileExtensions(new String[]{"lic"});
                // Opens the browser filtered to .lic files; cancelling leaves the key field
                // untouched.
                FileBrowser.ReturnCodes returnVal = fileSelector.openFileBrowser(1,
                        getContext().getString(R.string.SELECT_LICENSE_FILE));
                if (returnVal == FileBrowser.ReturnCodes.RETURN_CANCEL) {
                    // do nothing
                    return;
                }

                // The extension is appended to the path the browser returns; for example, a
                // returned /sdcard/key becomes /sdcard/key.lic.
                String fullFileName = fileSelector.getFullPath() + ".lic";


                try{

                    File file = new File(fullFileName);

                    FileInputStream fileInputStream = new FileInputStream(file);
                    reader = new BufferedReader(new InputStreamReader(fileInputStream));
                    // Only the first line is read as the key; readLine returns null for an empty
                    // file.
                    firstLine = reader.readLine();
                    fileInputStream.close();
                }catch (IOException e){

                }

                // A null line from an empty file leaves the field as it was. If reading failed,
                // firstLine is still the empty string, so the field is cleared.
                if (firstLine != null) {
                    EditText editLicenseKey = (EditText) findViewById(R.id.editLicenseKey);
                    editLicenseKey.setText(firstLine);
                }

            }
        });
        super.onCreate(savedInstanceState);
    }


    private Boolean isLicenseValid(String key) {
        // The key is evaluated first, and then the restart notice is shown. Choosing OK dismisses
        // this dialog. The method returns true, so the caller saves the key.
        LicenseEvaluator licenseEvaluator = new LicenseEvaluator(getContext());
        licenseEvaluator.evaluateLicense(key);
        String[] buttons = {"OK"};
        MessageBox msgbox = new MessageBox(getContext(),"EZMQC Essentials",
                "Please restart the application for new License to take effect",
                MessageBox.MessgeBoxType.MB_POSITIVE,
                buttons);
        MessageBox.ReturnCodes code = msgbox.showMessageBox();
        if (code == MessageBox.ReturnCodes.RETURN_POSITIVE) {
            dismiss();
        }

        return true;
    }
}
