/*
 * Drives a sensor over a serial link from a screen of buttons. Each button sends a short command
 * string, and the returned spectral values are appended to a text view. init opens the SerialComm
 * link and wraps it in an AgeraSensor before the layout is set, and onDestroy closes the link.
 * Each reading goes through sendCommand, which sets the sensor's command field before reading a
 * measurement.
 */
package com.belnetra.essentials.agera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.serialcomm.SerialComm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AgeraActivity extends Activity {
	public Context mContext;
	private Button m_Cap;
	private Button m_Std;
	private Button m_Haze;
	private Button m_Trans;
	private Button m_SphereTrans;
	private Button m_Raw;
	private TextView m_txtResponse;


	private SerialComm mSerialComm;
	private AgeraSensor objAerosSensor = null;

	private void init() {
		mContext = this;

		mSerialComm = new SerialComm(mContext);
		// The device path and 38400 are handed to SerialComm as its connection arguments.
		Object[] listCommArgs = {"/dev/ttymxc0", 38400};
		mSerialComm.setCommArgs(listCommArgs);
		try {

			mSerialComm.connect();
			mSerialComm.setAsyncMode(false, 5000);
		} catch(Exception e) {
			e.printStackTrace();
		}

		objAerosSensor = new AgeraSensor(mContext, mSerialComm);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		setContentView(R.layout.activity_agera);

		m_Cap = (Button) findViewById(R.id.btnCap);
		m_Std = (Button) findViewById(R.id.btnStd);
		m_Haze = (Button) findViewById(R.id.btnReadHaze);
		m_Trans = (Button) findViewById(R.id.btnReadTrans);
		m_SphereTrans = (Button) findViewById(R.id.btnReadSCTrans);
		m_Raw = (Button) findViewById(R.id.btnReadRaw);

		m_txtResponse = (TextView) findViewById(R.id.txtViewRespData);

		m_Cap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// setSensorInfo runs before getCapabilitiesInfo, and the result is appended to the
				// view's existing text.
				objAerosSensor.setSensorInfo();
				String strTmp = m_txtResponse.getText().toString() + new String("Capabilities: ") +
						objAerosSensor.getCapabilitiesInfo();
				m_txtResponse.setText(strTmp);
			}
		});

		m_Std.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		m_Haze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String strCommand = "HF";
				sendCommand(strCommand);
			}
		});

		m_SphereTrans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String strCommand = "H1";
				sendCommand(strCommand);
			}
		});

		m_Trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String strCommand = "H0";
				sendCommand(strCommand);
			}
		});

		m_Raw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String strCommand = "A1";
				sendCommand(strCommand);
			}
		});
	}

	/**
	 * Builds on the current text: a line break, then "Command: " and the command. On success it
	 * adds "Spec data:" and each value followed by ", ". For example, HF returning 1.5 and 2.0
	 * adds "Command: HF" and then "Spec data:  1.5, 2.0, ". When readMeasurement returns null the
	 * view is not updated, so the command line is dropped.
	 */
	private void sendCommand(String strCommand) {
		String strTmp = new String();

		strTmp = m_txtResponse.getText() + "\r\n";
		strTmp += new String("Command: ") + strCommand;
		objAerosSensor.mStrCommand = strCommand;
		MeasurementData mData = objAerosSensor.readMeasurement();
		if( mData != null) {
			strTmp += new String("\r\nSpec data:  ");
			double dSpecData[] = mData.getSpectralData();
			for(int i = 0; i < dSpecData.length; i++) {
				strTmp += Double.valueOf(dSpecData[i]).toString() + ", ";
			}
			m_txtResponse.setText(strTmp);
		}
	}

	@Override
	protected void onDestroy() {
		if(mSerialComm != null) {
			try {
				mSerialComm.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	/**
	 * Appends one line, ended by \r\n, to Log_Essentials/Log.txt on external storage. Write and
	 * close errors are silently ignored, and the writer is closed in finally even after a failed
	 * write.
	 */
	public void LogRecorder(String strLog) {
		String strFile = Environment.getExternalStorageDirectory().
				getAbsolutePath().toString() + "/Log_Essentials/Log.txt";
		File fileObj = new File(strFile);
		FileWriter fw = null;

		try {
			fw = new FileWriter(fileObj, true);
			fw.write(strLog);
			fw.write("\r\n");
		}
		catch(IOException e) {
		}
		finally {
			if(fw != null) {
				try {
					fw.close();
				}
				catch(IOException e2) {
				}
			}
		}
	}
}
