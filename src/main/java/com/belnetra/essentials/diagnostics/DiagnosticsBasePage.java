/*
 * Base for diagnostics pages. It keeps the host context, the document, the sensor manager and the
 * connected sensor's name for subclasses. getView, onApplyDialog and onExport do nothing here, so
 * subclasses override them. A finished standardization is passed to the QC operations, reported in
 * a toast and followed by the predictive warning. Header-cell taps restart the auto log-off timer.
 * The context must be an EssentialsFrame, because the constructor and several methods cast it.
 */
package com.belnetra.essentials.diagnostics;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.belnetra.essentials.Document;
import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IGridCtrlEvents;
import com.belnetra.essentials.modaldialog.IAutoLogOff;
import com.belnetra.essentials.predictive.PredictiveAlertDlg;
import com.belnetra.essentials.sensormanagerinterface.IDiagnosticListener;
import com.belnetra.essentials.sensormanagerinterface.ISensorDiagnostics;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;
import com.belnetra.essentials.sensormanagerinterface.IStndzListener;

import java.util.Timer;

public class DiagnosticsBasePage  implements IDiagnosticListener, IStndzListener, IGridCtrlEvents {

	public String mName;
	protected Document mDoc = null;
	public DataGridCtrl mCurrentGridCtrl = null;
	public Timer mReadLoopTimer;
	protected String mSensorName;
	protected Context mContext;
	protected ISensorDiagnostics objDiagnosis = null;
    protected ISensorManager mSensorManager = null;	

	public DiagnosticsBasePage(Context context, Document doc) {
		mContext = context;
		mDoc = doc;
        // A context that is not an EssentialsFrame throws ClassCastException here, before any
        // other field is set.
        mSensorManager = ((EssentialsFrame) context).getQCOperations().getSensorManager();

		// mSensorName stays null when there is no document or no connected sensor info.
		if (doc != null) {
			SensorInfo sInfo = doc.getConnectedSensorInfo();
			if (sInfo != null) {
				mSensorName = sInfo.mSensorName;
			}
		}
	}

	public Context getContext() {
		return mContext;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Null here; a subclass returns its own inflated layout.
	 */
	public View getView() {
		return null;
	}

	public void onApplyDialog() {

	}

	public void onExport() {

	}

    @Override
	public void onPerformDiagnosis(View objView) {

        // objDiagnosis starts as null in this class, so it must be assigned before this callback
        // runs.
        String strStatus = objDiagnosis.getDiagTestResult();
		Toast toast = Toast.makeText(mContext, strStatus, Toast.LENGTH_SHORT);
		toast.show();
	}


	@Override
	public void onSensorStandardized(boolean isStatusDone) {
		// The QC operations are told first, then the user sees the outcome, and only then is the
		// predictive alert prepared and shown.
		String strStatus = "";
		mSensorManager.getStandardizeStatusInfo();
		((EssentialsFrame) mContext).getQCOperations().onSensorStandardized(isStatusDone);

		if (isStatusDone) {
			strStatus = mContext.getResources().getString(R.string.IDS_SENSOR_STDZ_DONE);
		} else {
			strStatus = mContext.getResources().getString(R.string.IDS_SENSOR_STDZ_FAILED);
		}

		Toast toast = Toast.makeText(mContext, strStatus, Toast.LENGTH_SHORT);
		toast.show();

		PredictiveAlertDlg objPredictive = new PredictiveAlertDlg(mContext);
		objPredictive.prepareHazeAndModeDetails(isStatusDone, mContext.getString(R.string.label_Standardization));
		((EssentialsFrame)mContext).getQCOperations().showPredictiveWarning();
	}

	public void stopReadLoopTimer() {
		// The timer may never have been created. The read button is re-enabled either way.
		if (mReadLoopTimer != null) {
			mReadLoopTimer.cancel();
		}
		((EssentialsFrame) mContext).setReadButtonEnableStatus(true);
	}

	@Override
	public boolean OnClickHeaderCell(int column, String header, View view) {
		// A context that is not IAutoLogOff makes the cast throw, and the catch ignores it. The
		// method then returns false as usual.
		try {
		((IAutoLogOff) mContext).startAutoLogOffTimer();
		} catch (Exception e) {
		
		}
		return false;
	}

	@Override
	public boolean OnLongClickHeaderCell(int column, String header, View view) {
		try {
		((IAutoLogOff) mContext).startAutoLogOffTimer();
		} catch (Exception e) {
			
			}
		return false;
	}
}
