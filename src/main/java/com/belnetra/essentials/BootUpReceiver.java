/*
 * Runs on a broadcast, applies the Ethernet settings stored in AppProfileDB to eth0, and then
 * launches an activity by its action string. configureEthernet reads every value and closes the
 * database before it starts any process. It then takes one of two paths. With DHCP it runs netcfg
 * and stops there. With a static address it feeds ifconfig, route and ndc resolver commands to an
 * su shell, then reads `ifconfig eth0` back and compares the address that getIP parses out with
 * the stored one.
 */
package com.belnetra.essentials;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnetra.essentials.useraccessmanager.AppProfileDB;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

public class BootUpReceiver extends BroadcastReceiver 
{
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Runs synchronously, so the activity starts only after the shell work or an early return
    	// finishes; the boolean result is discarded here.
    	configureEthernet(context);
    	
        Intent myIntent = new Intent("com.belnetra.essentials.EssentialsFrame");
        
        // Required when starting an activity from a non-activity context
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(myIntent);
    }
    
    /**
     * Returns true if DHCP was launched, if the static address read back matches the stored one,
     * or if the config is enabled but has a blank address or mask. It returns false if the config
     * is disabled, if the addresses don't match, or on any exception.
     */
    public boolean configureEthernet(Context activityContext)
	{
    	boolean bFlag = false;
    	
    	try
    	{
    		AppProfileDB mAppProfileDB = new AppProfileDB(activityContext);
    		
    		boolean bEthernetStatus = mAppProfileDB.getProfileBoolean("EHTERNET_CONFIG", "ETH_CFG_STATUS", false);
    			
    		if(bEthernetStatus == false)
    		{
    			bFlag = false;
    			mAppProfileDB.close();
    			return bFlag;
    		}
    		
    		String IPAddress = mAppProfileDB.getProfileString("EHTERNET_CONFIG", "IP_addr", "");
    		String Subnetmask = mAppProfileDB.getProfileString("EHTERNET_CONFIG", "subnet_mask", "");
    		String gateway = mAppProfileDB.getProfileString("EHTERNET_CONFIG", "gateway", "");
    		String prefDNS = mAppProfileDB.getProfileString("EHTERNET_CONFIG", "pref_dns", "");
    		String altDNS = mAppProfileDB.getProfileString("EHTERNET_CONFIG", "alter_dns", "");
    		boolean bdhcp = mAppProfileDB.getProfileBoolean("EHTERNET_CONFIG", "DHCP_ENABLE", false);
    		
    		mAppProfileDB.close();
    				
    		// bEthernetStatus is known to be true here, so an enabled entry with no address or
    		// mask reports success without touching the interface.
    		if (IPAddress.isEmpty() || Subnetmask.isEmpty())
    		{
    			return bEthernetStatus;
    		}
    		
    		
    		int bufferSize = 4096;
    		
    	    char[] buffer = new char[bufferSize];
    	    Process process;
    	    DataOutputStream os; 
    			
    		
            // The DHCP path does not wait for the process or read its output; success only means
            // exec did not throw.
            if(bdhcp)
            {
    			process = Runtime.getRuntime().exec("netcfg eth0 dhcp\n");
    			bFlag = true;
    		}
    		else
    		{
    			// Each command ends in a newline so the shell runs them in order, and the final
    			// "exit" ends the shell so that the stdout read loop below reaches end of stream
    			// instead of blocking.
    			process = Runtime.getRuntime().exec("su");
    	      
    	        os = new DataOutputStream(process.getOutputStream());
    	 
    	        os.writeBytes(String.format("ifconfig eth0 %s netmask %s \n", IPAddress, Subnetmask));
    	        
    	        if(gateway != null && gateway.isEmpty() == false)
    	        {
    	        	os.writeBytes(String.format("route add default gw %s dev eth0\n", gateway)); 
    	        }
    			
    	        os.writeBytes(String.format("ndc resolver flushif eth0 \n"));
    	        
    	        os.writeBytes(String.format("ndc resolver flushdefaultif \n"));
    	    
    	        // The resolver flushes always run, but DNS servers are set only when both the
    	        // preferred and the alternate address are present.
    	        if(prefDNS != null && prefDNS.isEmpty() == false && altDNS != null && altDNS.isEmpty() == false)
    	        {
    	        	os.writeBytes(String.format("ndc resolver setifdns eth0 %s %s \n", prefDNS, altDNS));
    	        }
    	        
    	        os.writeBytes(String.format("ndc resolver setdefaultif eth0\n"));
    			        
    	        os.writeBytes("exit\n");
    	        os.flush();
    	        
    		   
    	        StringBuilder strOutput = new StringBuilder();
    	        BufferedReader cmdStdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
    	        int read;
    	        while ((read=cmdStdout.read(buffer)) > 0)
    	        {
    	        	strOutput.append(buffer, 0, read);
    	        }
    	        
    	        cmdStdout.close();
    	      
    	        // Waits for the shell to exit so the interface change is in place before it is
    	        // read back.
    	        process.waitFor();
    	        
    	        // Read back the interface configuration to verify the applied address
    	        Process process2 = Runtime.getRuntime().exec("ifconfig eth0");
    		    char[] buffer2 = new char[bufferSize];
    		    StringBuilder cmdline2 = new StringBuilder();
    		   
    		    int read2;
    	        BufferedReader cmdStderr = new BufferedReader(new InputStreamReader(process2.getInputStream()));
    	        while ((read2=cmdStderr.read(buffer2)) > 0)
    	        {
    	        	cmdline2.append(buffer2, 0, read2);
    	        }
    	        
    	        cmdStderr.close();
    	        
    	        String strIP = cmdline2.toString();
    	        if (strIP != null && strIP.isEmpty() == false)
    	        {
    	        	String appliedIP = getIP(strIP);
    	        	if(appliedIP != null && appliedIP.equalsIgnoreCase(IPAddress))
    	        	{
    	        		bFlag = true;
    	        	}
    	        	
    	        }
    		}
    		
        	
    	}
    	catch(Exception e)
    	{
    		bFlag = false;
    	}
    
    	return bFlag;
	}
    
    public String getIP(String strIP)
    {
    	String strTemp = null;
    	
    	if(strIP != null)
    	{
    		String[] strParams = strIP.split(" ");
    		if(strParams != null)
    		{
    			for(int i = 0; i < strParams.length; i++)
    			{
    				if(strParams[i].equalsIgnoreCase("ip"))
    				{
    					if(strParams.length > i + 1)
    					{
    						strTemp = strParams[i+1];
    						break;
    					}
    				}
    			}
    		}
    	}
    	
    	return strTemp;
    }
    
    
    public String getMask(String strIP)
    {
    	String strTemp = null;
    	
    	if(strIP != null)
    	{
    		String[] strParams = strIP.split(" ");
    		if(strParams != null)
    		{
    			for(int i = 0; i < strParams.length; i++)
    			{
    				if(strParams[i].equalsIgnoreCase("mask"))
    				{
    					if(strParams.length > i + 1)
    					{
    						strTemp = strParams[i+1];
    						break;
    					}
    				}
    			}
    		}
    	}
    	
    	return strTemp;
    }
}
