/*
 * Collects two sets of four arrays, QPC and MNK, from a sensor manager and hands both lists to a
 * ColorCalculator. getData_QPCMNK fetches all eight at once. AsyncGetQPCMNK instead fetches one
 * per stage and feeds it to onRecvData. Both setters must be called before either path runs.
 */
package com.belnetra.essentials.agera;

import android.os.AsyncTask;

import com.belnetra.essentials.colorcalculator.ColorCalculator;
import com.belnetra.essentials.sensormanagerinterface.ISensorManager;

import java.util.ArrayList;

public class ObtainQPCMNK {
	
	public ArrayList<double[]> mdblListQPC = null;
	public ArrayList<double[]> mdblListMNK = null;
	
	int ncurStage = 0;
	
	ISensorManager mgrSM = null;
	ColorCalculator objCC = null;
	
	public ObtainQPCMNK() {
		mdblListQPC = new ArrayList<double[]>();
		mdblListMNK = new ArrayList<double[]>();
	}
	
	public void getData_QPCMNK() {
		// Appends to the existing lists, so a second call adds four more entries to each.
		for(int i = 0 ; i < 4 ; i++) {
			double[] dbtemp = mgrSM.getGanzQPC(i);
			mdblListQPC.add(dbtemp);
			dbtemp = mgrSM.getCalibrateData(i);
			mdblListMNK.add(dbtemp);
		}
		objCC.setFactors_QPC_MNK(mdblListQPC, mdblListMNK);
	}
	
	public void onRecvData(double[] data) {
		if(data == null) return;
		// Stages 0-3 fill QPC and 4-7 fill MNK; later stages add nothing, but the counter still
		// rises. Null data returns early without advancing, so that stage is fetched again next
		// time.
		if(ncurStage < 4) {
			mdblListQPC.add(data);
		} else if(ncurStage < 8) {
			mdblListMNK.add(data);
		}
		ncurStage ++;
		objCC.setFactors_QPC_MNK(mdblListQPC, mdblListMNK);
	}
	
	public void setSensorManager(ISensorManager sm) {
		mgrSM = sm;
	}
	
	public void setColorCalculator(ColorCalculator cc) {
		objCC = cc;
	}
	
	class AsyncGetQPCMNK extends AsyncTask<Void , Void, Boolean> {

		double[] dblData = null;
		
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				if(ncurStage < 4) {
					dblData = mgrSM.getGanzQPC(ncurStage);
				} else if(ncurStage < 8) {
					dblData = mgrSM.getCalibrateData(ncurStage - 4);
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(result == true) {	
				onRecvData(dblData);
			}
		}
	}
}
