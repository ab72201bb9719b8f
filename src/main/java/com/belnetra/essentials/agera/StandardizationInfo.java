/*
 * Writes and reads standardization settings as a fixed sequence of primitives on object streams,
 * led by a version number. Both methods return false on any exception instead of throwing.
 */
package com.belnetra.essentials.agera;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StandardizationInfo {
    public int mVersion = 2;
    public long mnPortPlateSize;
    public int mnUVControlMode;
    public long mnTime;
    public int mnGlassPP = 0;

    public boolean saveStndzInfo(ObjectOutputStream objOOS) {
        try {
            // The order here must match the reads in loadStndzInfo exactly.
            objOOS.writeInt(mVersion);
            objOOS.writeLong(mnPortPlateSize);
            objOOS.writeInt(mnUVControlMode);
            objOOS.writeLong(mnTime);
            objOOS.writeInt(mnGlassPP);
        } catch(Exception e) {
            return false;
        }
        return true;
    }

    public boolean loadStndzInfo(ObjectInputStream objOIS) {
        try {
            int nReadVersion = objOIS.readInt();
            // A newer version is refused before any field changes. An exception after this point
            // leaves the fields read so far already updated.
            if(nReadVersion > mVersion) return false;
            mnPortPlateSize = objOIS.readLong();
            mnUVControlMode = objOIS.readInt();
            mnTime = objOIS.readLong();
            // the glass port plate value is only stored from version 2 on
            if(nReadVersion > 1) {
                mnGlassPP = objOIS.readInt();
            }
        } catch(Exception e) {
            return false;
        }
        return true;
    }
}
