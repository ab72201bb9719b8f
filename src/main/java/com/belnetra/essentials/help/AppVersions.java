package com.belnetra.essentials.help;

import android.content.pm.PackageManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Versions of the instrument's software and its network addresses, as the instrument information,
 * the auto-diagnostics report and the external-trigger settings show them. A value that cannot be
 * had is "".
 */
public class AppVersions {

	public static String Essentials(PackageManager packageManager) {
		return version(packageManager, "com.belnetra.essentials");
	}

	/** The kiosk home-screen companion app. */
	public static String HomeScreen(PackageManager packageManager) {
		return version(packageManager, "com.belnetra.homescreen");
	}

	/** The serial-port bridge app that the diagnostics restart. */
	public static String Diagnostics(PackageManager packageManager) {
		return version(packageManager, "android_serialport_api.sample");
	}

	public static String OSBuild() {
		return Build.DISPLAY;
	}

	/** The first IPv4 address that is not the loopback. */
	public static String IPAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses()))
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
		} catch (Exception e) {
		}
		return "";
	}

	/** The hardware address of the first interface that has one, as XX:XX:XX:XX:XX:XX. */
	public static String MACAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = networkInterface.getHardwareAddress();
				if (mac == null || mac.length == 0)
					continue;
				StringBuilder text = new StringBuilder();
				for (byte b : mac)
					text.append(text.length() > 0 ? ":" : "").append(String.format("%02X", b));
				return text.toString();
			}
		} catch (Exception e) {
		}
		return "";
	}

	private static String version(PackageManager packageManager, String packageName) {
		try {
			return packageManager.getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
