/*
 * Drives an Aeros sensor by hand from a test screen. init opens a serial port at a fixed device
 * path and baud rate, then wraps it in an AerosSensor. onCreate wires six buttons to that sensor.
 * The capabilities button and the four read buttons append their results to one response view; the
 * read buttons do this through sendCommand. onDestroy closes the port, and LogRecorder separately
 * appends lines to a log file on external storage.
 */
package com.belnetra.essentials.aeros;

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

public class AerosActivity extends Activity {

	private SerialComm mSerialComm;

	public Context mContext;
	private Button m_Cap;
	private Button m_Std;
	private Button m_Haze;
	private Button m_Trans;
	private Button m_SphereTrans;
	private Button m_Raw;

	private TextView m_txtResponse;

	private AerosSensor objAerosSensor = null;

	private void init() {
		mContext = this;
		mSerialComm = new SerialComm(this);
		// The arguments are the device path and the baud rate (38400), and they have to be set
		// before connect.
		Object[] commandargs = new Object[] { "/dev/ttymxc0", 38400 };
		mSerialComm.setCommArgs(commandargs);

		try {
			mSerialComm.connect();
			mSerialComm.setAsyncMode(false, 5000); /* 5 secs timeout */
		} catch (Exception e) {
			e.printStackTrace();
		}

		objAerosSensor = new AerosSensor(mContext, mSerialComm);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// init must run first, since every click handler below uses objAerosSensor.
		init();
		setContentView(R.layout.activity_aeros);

		m_Cap = (Button) this.findViewById(R.id.btnCap);
		m_Std = (Button) this.findViewById(R.id.btnStd);
		m_Haze = (Button) this.findViewById(R.id.btnReadHaze);
		m_Trans = (Button) this.findViewById(R.id.btnReadTrans);
		m_SphereTrans = (Button) this.findViewById(R.id.btnReadSCTrans);
		m_Raw = (Button) this.findViewById(R.id.btnReadRaw);
        
        m_txtResponse = (TextView)this.findViewById(R.id.txtViewRespData);

		m_Cap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sensor info is loaded before the capabilities are read, and the text is appended
				// to what the view already shows, with no line break in front.
				objAerosSensor.setSensorInfo();
				String str = m_txtResponse.getText().toString() + new String("Capabilities: ") + objAerosSensor.getCapabilitiesInfo();
				m_txtResponse.setText(str);
			}});

		m_Std.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				objAerosSensor.doStandardization();
			}});

		m_Haze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCommand("HF");
			}});

		m_SphereTrans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCommand("H1");
			}});

		m_Trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCommand("H0");
			}});

		m_Raw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCommand("A1");
			}});

	}

	@Override
	protected void onDestroy() {
		try {
			mSerialComm.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * The command reaches the sensor through its public mStrCommand field, which is set just
	 * before readMeasurement.
	 */
	private void sendCommand(String sCommand) {
		String readSpecData = new String();
		String str = m_txtResponse.getText().toString();
		str += "\r\n";
		str += new String("Command: ") + sCommand;

		objAerosSensor.mStrCommand = sCommand;
		MeasurementData objMeasurementData = objAerosSensor.readMeasurement();
		
		// On a null measurement the view is left as it was, so the command line built in str is
		// not shown either.
		if (objMeasurementData != null) {
			str += new String("\r\nSpec data:  ");
			double[] spec = objMeasurementData.getSpectralData();
			for(int i = 0; i < spec.length; i++) {
				// Each value is followed by a comma and a space, so {1.0, 2.5} prints as "1.0,
				// 2.5, ".
				str += Double.valueOf(spec[i]).toString() + ", ";
			}

			m_txtResponse.setText(str);
		}
	}
	
	/**
	 * Appends the caption and a CRLF to Log_Essentials/Log.txt on external storage; any
	 * IOException on open or write is dropped, and the writer is closed in finally.
	 */
	public void LogRecorder(String aStrDialogCaption) {

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath().toString() + "/Log_Essentials/" + "Log" + ".txt";
		// Location to store the log file
		File file = new File(path);
		FileWriter fr = null; // Writing the logs
		try {
			// true opens the file for appending, so earlier entries are kept.
			fr = new FileWriter(file, true);
			fr.write(aStrDialogCaption);
			fr.write("\r\n");

		} catch (IOException e) {
		} finally {
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

}
