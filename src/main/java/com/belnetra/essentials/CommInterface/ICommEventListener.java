/*
 * Notifications from a connection about lost links, permission requests and completed connections.
 */
package com.belnetra.essentials.comminterface;

public interface ICommEventListener {
    void onConnectionLost();
    void onRequestPermission(int type, int reqCode);
    void onDeviceConnected();
}
