package com.belnetra.essentials.documentinterface;

import com.belnetra.essentials.commonmodule.MeasurementData;
import com.belnetra.essentials.commonmodule.StandardMeasurement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

/**
 * The job's measurements: the samples in the order they were added and the one standard, with the
 * default names and the number of the next sample. getBlob and load keep the measurements in their
 * own blob formats (MeasurementData.getMeasurementDataBlob / loadMeasurementData).
 */
public class DataObject {
    /**
     * Format version that getBlob writes. load sets it to the version it read, and a field added
     * later goes at the end under a new version check.
     */
    public int mVersionID = 1;
    public ArrayList<MeasurementData> mArrSamplesData = new ArrayList<MeasurementData>();
    /** Always a StandardMeasurement; callers cast it. */
    public MeasurementData mStandardData = new StandardMeasurement();
    /** One of MeasurementData.STD_TYPE_*; 2 means a product standard still to be read. */
    public int mStandardtype = MeasurementData.STD_TYPE_PHYSICAL;
    public boolean mblnStdAvailable = false;
    /** Number that the next default sample name gets, e.g. "Sample" and 3 give "Sample3". */
    public int mCurrentSampleNumber = 1;
    private String mstrDefaultSample = "";
    private String mstrDefaultStandard = "";
    private String mJobID = "";

    /**
     * Appends a sample; with bIncrementNumber the next default sample number moves on by one. A
     * sample read without a name gets the default sample name and its number.
     */
    public void addSampleData(MeasurementData data, boolean bIncrementNumber) {
        if (data.mRecordName == null || data.mRecordName.isEmpty()) {
            data.mRecordName = mstrDefaultSample + mCurrentSampleNumber;
        }
        mArrSamplesData.add(data);
        if (bIncrementNumber) {
            mCurrentSampleNumber++;
        }
    }

    /**
     * Drops the samples and the standard. The default names and the job ID are kept.
     */
    public void clear() {
        mArrSamplesData.clear();
        mStandardData = new StandardMeasurement();
        mStandardtype = MeasurementData.STD_TYPE_PHYSICAL;
        mblnStdAvailable = false;
        mCurrentSampleNumber = 1;
    }

    public String getDefaultSample() {
        return mstrDefaultSample;
    }

    public void setDefaultSample(String strName) {
        mstrDefaultSample = strName;
    }

    public String getDefaultStandard() {
        return mstrDefaultStandard;
    }

    public void setDefaultStandard(String strName) {
        mstrDefaultStandard = strName;
    }

    public int getNumberOfSamples() {
        return mArrSamplesData.size();
    }

    /** Length of the standard's blob, 0 when there is no standard. */
    public int getStandardBlobLength() {
        if (mStandardData == null) {
            return 0;
        }
        byte[] blob = mStandardData.getMeasurementDataBlob();
        return blob == null ? 0 : blob.length;
    }

    public void setJobID(String strJobID) {
        mJobID = strJobID;
    }

    public void setStandardData(StandardMeasurement standard) {
        mStandardData = standard;
        mblnStdAvailable = (standard != null);
    }

    /**
     * Writes the version, names, counters, the standard and then each sample, every measurement
     * as a length followed by its own blob. Returns null if writing fails.
     */
    public byte[] getBlob() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream stream = new ObjectOutputStream(bos);
            stream.writeInt(mVersionID);
            stream.writeObject(mJobID);
            stream.writeObject(mstrDefaultSample);
            stream.writeObject(mstrDefaultStandard);
            stream.writeInt(mCurrentSampleNumber);
            stream.writeInt(mStandardtype);
            stream.writeBoolean(mblnStdAvailable);
            writeMeasurement(stream, mStandardData);
            stream.writeInt(mArrSamplesData.size());
            for (MeasurementData sample : mArrSamplesData) {
                writeMeasurement(stream, sample);
            }
            stream.close();
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills this object from a getBlob stream; a null blob changes nothing. Any failure, a refused
     * class included, ends the read quietly, and what was read before it stays.
     */
    public void load(byte[] blob) {
        if (blob == null) {
            return;
        }
        try {
            ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(blob)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in job data");
                    }
                    return super.resolveClass(desc);
                }
            };
            mVersionID = stream.readInt();
            mJobID = (String) stream.readObject();
            mstrDefaultSample = (String) stream.readObject();
            mstrDefaultStandard = (String) stream.readObject();
            mCurrentSampleNumber = stream.readInt();
            mStandardtype = stream.readInt();
            mblnStdAvailable = stream.readBoolean();
            StandardMeasurement standard = new StandardMeasurement();
            if (readMeasurement(stream, standard)) {
                mStandardData = standard;
            }
            mArrSamplesData.clear();
            int count = stream.readInt();
            for (int i = 0; i < count; i++) {
                MeasurementData sample = new MeasurementData();
                if (readMeasurement(stream, sample)) {
                    mArrSamplesData.add(sample);
                }
            }
            stream.close();
        } catch (Exception e) {
        }
    }

    private static void writeMeasurement(ObjectOutputStream stream, MeasurementData data) throws IOException {
        byte[] blob = (data == null) ? null : data.getMeasurementDataBlob();
        if (blob == null) {
            stream.writeInt(0);
            return;
        }
        stream.writeInt(blob.length);
        stream.write(blob);
    }

    private static boolean readMeasurement(ObjectInputStream stream, MeasurementData data) throws IOException {
        int length = stream.readInt();
        if (length == 0) {
            return false;
        }
        byte[] blob = new byte[length];
        stream.readFully(blob);
        data.loadMeasurementData(blob);
        return true;
    }
}
