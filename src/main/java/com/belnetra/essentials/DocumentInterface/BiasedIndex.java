package com.belnetra.essentials.documentinterface;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Bias correction of one index: a selected index is shown under its biased name with the value
 * value x gain + bias. Saved inside the workspace blob.
 */
public class BiasedIndex {
    private String mstrIndexName = "";
    private String mstrBiasedIndexName = "";
    private boolean mblnSelected = false;
    private double mdGain = 1;
    private double mdBias = 0;

    public BiasedIndex() {
    }

    public BiasedIndex(String strIndexName, String strBiasedIndexName, boolean blnSelected, double dGain, double dBias) {
        mstrIndexName = strIndexName;
        mstrBiasedIndexName = strBiasedIndexName;
        mblnSelected = blnSelected;
        mdGain = dGain;
        mdBias = dBias;
    }

    public String getIndexName() {
        return mstrIndexName;
    }

    public String getBiasedIndexName() {
        return mstrBiasedIndexName;
    }

    /** Name of the biased index's difference, e.g. "OffHue* [C/2]" gives "dOffHue* [C/2]". */
    public String getBiasedIndexDifference() {
        return "d" + mstrBiasedIndexName;
    }

    public boolean getSelStatus() {
        return mblnSelected;
    }

    public void setSelected(boolean blnSelected) {
        mblnSelected = blnSelected;
    }

    public double getGain() {
        return mdGain;
    }

    public void setGain(double dGain) {
        mdGain = dGain;
    }

    public double getBias() {
        return mdBias;
    }

    public void setBias(double dBias) {
        mdBias = dBias;
    }

    /** Reads the fields in the order saveData writes them. */
    public void loadData(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        mstrIndexName = (String) stream.readObject();
        mstrBiasedIndexName = (String) stream.readObject();
        mblnSelected = stream.readBoolean();
        mdGain = stream.readDouble();
        mdBias = stream.readDouble();
    }

    public void saveData(ObjectOutputStream stream) throws IOException {
        stream.writeObject(mstrIndexName);
        stream.writeObject(mstrBiasedIndexName);
        stream.writeBoolean(mblnSelected);
        stream.writeDouble(mdGain);
        stream.writeDouble(mdBias);
    }
}
