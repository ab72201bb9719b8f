/*
 * Plain holder for the address, mask and gateway parsed from shell output.
 */
package com.belnetra.essentials.ethernet;

public class DHCPInfo {

    public String mIPAddress;
    public String mSubnetMask;
    public String mGateway;
}
