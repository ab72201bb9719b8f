/*
 * Builds a translucent measurement-settings dialog whose tab host gets one tab per measurement
 * page (mScale, mIllObs, mIndices, mDiffs) that the access-privilege preferences allow. The pages
 * live in mBaseMeasurement in tab order. Apply calls onApply on every listed page, then asks the
 * document to refresh its views with MEASURE_PARAMS_CONFIG_CHANGE and closes. Defaults calls
 * onDefault on every page and leaves the dialog open, and Cancel only closes. switchTabs moves to
 * the neighbouring tab and wraps at both ends, and MyGestureDetector turns horizontal flings into
 * switchTabs calls.
 */
package com.belnetra.essentials.measurements;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.R;
import com.belnetra.essentials.baseviewinterface.IBaseView;
import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.useraccessmanager.UserManagerDlg;

import java.util.ArrayList;

public class MeasurementSettingsDlg {

    private Context mContext;
    private IDocument mDocument;
    private ColorCalculator mColorCalculator;
    private Dialog mMeasurementDialog;
    private Button mBtnApply, mBtnDefault, mBtnCancel;
    private TabHost mtabHost;
    /**
     * mPreviousTabPosition is kept in step with the selected tab by the tab-change listener.
     */
    private int mPreviousTabPosition, currentTab;
    private View mViewTemp;
    /**
     * Filled only by enablePrivileges, so its order (scale, ill/obs, indices, diffs) is the tab
     * order and the order in which onApply and onDefault run.
     */
    private ArrayList<MeasurementBasePage> mBaseMeasurement;
    MeasurementBasePage mScale, mIllObs, mIndices, mDiffs;
    /**
     * Duration in milliseconds for the slide animations built by setProperties.
     */
    private static final int ANIMATION_TIME = 240;

    public MeasurementSettingsDlg(Context context, IDocument document, ColorCalculator colorCalculator) {
        mContext = context;
        mDocument = document;
        mColorCalculator = colorCalculator;
        mMeasurementDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        mMeasurementDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mMeasurementDialog.setContentView(R.layout.app_measure_settings);
        mMeasurementDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mMeasurementDialog.setCanceledOnTouchOutside(true);
        mBtnApply = (Button) mMeasurementDialog.findViewById(R.id.app_measure_button_apply);
        mBtnDefault = (Button) mMeasurementDialog.findViewById(R.id.app_measure_button_defaults);
        mBtnCancel = (Button) mMeasurementDialog.findViewById(R.id.app_measure_button_cancel);
        // Has to run after the three button lookups, because enablePrivileges enables or disables
        // mBtnDefault and mBtnApply. Run earlier, that call would throw, the catch in
        // initialiseTabHost would show a toast, and no tabs would be added.
        initialiseTabHost();

        mBtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no privileged pages, Apply does nothing and the dialog stays open.
                if (mBaseMeasurement.size()==0)
                    return;
                for (int i = 0; i < mBaseMeasurement.size(); i++)
                    mBaseMeasurement.get(i).onApply();
                // Runs only after every page has applied its values, so the views redraw from the
                // complete new settings.
                mDocument.updateViews(null, IBaseView.MEASURE_PARAMS_CONFIG_CHANGE, null);
                mMeasurementDialog.dismiss();
            }
        });

        mBtnDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults resets the page contents but does not apply them or close the dialog;
                // the user still has to press Apply.
                if (mBaseMeasurement.size()==0)
                    return;
                for (int i = 0; i < mBaseMeasurement.size(); i++) {
                    mBaseMeasurement.get(i).onDefault();
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMeasurementDialog.dismiss();
            }
        });


    }

    private void initialiseTabHost() {
        try {
            // Each call starts with a fresh list, so pages are never added twice to this dialog's
            // list.
            mBaseMeasurement = new ArrayList<MeasurementBasePage>();
            mtabHost = (TabHost) mMeasurementDialog.findViewById(R.id.measure_tabhost);
            // setup() is required before adding tabs when the TabHost is taken from a layout
            // rather than from a TabActivity.
            mtabHost.setup();
            mtabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // Resets every indicator to the normal look, then highlights only the current
                    // one. The cast holds because each indicator is a TextView built in the loop
                    // below.
                    for (int iCount = 0; iCount < mtabHost.getTabWidget().getChildCount(); iCount++) {
                        TextView tv = (TextView) mtabHost.getTabWidget().getChildAt(iCount);
                        tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));
                        tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_bkg));
                        tv.setBackgroundResource(R.drawable.icon_tab_unselected);
                    }

                    TextView tv = (TextView) mtabHost.getTabWidget().getChildAt(mtabHost.getCurrentTab());
                    tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));
                    tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_bkg));
                    tv.setBackgroundResource(R.drawable.icon_tab_selected);
                    mPreviousTabPosition = mtabHost.getCurrentTab();
                }
            });

            mScale = new MeasurementScalePage(mContext, mDocument, mColorCalculator);
            mIllObs = new MeasurementIllObsPage(mContext, mDocument, mColorCalculator);
            mIndices = new MeasurementIndicesPage(mContext, mDocument, mColorCalculator);
            mDiffs = new MeasurementDiffPage(mContext, mDocument, mColorCalculator);
            // Chooses which of the four pages just built go into mBaseMeasurement; unchosen pages
            // are created but get no tab.
            enablePrivileges();
            for (int i = 0; i < mBaseMeasurement.size(); i++) {
                // The page name is both the tab tag and the visible indicator text.
                TabSpec ts1 = mtabHost.newTabSpec(mBaseMeasurement.get(i).getName());
                TextView tv = new TextView(mContext);
                tv.setGravity(Gravity.CENTER);
                // Only the first tab starts with the active text and background colours, matching
                // the tab host's initial selection of index 0.
                if (i == 0) {
                    tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_textcolor));
                    tv.setBackgroundColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_active_bkg));
                    tv.setBackgroundResource(R.drawable.icon_tab_unselected);
                } else {
                    tv.setTextColor(mContext.getResources().getColor(R.color.workspace_tolerances_tab_normal_textcolor));
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setBackgroundResource(R.drawable.icon_tab_unselected);
                }
                tv.setText(mBaseMeasurement.get(i).getName());
                // getDimension returns pixels, hence the pixel unit for the text size.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) mContext.getResources().getDimension(R.dimen.label_normal_text_size));
                tv.setPadding(10, 5, 10, 5);
                ts1.setIndicator(tv);
                // The tab content is the page's own view, wrapped so the tab host can hand it out.
                ts1.setContent(new MeasureSettingsTabContent(mBaseMeasurement.get(i).getView()));
                mtabHost.addTab(ts1);
            }
        } catch (Exception e) {
            // Any failure while building tabs is reported as a toast with the exception message;
            // tabs added before the failure remain.
            Toast.makeText(mContext, e.getLocalizedMessage(), 10).show();
        }

    }

    public void show() {
        mMeasurementDialog.show();
    }

    /**
     * left moves to the previous tab and otherwise to the next, wrapping around. With three tabs,
     * left from 0 goes to 2, and right from 2 goes to 0.
     */
    public void switchTabs(boolean left) {
        if (left) {
            if (mtabHost.getCurrentTab() == 0) {
                mtabHost.setCurrentTab(mtabHost.getTabWidget().getTabCount() - 1);
            } else {
                mtabHost.setCurrentTab(mtabHost.getCurrentTab() - 1);
            }
        } else {
            if (mtabHost.getCurrentTab() == mtabHost.getTabWidget().getTabCount() - 1) {
                mtabHost.setCurrentTab(0);
            } else {
                mtabHost.setCurrentTab(mtabHost.getCurrentTab() + 1);
            }
        }
    }

    private Animation inFromRightAnimation() {
        // Slides horizontally from one parent width to the right into place; the vertical offset
        // stays 0. The other three builders follow the same pattern with different start and end
        // offsets.
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        return setProperties(inFromRight);
    }

    private Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        return setProperties(outtoRight);
    }

    private Animation inFromLeftAnimation() {
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        return setProperties(inFromRight);
    }

    private Animation outToLeftAnimation() {
        Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        return setProperties(outtoRight);
    }


    /**
     * Applies the shared 240 ms duration and an accelerating interpolator, and returns the same
     * instance for chaining.
     */
    private Animation setProperties(Animation animation) {
        animation.setDuration(ANIMATION_TIME);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }


    /**
     * Maps horizontal flings to tab changes. The constant limits are in pixels, and the velocity
     * limit is in pixels per second.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_MAX_OFF_PATH = 250;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        private int maxTabs;

        public MyGestureDetector() {
            // Counts the tab content children when the detector is constructed, so it must be
            // created after the tabs have been added.
            maxTabs = mtabHost.getTabContentView().getChildCount();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            Toast.makeText(mContext, "onfling", 5).show();
            // A fling that drifts more than 250 px vertically is not treated as a swipe.
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                return false;
            // Example: a drag from x=400 to x=200 (200 > 120) at velocityX -900 (|900| > 200) is
            // right to left and selects the next tab.
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                Log.i("motion", "Right to Left");
                switchTabs(false);
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                switchTabs(true);
            }

            // With no tab content, the fling is reported as unhandled; otherwise the result comes
            // from the base listener.
            if (maxTabs - 1 < 0)
                return false;

            return super.onFling(e1, e2, velocityX, velocityY);
        }

    }

    private void enablePrivileges() {
        // Each key defaults to true when it is absent, so without saved privileges all four tabs
        // appear and both buttons are enabled.
        SharedPreferences slocPref = mContext.getSharedPreferences(UserManagerDlg.ACCESS_PRIVILEGES_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // update Privileges for Tab displays
        if (slocPref.getBoolean("app_workspace_color_tab_hosts_scales",true)) {
            mBaseMeasurement.add(mScale);
        }

        if (slocPref.getBoolean("app_workspace_color_tab_hosts_illobs",true)) {
            mBaseMeasurement.add(mIllObs);
        }

        if (slocPref.getBoolean("app_workspace_color_tab_hosts_indices",true)) {
            mBaseMeasurement.add(mIndices);
        }

        if (slocPref.getBoolean("app_workspace_color_tab_hosts_diffs",true)) {
            mBaseMeasurement.add(mDiffs);
        }


        boolean _bDefault = slocPref.getBoolean("app_workspace_color_button_defaults",true);
        // Disabling Defaults or Apply leaves Cancel as the only working button, so the dialog can
        // still be closed.
        mBtnDefault.setEnabled(_bDefault);

        boolean _bApply= slocPref.getBoolean("app_workspace_color_button_apply",true);
        mBtnApply.setEnabled(_bApply);
    }
}
