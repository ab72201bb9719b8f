/*
 * Keeps the measurement choices: colour scale, illuminant/observer, selected differences, selected
 * and custom indices, two display flags, and density and weight pairs for ICUMSA 420 and 560.
 * saveSettings writes these to a caller's ObjectOutputStream in a fixed order behind a version
 * number. loadSettings reads the same order back from an ObjectInputStream. Both must be called at
 * the same position of the surrounding stream, and any new field must be added to both in the same
 * place.
 */
package com.belnetra.essentials.documentinterface;

import com.belnetra.essentials.colorcalculatorinterface.IndexInfo;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class MeasurementSettings {
    /**
     * Format version written first; loadSettings refuses data with a higher number.
     */
    private int mVersionID = 1;
    public String mStrSelectedScale = new String("CIELAB");
    public String mSelectedIllObs = new String("D65/10");
    private ArrayList<String> mSelectedDiffs = new ArrayList<String>();
    private ArrayList<IndexInfo> mIndicesCustom = new ArrayList<IndexInfo>();
    private ArrayList<IndexInfo> mSelectedIndices = new ArrayList<IndexInfo>();
    private boolean mChkShowIndexDiff = true;
    private boolean mChkShowScaleDiff = true;
    /**
     * Defaults are density 1.0 and weight 50.0 for both ICUMSA entries, used until they are loaded
     * or set.
     */
    private double mdblDensity_ICUMSA420 = 1.000;
    private double mdblDensity_ICUMSA560 = 1.000;
    private double mdblWeight_ICUMSA420 = 50.000;
    private double mdblWeight_ICUMSA560 = 50.000;

    /**
     * Returns false on a null stream, a newer version or any read error. If an error occurs
     * partway through, the fields already read keep their new values.
     */
    public boolean loadSettings(ObjectInputStream objInputStream) {
        if (null == objInputStream)
            return false;

        try {
            int version = objInputStream.readInt();
            if (version > mVersionID)
                return false;

            mStrSelectedScale = (String) objInputStream.readObject();
            mSelectedIllObs = (String) objInputStream.readObject();
            mChkShowScaleDiff = objInputStream.readBoolean();
            mChkShowIndexDiff = objInputStream.readBoolean();

            // The lists are replaced by new ArrayLists, so references obtained earlier from the
            // getters no longer track this object.
            mSelectedDiffs = new ArrayList<String>();

            Integer vectorSize = objInputStream.readInt();
            for (int i = 0; i < vectorSize; i++) {
                String strDiff = (String) objInputStream.readObject();
                mSelectedDiffs.add(strDiff);
            }

            mSelectedIndices = new ArrayList<IndexInfo>();

            vectorSize = objInputStream.readInt();
            for (int i = 0; i < vectorSize; i++) {
                Integer blobSize = objInputStream.readInt();
                // An entry with length 0 is skipped, so the loaded list can hold fewer items than
                // the stored count.
                if (blobSize != 0) {
                    byte[] objectBlob = new byte[blobSize];
                    IndexInfo iIndex = new IndexInfo();
                    objInputStream.readFully(objectBlob);
                    iIndex.loadBlob(objectBlob);
                    mSelectedIndices.add(iIndex);
                }
            }

            mIndicesCustom = new ArrayList<IndexInfo>();

            vectorSize = objInputStream.readInt();
            for (int i = 0; i < vectorSize; i++) {
                Integer blobSize = objInputStream.readInt();
                if (blobSize != 0) {
                    byte[] objectBlob = new byte[blobSize];
                    IndexInfo iIndex = new IndexInfo();
                    objInputStream.readFully(objectBlob);
                    iIndex.loadBlob(objectBlob);
                    mIndicesCustom.add(iIndex);
                }
            }

            // Read as density then weight, 420 before 560, matching the write order in
            // saveSettings.
            mdblDensity_ICUMSA420 = objInputStream.readDouble();
            mdblWeight_ICUMSA420 = objInputStream.readDouble();
            mdblDensity_ICUMSA560 = objInputStream.readDouble();
            mdblWeight_ICUMSA560 = objInputStream.readDouble();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Exceptions are caught and ignored, so a failure leaves whatever was already written in the
     * stream.
     */
    public void saveSettings(ObjectOutputStream objOutputStream) {
        if (null == objOutputStream)
            return;

        try {
            objOutputStream.writeInt(mVersionID);
            objOutputStream.writeObject(mStrSelectedScale);
            objOutputStream.writeObject(mSelectedIllObs);
            objOutputStream.writeBoolean(mChkShowScaleDiff);
            objOutputStream.writeBoolean(mChkShowIndexDiff);
            int vectorSize;

            // A null list is written as count 0, which loads back as an empty list.
            if (null != mSelectedDiffs) {
                vectorSize = mSelectedDiffs.size();
                objOutputStream.writeInt(vectorSize);
                for (String strObj : mSelectedDiffs) {
                    objOutputStream.writeObject(strObj);
                }
            } else {
                objOutputStream.writeInt(0);
            }

            if (null != mSelectedIndices) {
                vectorSize = mSelectedIndices.size();
                objOutputStream.writeInt(vectorSize);
                for (int i = 0; i < vectorSize; i++) {
                    // Each index is stored as its own length-prefixed blob from IndexInfo.getBlob.
                    byte[] blob = mSelectedIndices.get(i).getBlob();
                    objOutputStream.writeInt(blob.length);
                    objOutputStream.write(blob);
                }
            } else {
                objOutputStream.writeInt(0);
            }

            if (null != mIndicesCustom) {
                vectorSize = mIndicesCustom.size();
                objOutputStream.writeInt(vectorSize);
                for (int i = 0; i < vectorSize; i++) {
                    byte[] blob = mIndicesCustom.get(i).getBlob();
                    objOutputStream.writeInt(blob.length);
                    objOutputStream.write(blob);
                }
            } else {
                objOutputStream.writeInt(0);
            }

            objOutputStream.writeDouble(mdblDensity_ICUMSA420);
            objOutputStream.writeDouble(mdblWeight_ICUMSA420);
            objOutputStream.writeDouble(mdblDensity_ICUMSA560);
            objOutputStream.writeDouble(mdblWeight_ICUMSA560);
        } catch (Exception e) {
        }
    }

    public String getSelectedScale() {
        return mStrSelectedScale;
    }

    public void setSelectedScale(String symbol) {
        mStrSelectedScale = symbol;
    }


    public String getSelectedIllObs() {
        return mSelectedIllObs;
    }

    public void setSelectedIllObs(String strIllObs) {
        mSelectedIllObs = strIllObs;
    }

    /**
     * Stores the caller's list itself, so later changes to it reach the saved settings.
     */
    public void setSelectedDiffs(ArrayList<String> list) {
        mSelectedDiffs = list;
    }

    public ArrayList<String> getSelectedDiffs() {
        return mSelectedDiffs;
    }

    /**
     * Copies the items into the existing list, unlike the other list setters, which keep the
     * caller's reference.
     */
    public void setSelectedIndices(ArrayList<IndexInfo> list) {
        mSelectedIndices.clear();
        mSelectedIndices.addAll(list);
    }

    public ArrayList<IndexInfo> getSelectedIndices() {
        return mSelectedIndices;
    }

    public ArrayList<IndexInfo> getCustomIndices() {
        return mIndicesCustom;
    }

    /**
     * Keeps the caller's reference; null is allowed and saves as an empty list.
     */
    public void setCustomIndices(ArrayList<IndexInfo> list) {
        mIndicesCustom = list;
    }

    public void setShowDiffIndicesCheckState(boolean state) {
        mChkShowIndexDiff = state;
    }

    public boolean getShowDiffIndicesCheckState() {
        return mChkShowIndexDiff;
    }

    public void setShowDiffScalesCheckState(boolean state) {
        mChkShowScaleDiff = state;
    }

    public boolean getShowDiffScalesCheckState() {
        return mChkShowScaleDiff;
    }

    public void setData_ICUMSA420(double dblDensity, double dblWeight) {
        mdblDensity_ICUMSA420 = dblDensity;
        mdblWeight_ICUMSA420 = dblWeight;
    }

    public void setData_ICUMSA560(double dblDensity, double dblWeight) {
        mdblDensity_ICUMSA560 = dblDensity;
        mdblWeight_ICUMSA560 = dblWeight;
    }

    public double getDensity_ICUMSA420() {
        return mdblDensity_ICUMSA420;
    }

    public double getWeight_ICUMSA420() {
        return mdblWeight_ICUMSA420;
    }

    public double getDensity_ICUMSA560() {
        return mdblDensity_ICUMSA560;
    }

    public double getWeight_ICUMSA560() {
        return mdblWeight_ICUMSA560;
    }
}
