/*
 * Holds a communication event; mEventType is compared with the two character-code constants.
 */
package com.belnetra.essentials.comminterface;

public class CommEventArgs {
    public static final int COMM_DISCONNECTED = 'U';
    public static final int COMM_CONNECTED = 'D';

    public int mEventType;
    public Object mCommIn[];
    public Object mResult[];
}
