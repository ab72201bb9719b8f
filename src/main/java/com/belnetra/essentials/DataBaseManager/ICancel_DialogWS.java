/*
 * Callback for cancelling a load or a save, each with its own method.
 */
package com.belnetra.essentials.databasemanager;

public interface ICancel_DialogWS {
    
    public void onCancelLoadWS();
    public void onCancelSaveWS();

}
