/*
 * Presents a dialog for choosing how exports go over Ethernet. They can go as a client sending to
 * an IP address and port, or as a server listening on a port, plus a delimiter picked from a fixed
 * list. The constructor installs an IPv4 input filter, builds the dialog, then fills the controls
 * from an optional ExportConfigInfo. The two radio buttons switch which table rows are visible.
 * Apply runs onApply, which checks the fields, builds a new ExportConfigInfo, hands it to the
 * listener and dismisses the dialog; the Apply handler logs an event only when that dismissal
 * happened.
 */
package com.belnetra.essentials.ethernet;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.belnetra.essentials.ERServer.EREventIDs;
import com.belnetra.essentials.ERServer.ERServerObjCreator;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.Job;
import com.belnetra.essentials.spinner.CustomSpinner;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class EthernetExportConfigDialog {
	private Context mContext;
	private RadioButton mRadioClient;
	private RadioButton mRadioServer;
	private Button mBtnApply;
	private Button mBtnCancel;
	private Dialog mDialog;
	
	private CustomSpinner mSpinnerFileExt;
	
	private IConfigListener mListener;
	
	/**
	 * Single-element filter array for the client IP field; setFilters replaces any filters the
	 * layout declared with this one.
	 */
	private  InputFilter[] mFilters=new InputFilter[1]; 

	/**
	 * Delimiter choices shown in the spinner; a choice is stored by its string, and its position
	 * here is the spinner index used when restoring a saved delimiter.
	 */
	private String[] mSupport_Delimiters = new String[] {"$T", "$R", "$P", "$N", "$L", "$$"};


    
    public EthernetExportConfigDialog(ExportConfigInfo info, Context context, IConfigListener listener) {
    	mContext = context;
    	mListener = listener;

    	// Accepts only (partial) dotted IPv4 addresses whose parts do not exceed 255
    	mFilters[0] = new InputFilter() {		    
		    @Override
		    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		        // Only insertions or replacements are checked; a pure deletion (end == start)
		        // falls through to return null and is always allowed.
		        if (end > start) {
		            // Builds the text the field would hold after the edit: the kept prefix of
		            // dest, the new characters, then the kept suffix.
		            StringBuilder builder = new StringBuilder();
		            builder.append(dest.toString().substring(0, dstart));
		            builder.append(source.subSequence(start, end));
		            builder.append(dest.toString().substring(dend));
		            String resultingTxt = builder.toString();
		            // Allows up to four groups of one to three digits, with a dot allowed after
		            // each of the first three, so partial entries like "192." or "10.0.0" pass
		            // while a leading dot or a fifth group fails.
		            if (!resultingTxt.matches ("^\\d{1,3}(\\." 
		              + "(\\d{1,3}(\\." 
		              + "(\\d{1,3}(\\." 
		              + "(\\d{1,3})?" 
		              + ")?" 
		              + ")?" 
		              + ")?" 
		              + ")?" 
		              + ")?")) { 
		                // Returning an empty string discards the typed characters, leaving the
		                // field unchanged.
		                return "";
		            } else { 
		                // split drops a trailing empty part, so "192." yields just "192"; e.g.
		                // typing 6 after "10.0.25" gives part 256 and is rejected, while
		                // "10.0.255" is kept.
		                String[] splits = resultingTxt.split("\\."); 
		                for (int ii = 0; ii < splits.length; ii++) { 
		                  if (Integer.valueOf(splits[ii]) > 255) { 
		                    return ""; 
		                  } 
		                } 
		              } 
		            }  
		            
		            // null tells the framework to accept the edit as typed.
		            return null; 
		    }
    	};    	   
    	
    	// The dialog must exist before initControls looks up its views.
    	initDialog();
    	initControls(info);
    }

    private void initDialog() {
    	mDialog = new Dialog(mContext, R.style.DialogAnimation);
    	mDialog.setContentView(R.layout.app_export_ethernet);
		mDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Walks every network interface and returns the host address of the first non-loopback address
     * found, which may be IPv4 or IPv6 depending on enumeration order; returns null if none exists
     * or the lookup throws.
     */
    public String getLocalIpAddress() 
    {
    try 
    {
    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) 
    {
    NetworkInterface intf = en.nextElement();
    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) 
    {
    InetAddress inetAddress = enumIpAddr.nextElement();
    if (!inetAddress.isLoopbackAddress() ) {
    return inetAddress.getHostAddress().toString();
    }
    }
    }
    } 
    catch (Exception ex) 
    {
    Log.e("IP Address", ex.toString());
    }
    return null;
    }
    
    /**
     * Shows or hides the client IP and port rows together; GONE also frees their space in the
     * layout.
     */
    private void enableClientDetails(boolean bEnable) {
		View client_layout = mDialog.findViewById(R.id.tablerow_client_ip);
		View client_layout1 = mDialog.findViewById(R.id.tablerow_client_port);
		if (bEnable) {
			client_layout.setVisibility(View.VISIBLE);
			client_layout1.setVisibility(View.VISIBLE);
		}
		else {
			client_layout.setVisibility(View.GONE);
			client_layout1.setVisibility(View.GONE);
		}
	}
	
	private void enableserverDetails(boolean bEnable) {
		View layout_server = mDialog.findViewById(R.id.tablerow_server);
		if (bEnable) {
			layout_server.setVisibility(View.VISIBLE);
		}
		else {
			layout_server.setVisibility(View.GONE);
		}
	}
	

	private void initControls(ExportConfigInfo info) {
		EditText edit_ipaddressClient =  (EditText) mDialog.findViewById(R.id.edittext_ipaddress_client);
		// The filter is attached before any text is set, so a restored client address also passes
		// through it.
		edit_ipaddressClient.setFilters(mFilters);
		mRadioClient = (RadioButton) mDialog.findViewById(R.id.radiobutton_client);
		mRadioServer = (RadioButton) mDialog.findViewById(R.id.radiobutton_server);
		mBtnApply = (Button) mDialog.findViewById(R.id.app_ethernet_button_apply);
		mBtnCancel = (Button) mDialog.findViewById(R.id.app_ethernet_button_cancel);
		mSpinnerFileExt=(CustomSpinner)mDialog.findViewById(R.id.app_autoexport_spinner_fileextension);  
		mSpinnerFileExt.addItems(mSupport_Delimiters);
		// Checking shows the client rows and hides the server row, unchecking does the reverse;
		// the server listener mirrors this, so both agree whenever exactly one button is checked.
		mRadioClient.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {				
				if (isChecked) {
					enableClientDetails(true);
					enableserverDetails(false);
				}
				else {
					enableClientDetails(false);
					enableserverDetails(true);
				}
			}
		});
		
		mRadioServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					enableClientDetails(false);
					enableserverDetails(true);
				}
				else {
					enableClientDetails(true);
					enableserverDetails(false);
				}
			}
		});
		
		mBtnApply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// onApply dismisses the dialog only on success; after a warning toast or an
				// exception it stays open, so isShowing tells the two outcomes apart.
				onApply();
				if (!mDialog.isShowing())
				ERServerObjCreator.mObjERServer.AddEvent(EREventIDs.Event_CONGIF_AUTOEXPORT_MSR, 
						EREventIDs.Event_TYPE_INFORMTION, Job.mstrUserName, 
						EREventIDs.Event_CATEGORY_OPERATIONS, EREventIDs.Event_CONGIF_AUTOEXPORT_MSR, EREventIDs.Event_SEVERITY_NONE);
			}
		});
		
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		// Stays at the first delimiter when info is null or its delimiter is not in the list.
		int iIndex = 0;
		if (info != null) {
			// An mType matching neither constant leaves both radio buttons as the layout set them,
			// but the delimiter is still restored.
			if (info.mType == ExportConfigInfo.TYPE_SERVER) {
				mRadioServer.setChecked(true);
				enableClientDetails(false);
				enableserverDetails(true);
                EditText number =  (EditText) mDialog.findViewById(R.id.edittext_portnumber_server);
                number.setText(String.valueOf(info.mPortNumber));
			}
			else if (info.mType == ExportConfigInfo.TYPE_CLIENT) {
				mRadioClient.setChecked(true);
				enableClientDetails(true);
				enableserverDetails(false);
				EditText address =  (EditText) mDialog.findViewById(R.id.edittext_ipaddress_client);
        		EditText number =  (EditText) mDialog.findViewById(R.id.edittext_portnumber_client);
        		address.setText(info.mIPAddress);
        		number.setText(String.valueOf(info.mPortNumber));
			}
			
			// Finds the saved delimiter's position, e.g. "$N" maps to index 3.
			if (info.mDelimiter != null) {
				for (int i = 0; i < mSupport_Delimiters.length; i++) {
					if (mSupport_Delimiters[i].equals(info.mDelimiter)) {
						iIndex = i;
					}
				}
			}
			mSpinnerFileExt.setSelection(iIndex);
		}
		else {
			// Without saved settings the dialog starts in client mode.
			mRadioClient.setChecked(true);
			enableClientDetails(true);
			enableserverDetails(false);
		}
		
	}
	
	/**
	 * Stops at the first empty field with a toast and returns before dismissing, so the user can
	 * correct it.
	 */
	public void onApply() {
		ExportConfigInfo info = new ExportConfigInfo();
        try 
        {
        	if (mRadioClient.isChecked()) 
        	{
        		EditText address =  (EditText) mDialog.findViewById(R.id.edittext_ipaddress_client);
        		EditText number =  (EditText) mDialog.findViewById(R.id.edittext_portnumber_client);
        		String ipaddress = address.getText().toString();
        		if (ipaddress == null || ipaddress.isEmpty()) {
        			Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Provide_IP_Msg), Toast.LENGTH_LONG).show();
        			return;
        		}
        		else {
        			String sportnum = number.getText().toString();
            		if (sportnum == null || sportnum.isEmpty()) {
            			Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Provide_Port_Msg), Toast.LENGTH_LONG).show();
            			return;
            		}
            		else {
            			info.mType = ExportConfigInfo.TYPE_CLIENT;
                		info.mIPAddress = ipaddress;
                		// Text that is not an int throws NumberFormatException, which the catch
                		// below reports in a toast with the dialog left open.
                		info.mPortNumber = Integer.parseInt(sportnum);
                		info.mDelimiter = (String)mSpinnerFileExt.getSelectedItem();
            		}
        		}
        	}
        	else {
        		// Server mode needs only a port; the IP is stored as an empty string.
        		info.mType = ExportConfigInfo.TYPE_SERVER;
        		EditText number =  (EditText) mDialog.findViewById(R.id.edittext_portnumber_server);
        		String sportnum = number.getText().toString();
        		if (sportnum == null || sportnum.isEmpty()) {
        			Toast.makeText(mContext, mContext.getResources().getString(R.string.config_ethernet_Provide_Port_Msg), Toast.LENGTH_LONG).show();
        			return;
        		}
        		else {
        			info.mIPAddress = "";
            		info.mPortNumber = Integer.parseInt(sportnum);
            		info.mDelimiter = (String)mSpinnerFileExt.getSelectedItem();
        		}
        	}
        	
        	// The listener gets a new object each time, not the one passed to the constructor.
        	if (mListener != null) {
        		mListener.onExportConfigure(info);
        	}
        }
        catch(Exception ex)
        {
            Log.e("EthernetExportConfig", "Failed to apply export configuration", ex);
            Toast.makeText(mContext, ex.toString(), Toast.LENGTH_LONG).show();
            return;
            
        }
        // Reached only after the listener returned without throwing.
        mDialog.dismiss();
	}
	
	public void show() {
		mDialog.show();
	}
}
