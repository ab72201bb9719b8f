/*
 * Decides whether the green-tile and white-tile diagnostics are due, and shows a dialog naming
 * only the due ones. showGreenTileWhiteTileExpiryStatus opens the profile store and reads a
 * disable flag. Unless that flag stops it, the method runs both expiry checks against the same
 * open store, closes it and re-applies the visibility of the two messages. The check methods read
 * appDB, so they rely on that method having opened it first. Pressing Close dismisses the dialog
 * and then notifies the listener.
 */
package com.belnetra.essentials.predictive;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.R;
import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.util.concurrent.TimeUnit;

public class GreenWhiteTilesExpiryDlg extends Dialog {


    /**
     * Section and key under which the profile store keeps the flag that turns this alert off.
     */
    public static final String PREDICT_GREENWHITE_TILE_STNDZ = "PREDICT_GREENWHITE_TILE_STNDZ";
    public static final String PREDICT_GREENWHITE_ALERT_DISABLE = "PREDICT_GREENWHITE_ALERT_DISABLE";


    /**
     * Both flags start false, so the constructor's setDefaults hides both messages until the
     * status method has run.
     */
    boolean blnGreenTile = false;
    boolean blnWhiteTile = false;
    /**
     * Opened and closed inside showGreenTileWhiteTileExpiryStatus, and null outside that call.
     */
    AppProfileDB appDB;
    Context mContext = null;

    /* Interface elements */
    TextView mTxtGreenTile;
    TextView mTxtWhiteTile;
    IGreenWhiteTileExpiryDlgListener mListener;

    Button btnClose;

    public GreenWhiteTilesExpiryDlg(Context context) {
        super(context, R.style.DialogAnimation);
        appDB = null;
        mContext = context;
        init();
        addControlListeners();
        setDefaults();
    }

    private void init() {

        setContentView(R.layout.greenwhite_tiles_expiry_layout);
        // Touching outside does not close the dialog; the listener is called only from onClose,
        // which the Close button triggers.
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mTxtGreenTile = (TextView) findViewById(R.id.Text_GreenTile);
        mTxtWhiteTile = (TextView) findViewById(R.id.Text_WhiteTile);

        btnClose = (Button) findViewById(R.id.Close);

    }

    private void addControlListeners() {

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
    }

    private void setDefaults() {



        if (blnGreenTile) {

            mTxtGreenTile.setVisibility(View.VISIBLE);

        } else {
            mTxtGreenTile.setVisibility(View.GONE);
        }

        if (blnWhiteTile) {

            mTxtWhiteTile.setVisibility(View.VISIBLE);

        } else {
            mTxtWhiteTile.setVisibility(View.GONE);
        }


    }

    private void onClose() {

        dismiss();
        // The listener must be set with setListener before Close is pressed; it runs after the
        // dialog is dismissed.
        mListener.onClickGreenWhiteTileExpiryDlg();
    }




    public interface IGreenWhiteTileExpiryDlgListener {
        void onClickGreenWhiteTileExpiryDlg();
    }


    public void setListener(IGreenWhiteTileExpiryDlgListener listener){
        mListener = listener;

    }

    /**
     * If the disable flag is true, this returns false without checking anything. The flag defaults
     * to true when it is absent, so a profile that never set it keeps the alert off. Otherwise it
     * returns true when either tile is due.
     */
    public boolean showGreenTileWhiteTileExpiryStatus(){

        appDB = new AppProfileDB(mContext);
        if (appDB.getProfileBoolean(PREDICT_GREENWHITE_TILE_STNDZ, PREDICT_GREENWHITE_ALERT_DISABLE, true)) {
            appDB.close();
            return !true;
        }

        blnGreenTile = checkGreenTileDiagnoticsStatusExpiry();
        blnWhiteTile = checkWhiteTileDiagnoticsStatusExpiry();
        appDB.close();

        // Re-applies visibility now that the flags hold real results, instead of the all-hidden
        // state set in the constructor.
        setDefaults();

        return blnGreenTile || blnWhiteTile;

    }

    /**
     * The interval is stored in days and converted to milliseconds; "7" becomes 604,800,000 ms.
     * The tile is due once the time since the last run reaches that interval. With the defaults
     * "0" and "0", a missing record always counts as due. A non-numeric value makes the parse
     * throw NumberFormatException.
     */
    public boolean checkWhiteTileDiagnoticsStatusExpiry() {
        String valueInDays = appDB.getProfileString("LAST_STANDARDIZE_STATUS", "WHITETILE_DIAGNOSTICS_TIMEINTERVAL", "0");
        long msDiagnosticsTimeInterval = TimeUnit.MILLISECONDS.convert(Integer.parseInt(valueInDays), TimeUnit.DAYS);

        String msLastTimePerformed = appDB.getProfileString("LAST_STANDARDIZE_STATUS", "WHITETILE_DIAGNOSTICS_LAST_PERFORMED_TIME", "0");
        long LastTimePerformed = Long.parseLong(msLastTimePerformed);

        return (System.currentTimeMillis() - LastTimePerformed >= msDiagnosticsTimeInterval);
    }

    /**
     * Same test as the white-tile check, using the green-tile interval and last-run keys.
     */
    public boolean checkGreenTileDiagnoticsStatusExpiry() {
        String valueInDays = appDB.getProfileString("LAST_STANDARDIZE_STATUS", "GREENTILE_DIAGNOSTICS_TIMEINTERVAL", "0");
        long msDiagnosticsTimeInterval = TimeUnit.MILLISECONDS.convert(Integer.parseInt(valueInDays), TimeUnit.DAYS);

        String msLastTimePerformed = appDB.getProfileString("LAST_STANDARDIZE_STATUS", "GREENTILE_DIAGNOSTICS_LAST_PERFORMED_TIME", "0");
        long mLastTimePerformed = Long.parseLong((msLastTimePerformed));

        return (System.currentTimeMillis() - mLastTimePerformed >= msDiagnosticsTimeInterval);
    }


}
