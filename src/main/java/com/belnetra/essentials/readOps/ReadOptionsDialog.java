/*
 * Builds a tabbed dialog of read and measurement option pages with Default, Apply and Cancel
 * buttons. The constructor must create the dialog before filling the tab host, because the tab
 * setup both adds the pages and uses the buttons found in the dialog. Apply runs each page's apply
 * in order, pools their update codes and passes them to the workspace listener before closing,
 * while Default resets every page. Tab indicators are restyled on each switch so only the current
 * tab looks active. The dialog is shown only when the hosting frame has a sensor manager.
 */
package com.belnetra.essentials.readOps;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.preferences.IWorkSpaceChange;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;

public class ReadOptionsDialog
{
    private TabHost mtabHost;
    private Context mContext;
    private Document mDoc;
    
    private Dialog mReadOptDlg = null;
    /**
     * Pages in tab order; enablePrivileges fills this list, so index 0 is the read page and index
     * 1 the measurement page.
     */
    private ArrayList<ReadOptBasePage> mPages;
    Button mbtnDefault, mbtnApply, mbtnCancel;

    /**
     * Receives the pooled update codes from onApply; it stays null until
     * setWorkspaceChangeListener is called, and onApply then skips the notification.
     */
    IWorkSpaceChange mlistenerChangeWS = null;
    private int nInitTabPage = 0;

    public ReadOptionsDialog(Context context, Document doc)
    {
        mContext = context;
        mDoc = doc;
        mPages = new ArrayList<ReadOptBasePage>();

        // initDialog must come first: initialiseTabHost uses the tab host and buttons that it
        // looks up, and it is also where the pages are added.
        initDialog();
        initialiseTabHost();
    }

    private void initDialog() {
        // create the dialog
        mReadOptDlg = new Dialog(mContext, R.style.DialogAnimation);
        mReadOptDlg.setContentView(R.layout.readoptions_dialog);
        mReadOptDlg.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Touching outside the dialog closes it without applying any page.
        mReadOptDlg.setCanceledOnTouchOutside(true);
        
        mtabHost = (TabHost) mReadOptDlg.findViewById(R.id.ReadOpt_tabhost);

        mbtnDefault = (Button)  mReadOptDlg.findViewById(R.id.app_workspace_read_button_defaults);
        mbtnDefault.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                onDefault();
            }
        });
        mbtnApply = (Button)  mReadOptDlg.findViewById(R.id.app_workspace_read_button_apply);
        mbtnApply.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                onApply();
            }
        });
        mbtnCancel = (Button)  mReadOptDlg.findViewById(R.id.app_workspace_read_button_cancel);
        mbtnCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                closeDialog();
            }
        });
    }

    /**
     * Requires both pages to exist, which the constructor ensures; the listener is also kept here
     * for the pooled notification in onApply.
     */
    public void setWorkspaceChangeListener(IWorkSpaceChange listener)
    {
        mlistenerChangeWS = listener;
        mPages.get(0).setWorkspaceChangeListener(listener);
        mPages.get(1).setWorkspaceChangeListener(listener);
    }

    /**
     * Selecting a different tab triggers the tab change listener, which restyles the indicators.
     */
    public void setInitTabPage(int nTabPage)
    {
        nInitTabPage = nTabPage;
        mtabHost.setCurrentTab(nTabPage);
    }

    /**
     * Pages are applied in list order. A page that returns false stops the loop at once, so
     * earlier pages stay applied, the listener is not told and the dialog stays open. For example,
     * if the measurement page fails, the read page's changes are kept but no updates are reported.
     */
    private void onApply()
    {
        try
        {
            ArrayList<Integer> updates = new ArrayList<Integer>();
            boolean bResult = false;
            for (int i = 0; i < mPages.size(); i++)
            {
                bResult = mPages.get(i).onApply();
                if(!bResult)
                {
                    return;
                }
                ArrayList<Integer> pagewiseUpdates = mPages.get(i).getListOfPageUpdates();
                // Null means the page reported no updates.
                if(pagewiseUpdates != null)
                {
                    for (Integer update : pagewiseUpdates)
                    {
                        updates.add(update);
                    }
                }
            }

            if (mlistenerChangeWS != null)
            {
                mlistenerChangeWS.onWorkSpaceChange(updates);
            }
            // Whenever pages exist, bResult is true here, because a failing page has already
            // returned.
            if (bResult)
                closeDialog();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Each page is reset in its own try, so a failing page is logged and the rest are still reset.
     * Nothing is applied or reported until Apply.
     */
    private void onDefault()
    {
        for (int i = 0; i < mPages.size(); i++)
        {
            try
            {
                mPages.get(i).onDefault();
            }
            catch (Exception e)
            {
                Log.e("ReadOptionsDialog", "Resetting page " + i + " to defaults failed", e);
            }
        }
    }

    /**
     * The context must be an EssentialsFrame; without a sensor manager the dialog is silently not
     * shown.
     */
    public void show()
    {
        if(((EssentialsFrame)mContext).getQCOperations().getSensorManager() == null)
        {
            return;
        }
        mReadOptDlg.show();
    }

    public void closeDialog()
    {
        mReadOptDlg.dismiss();
    }

    private void initialiseTabHost()
    {
        // setup() is required before tabs are added to a TabHost that is not hosted by a
        // TabActivity.
        mtabHost.setup();

        // On each switch, every indicator is reset to the normal style and then the current one
        // gets the active style, so exactly one tab looks selected.
        mtabHost.setOnTabChangedListener(new OnTabChangeListener() {
            @Override
            public void onTabChanged(String arg0)
            {
                // Set workspace tabs
                for (int i = 0; i < mtabHost.getTabWidget()
                        .getChildCount(); ++i) {
                    TextView textView = (TextView) mtabHost.getTabWidget()
                            .getChildAt(i);
                    
                    textView.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));
                    textView.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_bkg));
                    textView.setBackgroundResource(R.drawable.icon_tab_unselected);
                }
                TextView textViewAct = (TextView) mtabHost.getTabWidget()
                        .getChildAt(mtabHost.getCurrentTab());

                textViewAct.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));
                textViewAct.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_bkg));
                textViewAct.setBackgroundResource(R.drawable.icon_tab_selected);
                
                // This is called on the read page for every tab change, whichever tab was chosen.
                mPages.get(0).onSelectCompareUV();
            }
        });
        // Must run before the loop because it adds the pages; with no pages, no tabs would be
        // created.
        enablePrivileges();
        for (int i = 0; i < mPages.size(); i++)
        {
            TabSpec tabspec = mtabHost.newTabSpec(mPages.get(i).getName());
            TextView tabIndicator = new TextView(mContext);
            tabIndicator.setGravity(Gravity.CENTER);
            // The first tab is styled as active by hand, because the tab host starts on it and the
            // change listener has not fired yet.
            if (i == 0) {
                tabIndicator.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));
                tabIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_bkg));
                tabIndicator.setBackgroundResource(R.drawable.icon_tab_selected);
            } else {
                tabIndicator.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));
                tabIndicator.setBackgroundColor(Color.TRANSPARENT);
                tabIndicator.setBackgroundResource(R.drawable.icon_tab_unselected);
            }
            tabIndicator.setText(mPages.get(i).getName());
            // The dimension is cut to whole pixels and applied as a pixel size, so it is not
            // scaled again.
            tabIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) mContext.getResources().getDimension(R.dimen.label_normal_text_size));
            tabIndicator.setPadding(10, 5, 10, 5);
            tabspec.setIndicator(tabIndicator);
            // Each page's own view becomes the content of its tab.
            tabspec.setContent(new ReadOptTabContent(mPages.get(i).getView()));
            mtabHost.addTab(tabspec);
        }
    }

    /**
     * Adds the two pages in tab order, then enables Default and Apply from the access-privilege
     * preferences, where a missing key counts as allowed.
     */
    private void enablePrivileges()
    {
        SharedPreferences privilegePref = mContext.getSharedPreferences(
                UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE,
                Context.MODE_PRIVATE);

        // Read option tab
        mPages.add(new ReadOptPage(mContext, mDoc));

        // Measurement option tab
        mPages.add(new MeasureOptPage(mContext, mDoc));

        mbtnDefault
                .setEnabled(privilegePref.getBoolean("app_workspace_read_button_defaults", true));
        mbtnApply.setEnabled(privilegePref.getBoolean("app_workspace_read_button_apply", true));
    }
}
