/*
 * A device link that connects and closes, sends and receives bytes, reports its state, and can
 * deliver data through a listener instead of recv.
 */
package com.belnetra.essentials.comminterface;

public interface IDeviceComm {
	public void connect();
	public void close();
	public void send(byte[] sendData, int length);
    public byte[] recv();
	public boolean isConnected();
    public void setCommArgs(Object[] objArray);
    public void setOnAsyncReceiveListener(IAsyncDataReceive rcvListener);
    public void setCommEventListener(ICommEventListener lister);
    public void setAsyncMode(boolean isAsyncMode, int recvLen);
}
