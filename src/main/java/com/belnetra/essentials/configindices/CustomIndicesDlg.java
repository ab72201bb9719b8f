/*
 * Lets the user build the list of custom indices kept in the document's measurement settings. An
 * entry is either a named index with a path length or a transmittance/absorbance reading at a
 * chosen wavelength. Adding and removing keep two position-aligned lists in step: the display
 * names shown in a multiple-choice list and the matching IndexInfo objects. Each change is
 * mirrored into the job workspace's bias-correction list. Control enable states combine the chosen
 * mode with per-control access flags read from shared preferences. Other buttons open dialogs for
 * specific index configurations, and dismissing the dialog hands the current IndexInfo list to the
 * registered listener.
 */
package com.belnetra.essentials.configindices;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.baseview.ColorFunctions;
import com.belnetra.essentials.colorcalculator.Indices;
import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.spinner.CustomSpinner;
import com.belnetra.essentials.strresource.StringVSIds;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomIndicesDlg extends Dialog {
    RadioButton mradioSelect;
    RadioButton mradioTransmittance;
    RadioButton mradioAbsorbance;

    Button btnAdd;
    Button btnRemove;
    Button btnApply;
    Button btnClose;

    CustomSpinner spinIndices;
    CustomSpinner spinWaveLength;
    EditText editPathLen;
    ListView mlistView;

    ViewGroup.LayoutParams paramsSpinIndex;

    /**
     * Custom indices being edited, kept at the same positions as the names in listIndicesAdded;
     * removal relies on that alignment to delete the right entry from both lists.
     */
    ArrayList<IndexInfo> marrIndices = new ArrayList<>();
    /**
     * Indices valid for the sensor, used in addIndexName to reject a new custom index whose
     * display name matches one of them.
     */
    ArrayList<IndexInfo> marrDefaultIndices = new ArrayList<>();
    ArrayList<String> listIndices = new ArrayList<>();
    /**
     * Display names backing the list view adapter, one per entry of marrIndices and in the same
     * order.
     */
    ArrayList<String> listIndicesAdded = new ArrayList<>();
    ListArrayAdapter adapter;

    Button mbtnConfigLovibond;
    Button mbtnConfigAOCS;
    Button mbtnICUMSA420;
    Button mbtnICUMSA560;
    Button mbtnSaybolt;
    Button mbtnASTM;
    Document mDoc;

    /**
     * Localised transmittance and absorbance labels; they serve both as name prefixes and to
     * recognise those kinds when the IndexInfo is built.
     */
    private String mstrTrans;
    private String mstrAbsorb;

    /**
     * Stays null until setCustomIndicesListener is called, and while null, dismissing reports
     * nothing.
     */
    ICustomIndicesListener customIndicesListener = null;

    public CustomIndicesDlg(Context context, IDocument doc) {
        super(context, R.style.DialogAnimation);
        // mContext must be set before the string lookups below, and the views must be found before
        // listeners are attached and data is loaded.
        mContext = context;
        mDoc = (Document) doc;
        mstrTrans = mContext.getString(R.string.IDS_SENSOR_MODE_TRANS);
        mstrAbsorb = mContext.getString(R.string.label_Absorb);
        defineControls();
        addControlListeners();
        init();
    }

    Context mContext;

    private void defineControls() {
        setContentView(R.layout.customindicesdlg);
        this.setCanceledOnTouchOutside(false);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mradioSelect = findViewById(R.id.radioSelect);
        mradioTransmittance = findViewById(R.id.radioTransmittance);
        mradioAbsorbance = findViewById(R.id.radioAbsorbance);

        btnAdd = findViewById(R.id.btn_Add);
        btnRemove = findViewById(R.id.btn_Remove);
        btnApply = findViewById(R.id.btnApply);
        btnClose = findViewById(R.id.btnClose);
        spinIndices = findViewById(R.id.spinner_Indices);
        spinWaveLength = findViewById(R.id.spinner_waveLength);
        editPathLen = findViewById(R.id.editPathLength);
        mlistView = findViewById(R.id.list_indices);
        mbtnConfigLovibond = findViewById(R.id.btnConfigLovibond);
        mbtnConfigAOCS = findViewById(R.id.btnConfigAOCS);
        mbtnICUMSA420 = findViewById(R.id.btnConfigICUMSA420);
        mbtnICUMSA560 = findViewById(R.id.btnConfigICUMSA560);
        mbtnSaybolt = findViewById(R.id.btnConfigSaybolt);
        mbtnASTM = findViewById(R.id.btnConfigASTM);
        // Runs once the views are found, so each control starts enabled only if its access flag
        // allows it.
        enablePrivileges();
    }

    private void addControlListeners() {
        // The three radio buttons are made mutually exclusive by hand. Select mode enables the
        // index spinner and path length and disables the wavelength spinner, while transmittance
        // and absorbance do the reverse. Each enable still passes through the access flags, so a
        // control barred there stays disabled.
        mradioSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mradioTransmittance.setChecked(false);
                mradioAbsorbance.setChecked(false);
                setViewEnable(spinIndices, true);
                setViewEnable(editPathLen, true);
                setViewEnable(spinWaveLength, false);
            }
        });
        mradioTransmittance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mradioSelect.setChecked(false);
                mradioAbsorbance.setChecked(false);
                setViewEnable(spinIndices, false);
                setViewEnable(editPathLen, false);
                setViewEnable(spinWaveLength, true);
            }
        });
        mradioAbsorbance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mradioSelect.setChecked(false);
                mradioTransmittance.setChecked(false);
                setViewEnable(spinIndices, false);
                setViewEnable(editPathLen, false);
                setViewEnable(spinWaveLength, true);
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addIndexName();
            }
        });
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeIndexName();
            }
        });
        // Apply and Close both just dismiss, so the dismiss listener below reports the list either
        // way.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mbtnICUMSA420.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same ICUMSA dialog class serves both ICUMSA buttons, receiving 420 here and
                // 560 for the other one.
                Dialog dlg = new ConfigIndexICUMSA(mContext, mDoc, 420);
                dlg.show();
            }
        });

        mbtnICUMSA560.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dlg = new ConfigIndexICUMSA(mContext, mDoc, 560);
                dlg.show();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires on every dismissal, through Apply or Close, passing marrIndices as it
                // stands at that moment.
                if (customIndicesListener != null)
                    customIndicesListener.onAddCustomIndices(marrIndices);
            }
        });

        mbtnConfigLovibond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfigIndexLovibond(mContext);
            }
        });

        mbtnConfigAOCS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfigIndexAOCS(mContext);
            }
        });

        mbtnSaybolt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dlg = new ConfigIndexSaybolt(mContext);
                dlg.show();
            }
        });

        mbtnASTM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dlg = new ConfigIndexASTM(mContext);
                dlg.show();
            }
        });
    }

    /**
     * Fills the wavelength spinner, the index-name spinner and the default-index list. It then
     * loads the saved custom indices and builds the parallel name list shown with checkboxes.
     */
    private void init() {
        ArrayList<String> arrWave = new ArrayList<>();
        int start = 400;
        int end = 700;
        int step = 10;
        // Produces 31 entries: 400, 410 and so on up to 700 inclusive.
        for (int i = start; i <= end; i += step) {
            arrWave.add(String.format("%d", i));
        }
        spinWaveLength.addItems(arrWave);

        ArrayList<String> listIndices = new ArrayList<>(Arrays.asList(Indices.arrCustomIndices));
        spinIndices.addItems(listIndices);

        paramsSpinIndex = spinIndices.getLayoutParams();

        for (IndexInfo ind : Indices.getValidIndicesBySensor()) {
            marrDefaultIndices.add(ind);
        }

        // The add and remove steps modify this list object from here on.
        marrIndices = mDoc.getMeasurementSettings().getCustomIndices();

        listIndicesAdded.clear();

        for (IndexInfo ind : marrIndices) {
            listIndicesAdded.add(ind.getDispName());
        }
        adapter = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_multiple_choice, listIndicesAdded);

        mlistView.setAdapter(adapter);
        mlistView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Starts in select mode, so addIndexName reads the path length and index name unless
        // another radio button is chosen.
        mradioSelect.setChecked(true);
    }

    /**
     * Removes every checked entry from both parallel lists and drops its name from the
     * bias-correction list. It then stores the remaining list back in the measurement settings.
     */
    private void removeIndexName() {
        SparseBooleanArray checkedItems = mlistView.getCheckedItemPositions();
        int ncount = listIndicesAdded.size();
        // Walks from the end so each removal leaves the positions still to be visited unchanged;
        // for example, with items 1 and 3 checked, removing 3 first keeps item 1 at position 1.
        for (int i = ncount - 1; i >= 0; i--) {

            if (checkedItems.get(i)) {
                String strRemovedIndexFullName = marrIndices.get(i).getDispName();

                ColorFunctions.removeIndexInBiasCorrectionList(mDoc.getJobWorkSpace().getBiasedIndicesList(),
                        strRemovedIndexFullName);

                listIndicesAdded.remove(i);
                marrIndices.remove(i);
                // Clears the checked flag for this position so it is not applied to whichever
                // entry now sits there.
                mlistView.setItemChecked(i, false);
            }
        }
        adapter.notifyDataSetChanged();
        mDoc.getMeasurementSettings().setCustomIndices(marrIndices);
    }

    /**
     * Builds a display name from the current mode and inputs and rejects invalid or duplicate
     * names. Otherwise it appends the name and a new IndexInfo to the two parallel lists and
     * registers the index for bias correction. Every rejection throws a bare Exception so that one
     * toast reports any failure, including parse errors.
     */
    private void addIndexName() {
        String strIndexName = "";
        String strIndexFullName = "";
        String strIndexIlluObsName = "";
        // path length in "select" mode, otherwise the wavelength
        String strIndexValue = "";
        double indexValue = 0;

        try {
            if (mradioSelect.isChecked()) {

                String strPathLength = editPathLen.getText().toString();

                if (strPathLength.isEmpty() || strPathLength.length() == 0) {
                    throw new Exception();
                } else {
                    // Allows at most one digit after a decimal point. For "12.5", nPos is 2 and
                    // nCount is 4, which passes, while "12.55" has nCount 5 > 4 and is rejected. A
                    // leading point (nPos 0) skips this check.
                    int nPos = strPathLength.indexOf(".");
                    int nCount = strPathLength.length();
                    if (nPos > 0) {
                        if (nCount > nPos + 2) {
                            throw new Exception();
                        }
                    }

                    indexValue = StringVSIds.parseDoubleValueFromString(strPathLength);

                    // The path length must lie strictly between 0 and 100, so 0 and 100 themselves
                    // fail.
                    if (indexValue <= 0 || indexValue >= 100) {
                        throw new Exception();
                    }
                }
                strIndexValue = strPathLength;

                strIndexName = spinIndices.getSelectedItem().toString();
                strIndexIlluObsName = Indices.getCustomIndexIllobs(strIndexName);

                // For example, index name N with path length 12.5 gives "N-12.5mm", and " [...]"
                // with the Illobs text is appended when that lookup is non-empty.
                strIndexFullName = strIndexName + "-" + strPathLength + "mm";

                if (!strIndexIlluObsName.isEmpty()) {
                    strIndexFullName = strIndexFullName + " [" + strIndexIlluObsName + "]";
                }
            } else {
                if (mradioTransmittance.isChecked()) {
                    strIndexName = mstrTrans;
                } else if (mradioAbsorbance.isChecked()) {
                    strIndexName = mstrAbsorb;
                } else {
                    strIndexName = "";
                }
                // Wavelength modes keep a leading space in the value, so transmittance at 450
                // becomes the transmittance label followed by " 450nm".
                int nPos = spinWaveLength.getSelectedItemPosition();
                strIndexValue = " " + spinWaveLength.getItemAtPosition(nPos).toString();

                strIndexFullName = strIndexName + strIndexValue + "nm";
            }

            // Rejects a name already in the custom list or equal to a default sensor index name.
            if (listIndicesAdded.contains(strIndexFullName)) {
                throw new Exception();
            }

            for (IndexInfo ind : marrDefaultIndices) {
                if (strIndexFullName.equals(ind.getDispName())) {
                    throw new Exception();
                }
            }

            // The name is appended before the IndexInfo, and both must be added together to keep
            // the positions aligned for removal.
            listIndicesAdded.add(strIndexFullName);
            adapter.notifyDataSetChanged();
            IndexInfo ind;
            // Transmittance and absorbance get their own IndexInfo form with the trimmed
            // wavelength, while other names carry the Illobs text and the path length.
            if (strIndexName.equalsIgnoreCase(mstrTrans) || strIndexName.equalsIgnoreCase(mstrAbsorb)) {
                ind = IndexInfo.setTransAbsorbIndexDetails(strIndexFullName, strIndexName, strIndexValue.trim());
            } else {
                ind = IndexInfo.setIndexDetails(strIndexFullName, strIndexName, strIndexIlluObsName, strIndexValue, "", true);
            }

            marrIndices.add(ind);

            // Registers the new index in the workspace bias list under its display and biased full
            // names, with the fixed arguments false, 1.0 and 0.0.
            ColorFunctions.addIndexForBiasCorrection(mDoc.getJobWorkSpace().getBiasedIndicesList(), ind.getDispName(),
                    ind.getBiasedIndexFullName(), false, 1.0, 0.0);

        } catch (Exception e) {
            String strMessage = getContext().getResources().getString(R.string.Custom_Indices_Generate_Error);

            Toast.makeText(mContext, strMessage, Toast.LENGTH_LONG).show();
        }
    }

    public void setCustomIndicesListener(ICustomIndicesListener listener) {
        customIndicesListener = listener;
    }

    /**
     * A control ends up enabled only if the caller asks for it and its access flag also allows it.
     */
    private void setViewEnable(View view, boolean bEnable) {
        bEnable = getPrivileges(view) && bEnable;
        view.setEnabled(bEnable);
    }

    /**
     * Reads the per-control access flag from the access-privileges shared preferences. Each key
     * defaults to true when absent, and a view not listed here is always allowed.
     */
    private boolean getPrivileges(View view) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        boolean bAccessFlag = true;

        if (view == mradioSelect) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_select_indices", true);
        } else if (view == mradioTransmittance) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_transmittance", true);
        } else if (view == mradioAbsorbance) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_absorbance", true);
        } else if (view == mbtnConfigLovibond) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_lovibond", true);
        } else if (view == mbtnConfigAOCS) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_aocs", true);
        } else if (view == mbtnICUMSA420) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_icumsa420", true);
        } else if (view == mbtnICUMSA560) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_icumsa560", true);
        } else if (view == mbtnSaybolt) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_Saybolt", true);
        } else if (view == mbtnASTM) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_ASTM", true);
        } else if (view == btnAdd) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_add", true);
        } else if (view == btnRemove) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_remove", true);
        } else if (view == btnApply) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_apply", true);
        } else if (view == editPathLen) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_pathlength", true);
        } else if (view == spinIndices) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_indexname", true);
        } else if (view == spinWaveLength) {
            bAccessFlag = sharedPref.getBoolean("app_workspace_color_wavelength", true);
        }
        return bAccessFlag;
    }

    /**
     * Applies the access flags to all the listed controls at construction, before the
     * mode-specific enabling done by the radio buttons.
     */
    private void enablePrivileges() {
        setViewEnable(mradioSelect, true);
        setViewEnable(mradioTransmittance, true);
        setViewEnable(mradioAbsorbance, true);
        setViewEnable(mbtnConfigLovibond, true);
        setViewEnable(mbtnConfigAOCS, true);
        setViewEnable(mbtnICUMSA420, true);
        setViewEnable(mbtnICUMSA560, true);
        setViewEnable(btnAdd, true);
        setViewEnable(btnRemove, true);
        setViewEnable(btnApply, true);
        setViewEnable(editPathLen, true);
        setViewEnable(spinIndices, true);
        setViewEnable(spinWaveLength, true);
        setViewEnable(mbtnSaybolt, true);
        setViewEnable(mbtnASTM, true);
    }
}
