/*
 * Holds one export setting (client or server mode, target IP, port and delimiter), with the
 * delimiter defaulting to "$T".
 */
package com.belnetra.essentials.ethernet;

public class ExportConfigInfo {
	public static final int TYPE_CLIENT=0x11;
	public static final int TYPE_SERVER=0x22;
	
	public ExportConfigInfo() {
		mDelimiter = "$T";
	}
	
	public int mType;
	public String mIPAddress;
	public int mPortNumber;
	public String mDelimiter;
}
