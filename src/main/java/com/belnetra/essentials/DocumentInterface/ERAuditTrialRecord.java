package com.belnetra.essentials.documentinterface;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;

/**
 * One entry of a job's audit trail: what was done, by whom, the details and when. It holds only
 * Strings, because Job.load lets no other object type through.
 */
public class ERAuditTrialRecord {
    public String mstrAuditType = "";
    public String mstrUserName = "";
    public String mstrAuditInfo = "";
    public String mstrDateCreated = "";

    /** Fills the record and stamps it with the current time. */
    public void CreateAuditRecord(String strAuditType, String strUserName, String strAuditInfo) {
        mstrAuditType = strAuditType;
        mstrUserName = strUserName;
        mstrAuditInfo = strAuditInfo;
        mstrDateCreated = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").format(System.currentTimeMillis());
    }

    /** Reads the four fields in the order SaveAuditRecord writes them. */
    public void LoadAuditRecord(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        mstrAuditType = (String) stream.readObject();
        mstrUserName = (String) stream.readObject();
        mstrAuditInfo = (String) stream.readObject();
        mstrDateCreated = (String) stream.readObject();
    }

    public void SaveAuditRecord(ObjectOutputStream stream) throws IOException {
        stream.writeObject(mstrAuditType);
        stream.writeObject(mstrUserName);
        stream.writeObject(mstrAuditInfo);
        stream.writeObject(mstrDateCreated);
    }
}
