package com.belnetra.essentials.ERServer;

/**
 * Callback that receives one logged event: its id, code, severity flags, user and text.
 */
public interface IEventListener
{
    public void onEventLog(long id, long eventcode, boolean severe, boolean warning, boolean information, boolean success, String userName, String eventText);
}
