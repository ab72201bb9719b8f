/*
 * A screen that opens a serial link to the sensor, sends measurement commands and shows the
 * replies as text. init runs before the layout is set: it connects the port, switches it to
 * synchronous mode with 5000 as the timeout argument, and wraps it in a VistaSensor. The buttons
 * then query capabilities, start standardization, or send a two-letter command through
 * sendCommand, which appends the command and the returned spectral values to the response text.
 * onDestroy closes the port. LogRecorder appends lines to a file on external storage.
 */
package com.belnetra.essentials.vista;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetra.essentials.VistaSensor.R;
import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.serialcomm.SerialComm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class VistaActivity extends Activity 
{
   private VistaSensor objVistaSensor = null;
   private TextView m_txtResponse;
   private Button m_Cap;
   private Button m_Std;
   private Button m_Trans;
   private Button m_Raw;
   private Button m_Haze;
   private Button m_SphereTrans;
   private SerialComm mSerialComm;
   
public VistaActivity() 
  {
	
  }
   public Context mContext;

   @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
     
    // Can run before setContentView because init touches no views.
    init();
    
    setContentView(R.layout.activity_vista);
  
    m_Cap = (Button) findViewById(R.id.btnCap); 
    m_Std = (Button) findViewById(R.id.btnStd); 
    m_Haze = (Button) findViewById(R.id.btnReadHaze); 
    m_Trans = (Button) findViewById(R.id.btnReadTrans); 
    m_SphereTrans = (Button) findViewById(R.id.btnReadSCTrans); 
    m_Raw = (Button) findViewById(R.id.btnReadRaw); 
    
    m_txtResponse = (TextView) findViewById(R.id.txtViewRespData); 
   
    m_Cap.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) 
			{
				// Sensor info is refreshed before the capabilities are read, and the result is
				// added to the text already shown, so the text grows with each press.
				objVistaSensor.setSensorInfo();
				
				String strCap =new String( "Capabilities: ") ;
				String strResponse  = m_txtResponse.getText().toString() + strCap ;
				
				    strResponse +=objVistaSensor.getCapabilitiesInfo();
				m_txtResponse.setText(strResponse);
			}
		}); 
    
    m_Std.setOnClickListener(new View.OnClickListener() { 
		
		@Override
		public void onClick(View v) 
		{	objVistaSensor.doStandardization();
						
			
		}
	}); 
    
    m_Haze.setOnClickListener(new View.OnClickListener() { 
		
		@Override
		public void onClick(View v) 
		{	
							sendCommand("HF");
					
			
		}
	}); 
    
    m_SphereTrans.setOnClickListener(new View.OnClickListener() { 
		
		@Override
		public void onClick(View v) 
		{	
							sendCommand("H1");
					
			
		}
	}); 
    
    m_Trans.setOnClickListener(new View.OnClickListener() { 
		
		@Override
		public void onClick(View v) 
		{	
							sendCommand("H0");
					
			
		}
	});
    
    m_Raw.setOnClickListener(new View.OnClickListener() { 
		
		@Override
		public void onClick(View v) 
		{	
							sendCommand("A1");
					
			
		}
	}); 
   
  }
   
   private void init() 
   {
	   mContext = this;
	       
       mSerialComm = new SerialComm(mContext);
       // setCommArgs takes its settings as an untyped array: element 0 is the device path and
       // element 1 the autoboxed Integer 38400.
       Object[] objArray = new Object[2];
       objArray[0] = "/dev/ttymxc0";
       objArray[1] = 38400;
       mSerialComm.setCommArgs(objArray);
       try
       {
    	   mSerialComm.connect();
    	   // If connect throws, setAsyncMode is skipped and the error is only printed; the
    	   // VistaSensor is still built on the same SerialComm.
    	   mSerialComm.setAsyncMode(false, 5000);
       } 
       catch(Exception ex)
       {
    	   ex.printStackTrace();
       }
      
       objVistaSensor = new VistaSensor(mContext,mSerialComm);
   
   }

   @Override
   protected void onDestroy()
   {
       mSerialComm.close();
       super.onDestroy();
   }
 
   private void sendCommand(String command )
 { 
   
   String strResponse = new String();
   
   // Each command is appended on a new line after the existing text, but the view is only updated
   // when a measurement comes back, so a null result leaves the screen unchanged, command
   // included.
   strResponse = m_txtResponse.getText().toString() + "\r\n" + new String("Command: ");
   strResponse = strResponse + command;
   // The command goes to the sensor through its public field and is set before readMeasurement is
   // called.
   objVistaSensor.mStrCommand = command;
   
   MeasurementData oData = objVistaSensor.readMeasurement();
  
   if(null != oData) 
      {  
   	    strResponse += new String("\r\nSpec data:  ");
   	    double[] specData = oData.getSpectralData();
      	String specStr = "" ; 
      	for(int i=0;i<specData.length;i++)
      	{
      		// Each value is followed by ", ", so specData {1.5, 2.0} adds "1.5, 2.0, " with a
      		// trailing separator.
      		specStr = Double.valueOf((specData[i])).toString();
      		strResponse +=  specStr + ", ";
      	}
   
        m_txtResponse.setText(strResponse);
        
      }
   
   
 }
   
   
   public void LogRecorder(String log)
	{
			
		
		// The log is Log_Essentials/Log.txt under the external storage root.
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/Log_Essentials/Log.txt";
		File file = new File(filePath);
		
		FileWriter fw = null;
		
		
		try 
		{
			// Passing true opens the file in append mode, so each call adds the text plus CRLF
			// after earlier entries; I/O errors are ignored.
			fw = new FileWriter(file, true);
			fw.write(log);
			fw.write("\r\n");
		} 
		catch (IOException e1)
		{
			
		}
		finally
		{
			// The writer is closed only if it was opened, and a failure while closing is ignored
			// as well.
			if(fw!=null)
			try {
				fw.close();
			} catch (IOException e) {
				
			}
		}
		
		
	}

}
