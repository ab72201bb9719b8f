/*
 * Holds one job's state: a data object, sensor info, workspace and product setup, plus
 * standardization, hitch and tolerance settings and an audit trail. getBlob writes all of it into
 * one byte array through an ObjectOutputStream, with each sub-object stored as its own
 * length-prefixed blob. load reads the same sequence back and skips the sections that a lower
 * stored version number does not contain. The AddFileAuditRecord overloads add audit records only
 * while AccessPrivileges.CFR_PRIVILEGES is set and a user name is present. clear and reset restore
 * defaults, and reset also gives the job a new name and ID.
 */
package com.belnetra.essentials.documentinterface;

import com.belnetra.essentials.commonmodule.ProductSetup;
import com.belnetra.essentials.commonmodule.SensorInfo;
import com.belnetra.essentials.useraccessmanager.AccessPrivileges;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;

public class Job {
    public DataObject mDataObject;
    public SensorInfo mJobSensorInfo = null;
    public boolean mbStandardRead = false;
    public WorkSpace mWorkSpace;
    public ProductSetup mProductSetup;
    /**
     * Opaque bytes that are stored and restored as they are, in a length-prefixed section; null is
     * written as length 0 and read back as null.
     */
    public byte[] mDiscoverInfo;
    public String mJobName;
    public String mJobID = "";
    public long mJobCreatedTime;
    /**
     * getBlob overwrites this with the current time on every call, so a loaded value is the time
     * of the last serialization.
     */
    public long mJobSavedTime;
    /**
     * Format version that getBlob writes first. load compares the stored value against thresholds
     * 1 to 6 to decide which trailing sections exist, so a new trailing field needs this number
     * raised and a matching guard in load.
     */
    private int mVersionID = 7;
    private boolean mStandardizationStatus = false;
    public int mJobNumber = 1;
    /**
     * Product setup bytes set through setProductSetup; they are kept apart from mProductSetup and
     * serialized verbatim.
     */
    private byte[] mProductSetupBlob;
    public boolean mJobHitched = false;
    public String mProductSetupID = null;
    public String mProductSetupName = null;
    /**
     * Each save sets this from AccessPrivileges.CFR_PRIVILEGES; in the stream it tells load
     * whether audit records and e-signature strings follow.
     */
    public boolean mblnLoadJobCFR = false;
    /**
     * These defaults (1.0, 2.0 and 0.75) are also restored by clear and reset, so a change must be
     * made in all three places.
     */
    private double mCMCFactor = 1.00;
    private double mLCRatio = 2.00;
    private double mCorrectionFactor = 0.75;
    /**
     * Version number read by the last load; it stays 0 on a job that was never loaded.
     */
    public int mJobVer = 0;
    public ArrayList<ERAuditTrialRecord> mERAuditTrialRecords = new ArrayList<ERAuditTrialRecord>();
    public String meSignUserName = "";
    public String meSignComment = "";
    public String meSignTime = "";
    /**
     * Static, so every Job shares one current user; the first three AddFileAuditRecord overloads
     * take the record's user from here.
     */
    public static String mstrUserName = "";

    /**
     * Builds the change text from the audit ID through ERAuditIDs and records it under the shared
     * user. Nothing is added when CFR privileges are off or the user name is null or empty.
     */
    public void AddFileAuditRecord(String strAuditID) {
        String strChanges;

        if (AccessPrivileges.CFR_PRIVILEGES) {

            if (mstrUserName != null && !mstrUserName.isEmpty() && mstrUserName != "") {
                ERAuditIDs InitERAuditIDs = new ERAuditIDs();
                strChanges = InitERAuditIDs.GetAuditTypeInfo(strAuditID);
                ERAuditTrialRecord objERAuditTrialRecord = new ERAuditTrialRecord();
                objERAuditTrialRecord.CreateAuditRecord(strAuditID, mstrUserName, strChanges);
                mERAuditTrialRecords.add(objERAuditTrialRecord);
            }
        }
    }

    /**
     * Uses the same gate as above, but the caller supplies the change text and the timestamp. The
     * timestamp replaces the record's creation date, formatted as year, short month name, day and
     * 24-hour time in the default locale and time zone.
     */
    public void AddFileAuditRecord(String strAuditID, String strChanges, long eDate) {

        String strUser = Job.mstrUserName;

        if (AccessPrivileges.CFR_PRIVILEGES) {
            if (strUser != null && !strUser.isEmpty() && strUser != "") {
                ERAuditTrialRecord objERAuditTrialRecord = new ERAuditTrialRecord();
                objERAuditTrialRecord.CreateAuditRecord(strAuditID, strUser, strChanges);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
                String currentDateandTime = sdf.format(eDate);
                objERAuditTrialRecord.mstrDateCreated = currentDateandTime;
                mERAuditTrialRecords.add(objERAuditTrialRecord);
            }
        }
    }

    /**
     * Works like the overload that takes a timestamp, but stamps the record with the current time.
     */
    public void AddFileAuditRecord(String strAuditID, String strChanges) {
        String strUser = Job.mstrUserName;

        if (AccessPrivileges.CFR_PRIVILEGES) {
            if (strUser != null && !strUser.isEmpty() && strUser != "") {
                ERAuditTrialRecord objERAuditTrialRecord = new ERAuditTrialRecord();
                objERAuditTrialRecord.CreateAuditRecord(strAuditID, strUser, strChanges);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
                String currentDateandTime = sdf.format(System.currentTimeMillis());
                objERAuditTrialRecord.mstrDateCreated = currentDateandTime;
                mERAuditTrialRecords.add(objERAuditTrialRecord);
            }
        }
    }

    /**
     * Attributes the record to the given e-signature user instead of the shared user, so the gate
     * checks that name rather than mstrUserName.
     */
    public void AddFileAuditRecord(String strAuditID, String strChanges, String eSignUserName, long eDate) {
        if (AccessPrivileges.CFR_PRIVILEGES) {
            if (eSignUserName != null && !eSignUserName.isEmpty() && eSignUserName != "") {
                ERAuditTrialRecord objERAuditTrialRecord = new ERAuditTrialRecord();
                objERAuditTrialRecord.CreateAuditRecord(strAuditID, eSignUserName, strChanges);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
                String currentDateandTime = sdf.format(eDate);
                objERAuditTrialRecord.mstrDateCreated = currentDateandTime;
                mERAuditTrialRecords.add(objERAuditTrialRecord);
            }
        }
    }

    /**
     * Starts with a random UUID as ID, the name Untitled, new sub-objects, and the created and
     * saved times both set to now.
     */
    public Job() {
        mJobID = UUID.randomUUID().toString();
        mJobName = String.format("Untitled");
        mDataObject = new DataObject();
        mWorkSpace = new WorkSpace();
        mJobSensorInfo = new SensorInfo();
        mProductSetup = new ProductSetup();
        mStandardizationStatus = false;
        mJobCreatedTime = System.currentTimeMillis();
        mJobSavedTime = System.currentTimeMillis();
        mProductSetupID = "";
        mProductSetupName = "";
        meSignUserName = "";
        meSignComment = "";
        meSignTime = "";
    }

    /**
     * Returns the live list, so changes made by the caller alter what getBlob saves.
     */
    public ArrayList<ERAuditTrialRecord> getAuditFileRecord() {
        return mERAuditTrialRecords;
    }

    /**
     * A null blob leaves the job unchanged.
     */
    public void load(byte[] blob) {
        if (blob == null) {
            return;
        }

        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(blob);
            // Only java.lang.String may be resolved from the stream and proxy classes are refused,
            // so any other serialized object raises InvalidClassException; primitive reads are
            // unaffected.
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in job data");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Unexpected proxy class in job data");
                }
            };
            new Job();

            // The stored version gates the optional sections below. For example, a blob written
            // with version 3 supplies discover info and the product setup blob, while the times,
            // tolerance factors, hitch state and audit data keep their values from before the
            // call.
            mJobVer = objectInputStream.readInt();
            mJobName = (String) objectInputStream.readObject();
            mJobID = (String) objectInputStream.readObject();
            mbStandardRead = objectInputStream.readBoolean();

            //deserialize DataObject
            Integer blobSize = objectInputStream.readInt();
            if (blobSize != 0) {
                blob = new byte[blobSize];
                objectInputStream.readFully(blob);
                mDataObject.load(blob);
            } else {
                mDataObject.clear();
            }

            //deserialize SensorInfo object
            blobSize = objectInputStream.readInt();
            if (blobSize != 0) {
                blob = new byte[blobSize];
                objectInputStream.readFully(blob);
                mJobSensorInfo.load(blob);
            } else {
                mJobSensorInfo.clear();
            }

            //deserialize workspace
            blobSize = objectInputStream.readInt();
            if (blobSize != 0) {
                blob = new byte[blobSize];
                objectInputStream.readFully(blob);
                mWorkSpace.load(blob);
            } else {
                mWorkSpace.setDefaults();
            }

            //deserialize product setup
            blobSize = objectInputStream.readInt();
            if (blobSize != 0) {
                blob = new byte[blobSize];
                objectInputStream.readFully(blob);
                mProductSetup.load(blob);
            } else {
                mProductSetup.clear();
            }

            mStandardizationStatus = objectInputStream.readBoolean();

            //read discover information
            if (mJobVer > 1) {
                Integer checkPongBlobSize = objectInputStream.readInt();
                if (checkPongBlobSize != 0) {
                    mDiscoverInfo = new byte[checkPongBlobSize];
                    objectInputStream.readFully(mDiscoverInfo);
                } else {
                    mDiscoverInfo = null;
                }
            }
            // read product blob
            if (mJobVer > 2) {
                Integer productSetupBlobSize = objectInputStream.readInt();
                if (productSetupBlobSize != 0) {
                    mProductSetupBlob = new byte[productSetupBlobSize];
                    objectInputStream.readFully(mProductSetupBlob);
                } else {
                    mProductSetupBlob = null;
                }
            }

            if (mJobVer > 3) {
                mJobCreatedTime = objectInputStream.readLong();
                mJobSavedTime = objectInputStream.readLong();
            }

            if (mJobVer > 4) {
                mLCRatio = objectInputStream.readDouble();
                mCMCFactor = objectInputStream.readDouble();
                mCorrectionFactor = objectInputStream.readDouble();
                mJobHitched = objectInputStream.readBoolean();
            }

            if (mJobVer > 5) {
                mblnLoadJobCFR = objectInputStream.readBoolean();
                // Audit records are cleared for any version above 5 even when the flag is false,
                // so loading a blob saved without CFR privileges empties the trail.
                mERAuditTrialRecords.clear();
                if (mblnLoadJobCFR == true) {
                    int intTemp = objectInputStream.readInt();
                    for (int i = 0; i < intTemp; i++) {
                        ERAuditTrialRecord objERAuditTrialRecord = new ERAuditTrialRecord();
                        objERAuditTrialRecord.LoadAuditRecord(objectInputStream);
                        mERAuditTrialRecords.add(objERAuditTrialRecord);
                    }
                    // E-signature strings exist only in version 7 blobs that carry audit data;
                    // otherwise the current values stay.
                    if (mJobVer > 6) {
                        meSignUserName = (String) objectInputStream.readObject();
                        meSignComment = (String) objectInputStream.readObject();
                        meSignTime = (String) objectInputStream.readObject();
                    }
                }
            }

            objectInputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Writes the fields in exactly the order load reads them. It always writes under mVersionID,
     * so every optional section is present; the method returns null if writing throws.
     */
    public byte[] getBlob() {
        byte[] blob = null;
        byte[] objectBlob;

        // The saved time is refreshed before writing so that the blob records this save.
        mJobSavedTime = System.currentTimeMillis();

        try {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream stream = new ObjectOutputStream(byteOutputStream);

            stream.writeInt(mVersionID);
            stream.writeObject(mJobName);
            stream.writeObject(mJobID);
            stream.writeBoolean(mbStandardRead);

            //serialize dataobject
            objectBlob = mDataObject.getBlob();
            if (null != objectBlob) {
                stream.writeInt(objectBlob.length);
                stream.write(objectBlob);
            } else {
                stream.writeInt(0);
            }

            //serialize sensorinfo
            byte[] SensorinfoBlob = mJobSensorInfo.getBlob();
            if (mJobSensorInfo != null) {
                stream.writeInt(SensorinfoBlob.length);
                stream.write(SensorinfoBlob);
            } else {
                stream.writeInt(0);
            }

            //serialize workspace
            objectBlob = mWorkSpace.getBlob();
            if (null != objectBlob) {
                stream.writeInt(objectBlob.length);
                stream.write(objectBlob);
            } else {
                stream.writeInt(0);
            }

            //serialize product setup
            objectBlob = mProductSetup.getBlob();
            if (null != objectBlob) {
                stream.writeInt(objectBlob.length);
                stream.write(objectBlob);
            } else {
                stream.writeInt(0);
            }

            stream.writeBoolean(mStandardizationStatus);

            // Discover info and the product setup blob use the same length prefix, with 0 standing
            // for null.
            if (mDiscoverInfo != null) {
                stream.writeInt(mDiscoverInfo.length);
                stream.write(mDiscoverInfo);
            } else {
                stream.writeInt(0);
            }

            if (mProductSetupBlob != null) {
                stream.writeInt(mProductSetupBlob.length);
                stream.write(mProductSetupBlob);
            } else {
                stream.writeInt(0);
            }

            stream.writeLong(mJobCreatedTime);
            stream.writeLong(mJobSavedTime);
            stream.writeDouble(mLCRatio);
            stream.writeDouble(mCMCFactor);
            stream.writeDouble(mCorrectionFactor);
            stream.writeBoolean(mJobHitched);
            // The privilege flag at save time decides whether the audit count, each record and the
            // three e-signature strings follow; load reads this flag to know.
            mblnLoadJobCFR = AccessPrivileges.CFR_PRIVILEGES;
            stream.writeBoolean(mblnLoadJobCFR);
            if (mblnLoadJobCFR == true) {

                int intCount = mERAuditTrialRecords.size();
                stream.writeInt(intCount);
                for (int i = 0; i < intCount; i++) {
                    mERAuditTrialRecords.get(i).SaveAuditRecord(stream);
                }
                stream.writeObject(meSignUserName);
                stream.writeObject(meSignComment);
                stream.writeObject(meSignTime);
            }
            stream.close();
            blob = byteOutputStream.toByteArray();
            byteOutputStream.close();

        } catch (Exception e) {
        }

        return blob;
    }

    /**
     * Empties the sub-objects and restores the default flags and factors, but keeps the name, ID,
     * times, workspace and audit trail.
     */
    public void clear() {
        mDataObject.clear();
        mJobSensorInfo.clear();
        mProductSetup.clear();
        mbStandardRead = false;
        mStandardizationStatus = false;
        mJobHitched = false;
        mDiscoverInfo = null;
        mProductSetupBlob = null;
        mProductSetupID = "";
        mProductSetupName = "";
        mLCRatio = 2.00;
        mCMCFactor = 1.00;
        mCorrectionFactor = 0.75;
    }

    /**
     * Names the job from the counter before incrementing it: mJobNumber 1 gives Untitled1 and the
     * next reset gives Untitled2. The new ID is also passed to the data object, while the
     * sub-object contents and discover info are left as they are.
     */
    public void reset() {
        mJobName = String.format("Untitled%d", mJobNumber);
        mJobID = UUID.randomUUID().toString();
        mDataObject.setJobID(mJobID);
        mbStandardRead = false;
        mStandardizationStatus = false;
        mJobNumber++;
        mJobHitched = false;
        mProductSetupBlob = null;
        mProductSetupID = "";
        mProductSetupName = "";
        mLCRatio = 2.00;
        mCMCFactor = 1.00;
        mCorrectionFactor = 0.75;
    }

    public void setStandardizationStatus(boolean status) {
        this.mStandardizationStatus = status;
    }

    public boolean getStandardizationStatus() {
        return this.mStandardizationStatus;
    }

    public SensorInfo getSensorInfo() {
        return this.mJobSensorInfo;
    }

    public void AddeSignDetails(String eSignUserName, String eSignComment, String eSigntime) {
        meSignUserName = eSignUserName;
        meSignComment = eSignComment;
        meSignTime = eSigntime;
    }

    public void setHitchedStatus(boolean status) {
        this.mJobHitched = status;
    }

    public boolean getHitchedStatus() {
        return this.mJobHitched;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getProductSetup() {
        return mProductSetupBlob;
    }

    /**
     * Copies byte by byte, so later changes to the caller's array do not reach the job; null
     * leaves the previous blob in place.
     */
    public void setProductSetup(byte[] binaryData) {
        if (binaryData != null) {
            mProductSetupBlob = new byte[binaryData.length];
            for (int i = 0; i < binaryData.length; i++) {
                mProductSetupBlob[i] = binaryData[i];
            }
        }
    }

    public void setCMCFactor(double _CMCFactor) {
        mCMCFactor = _CMCFactor;
    }

    public void setLCRatio(double _LCRatio) {
        mLCRatio = _LCRatio;
    }

    public void setAutoToleranceCorrectionFactor(double _CorrectionFactor) {
        mCorrectionFactor = _CorrectionFactor;
    }

    public double getCMCFactor() {
        return mCMCFactor;
    }

    public double getLCRatio() {
        return mLCRatio;
    }

    public double getAutoToleranceCorrectionFactor() {
        return mCorrectionFactor;
    }
}
