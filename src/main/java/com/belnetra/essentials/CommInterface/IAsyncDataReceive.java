/*
 * Callback that receives bytes delivered by a device connection in async mode.
 */
package com.belnetra.essentials.comminterface;

public interface IAsyncDataReceive {
    public void onAsyncDataReceive(byte[] recvData);
}
