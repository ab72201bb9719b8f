/*
 * Holds the settings of one product setup and moves them between memory, a byte blob and an
 * instrument command string. The settings are a name and numbers, eight-entry per-view arrays, XYZ
 * triples, tolerance factors, sensor info and a standard measurement. getProductSetupBlob writes
 * the fields in a fixed order with length prefixes, and loadBlob reads them back in exactly that
 * order, reloading the prior state if a read fails. prepareProductSetCmd frames the text returned
 * by the overridable dataSection with a header and a hex checksum. The constructor allocates the
 * arrays and stores the Context before initializeDefaults, which reads string resources through
 * that Context.
 */
package com.belnetra.essentials.commonmodule;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.belnetra.essentials.CommonDataObjects.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.UUID;

/**
 * Base class for Product Setup
 */

public class BaseProductSetup {

    /**
     * Written as the first int of every blob; loadBlob reads that int and discards it, so this
     * stays 1 after construction.
     */
    private int  mVersionID;
    public   int mSetupNumber;
    public   String mSetupName;
    public   int mStandardType;
    public   int mAvgCount;
    public   int mAutoSearch;
    public   double mSpectralData[];
    public   double mTargetXYZData[];
    public   double mMeasuredXYZData[];
    public   int mDataViews;
    /**
     * Length given to each per-view array in the constructor; the constructor sets it to 8 again
     * just before allocating.
     */
    protected int DATAVIEWS=8;
    public   int mDataViewEnabled[];
    public   int mDisplayType[];
    public   int mColorScale[];
    public   int mColorIndex[];
    public   int mIllumObs[];
    public int mShadeBlocks[];
    public double mCMCFactor[];
    public double mCMCRatio[];

    /**
     * Defaults to 0.75, set both in the constructor and in initializeDefaults; it is serialized as
     * a single double.
     */
    public   double mAutoToleranceCorrectionFactor;
    protected Context mContext=null;

    public    static final int STDTYPE_PHYSICAL    = 0;  // product std type

    public SensorInfo mSensorInfo;  // sensor information associated with std measurement data

    //this is to store data related to this setup, Sub classes with have different data sets
    public byte[] mExtraData;

    /**
     * Request kinds passed to prepareProductSetCmd as type; only the query kind changes the
     * framing, by forcing a header length of 6.
     */
    protected final int MSEZ_UPDATE_PRODUCTSETUP = 0;
    protected final int MSEZ_QUERY_PRODUCTSETUP  = 1;
    /**
     * SOH and MSGNO are the first and last characters of the header built by header().
     */
    protected int SOH = 1;          // Header begin
    protected char MSGNO = '1';     // Message / sequence number
    /**
     * Random UUID string assigned at construction; loadBlob replaces it with the stored ID and
     * setProductSetupID makes a new one.
     */
    private  String  mProductSetupID=null;

    public StandardMeasurement mProdStdData;


    /**
     * Constructor - Initializes the defaults
     */
    public BaseProductSetup(Context context){
        mVersionID=1;
        mSetupNumber=1;
        mTargetXYZData = new double[3];
        mMeasuredXYZData = new double[3];
        mAutoToleranceCorrectionFactor=0.75;

        mProdStdData=new StandardMeasurement();

        DATAVIEWS=8;

        mDataViewEnabled = new int[DATAVIEWS];
        mDisplayType = new int[DATAVIEWS];
        mIllumObs = new int[DATAVIEWS];
        mColorScale= new int[DATAVIEWS];
        mColorIndex = new int[DATAVIEWS];
        mShadeBlocks = new int[DATAVIEWS];
        mCMCFactor = new double[DATAVIEWS];
        mCMCRatio = new double[DATAVIEWS];

        // Must be assigned before initializeDefaults runs at the end of this constructor, because
        // that method reads string resources through mContext.
        mContext=context;


        mSensorInfo=new SensorInfo();

        mAutoToleranceCorrectionFactor=0.75;

        mProductSetupID= UUID.randomUUID().toString();

        // Runs last, so the per-view arrays it fills already exist; it also replaces the two XYZ
        // arrays allocated above with new zeroed ones.
        initializeDefaults();
    }
    /**
     * Adds the char code of every character with no modulus, e.g. "AB" gives 65 + 66 = 131,
     * formatted by prepareProductSetCmd as "0083"; an empty string gives 0.
     */
    protected long calcCheckSum(String str) {
        long nSum = 0;
        for(int i =0;i < str.length(); i++ )
            nSum += (int)str.charAt(i);
        return nSum;
    }

    /**
     * Returns null for every item name in this class.
     */
    public Object getMiscellaneous(String sitem) {

        return null;
    }

    /**
     * This method will return the Product Setup Name
     * @return String productSetupName
     */
    public String getProductSetupName(){
        return mSetupName;
    }
    /**
     * This method will return the standard type of this Product Setup
     * @return int productStdType
     */
    public int getProductStdType(){
        return mStandardType;
    }
    /**
     * This method will return the Average Count of this Product Setup
     * @return int averageCount
     */
    public int getAverageCount(){
        return mAvgCount;
    }
    /**
     * This method will return the AutoSearch State of this Product Setup
     * @return int autoSearch
     */
    public int getAutoSearch(){
        return mAutoSearch;
    }
    /**
     * This method will return the Product Standard data of this Product Setup
     * @return double[] productStd
     */
    public double[] getProductStandard(){
        // Returns the field itself, not a copy, so changes made by the caller alter this setup;
        // the same holds for the other array getters.
        return mSpectralData;
    }
    /**
     * This method will return the Target Data of this Product Setup
     * @return double[] targetdata
     */
    public double[] getTargetData(){
        return mTargetXYZData;
    }
    /**
     * This method will return the Measured Data of this Product Setup
     * @return double[] measureddata
     */
    public double[] getMeasuredData(){
        return mMeasuredXYZData;
    }
    /**
     * This method will return the Shade Block Data of this Product Setup
     * @return int[] shaddblockdata
     */
    public int[] getShadeBlock(){
        return mShadeBlocks;
    }
    /**
     * This method will return the CMC Factor of this Product Setup
     * @return double cmcfactor
     */
    public double getCMCFactor(){
        // Only the first view's entry is returned; the other seven are not reachable through this
        // getter.
        return mCMCFactor[0];
    }
    /**
     * This method will return the LC Ratio of this Product Setup
     * @return double lcratio
     */
    public double getLCRatio(){
        return mCMCRatio[0];
    }

    /**
     * This paragraph will take Product Setup Information and make a blob
     * @return byte produsetupblob
     */
    public byte[] getProductSetupBlob(){
        // Layout: version, setup number, name string, standard type, average count, auto search,
        // then each array as an int count followed by its elements. Next come the tolerance
        // factor, the ID string and the sensor and standard blobs as count-prefixed raw bytes.
        // loadBlob depends on this exact order.
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream;
        byte[] returnBlob = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            objectOutputStream.writeInt(mVersionID);
            objectOutputStream.writeInt(mSetupNumber);
            objectOutputStream.writeObject(mSetupName);
            objectOutputStream.writeInt(mStandardType);
            objectOutputStream.writeInt(mAvgCount);
            objectOutputStream.writeInt(mAutoSearch);

            //Lets write the spectral data
            if (mSpectralData != null) {
                objectOutputStream.writeInt(mSpectralData.length);
                for (int iLoop = 0; iLoop < mSpectralData.length; iLoop++) {
                    objectOutputStream.writeDouble(mSpectralData[iLoop]);
                }
            } else { //we don't have any data write 0
                objectOutputStream.writeInt(0);
            }

            //Target Data write

            if (mTargetXYZData != null) {
                objectOutputStream.writeInt(mTargetXYZData.length);
                for (int iLoop = 0; iLoop < mTargetXYZData.length; iLoop++) {
                    objectOutputStream.writeDouble(mTargetXYZData[iLoop]);
                }
            } else {
                objectOutputStream.writeInt(0);
            }

            // Measured Data
            if (mMeasuredXYZData != null) {
                objectOutputStream.writeInt(mMeasuredXYZData.length);
                for (int iLoop = 0; iLoop < mMeasuredXYZData.length; iLoop++) {
                    objectOutputStream.writeDouble(mMeasuredXYZData[iLoop]);
                }
            } else {
                objectOutputStream.writeInt(0);
            }

            //Write the Data Views
            objectOutputStream.writeInt(mDataViews);

            if (mDataViewEnabled != null) {
                objectOutputStream.writeInt(mDataViewEnabled.length);
                for (int iLoop = 0; iLoop < mDataViewEnabled.length; iLoop++) {
                    objectOutputStream.writeInt(mDataViewEnabled[iLoop]);
                }
            } else {
                objectOutputStream.writeInt(0);
            }

            if (mDisplayType != null) {
                objectOutputStream.writeInt(mDisplayType.length);
                for (int iLoop = 0; iLoop < mDisplayType.length; iLoop++) {
                    objectOutputStream.writeInt(mDisplayType[iLoop]);
                }
            } else {
                objectOutputStream.writeInt(0);
            }

            if (mIllumObs != null) {
                objectOutputStream.writeInt(mIllumObs.length);
                for (int iLoop = 0; iLoop < mIllumObs.length; iLoop++) {
                    objectOutputStream.writeInt(mIllumObs[iLoop]);
                }
            } else {
                objectOutputStream.writeInt(0);
            }

            if (mColorScale != null) {
                objectOutputStream.writeInt(mColorScale.length);
                for (int iLoop = 0; iLoop < mColorScale.length; iLoop++) {
                    objectOutputStream.writeInt(mColorScale[iLoop]);
                }
            } else {
                objectOutputStream.writeInt(0);
            }

            if (mColorIndex != null) {
                objectOutputStream.writeInt(mColorIndex.length);
                for (int iLoop = 0; iLoop < mColorIndex.length; iLoop++) {
                    objectOutputStream.writeInt(mColorIndex[iLoop]);
                }
            } else {
                objectOutputStream.writeInt(0);
            }

            //shade block write
            if (mShadeBlocks != null) {
                objectOutputStream.writeInt(mShadeBlocks.length);
                for (int iLoop = 0; iLoop < mShadeBlocks.length; iLoop++) {
                    objectOutputStream.writeInt(mShadeBlocks[iLoop]);
                }
            } else {
                objectOutputStream.writeInt(0);
            }

            //CMC Factor Write
            if (mCMCFactor != null) {
                objectOutputStream.writeInt(mCMCFactor.length);
                for (int iLoop = 0; iLoop < mCMCFactor.length; iLoop++) {
                    objectOutputStream.writeDouble(mCMCFactor[iLoop]);
                }
            } else {
                objectOutputStream.writeInt(0);
            }

            //LC Ratio Write
            if (mCMCRatio != null) {
                objectOutputStream.writeInt(mCMCRatio.length);
                for (int iLoop = 0; iLoop < mCMCRatio.length; iLoop++) {
                    objectOutputStream.writeDouble(mCMCRatio[iLoop]);
                }
            } else {
                objectOutputStream.writeInt(0);
            }

            //Auto Tolerance Factor Write
            objectOutputStream.writeDouble(mAutoToleranceCorrectionFactor);
            // The ID travels with the blob, so a loaded setup keeps the identity of the one that
            // was saved.
            objectOutputStream.writeObject(mProductSetupID);
            // mSensorInfo is dereferenced without a null check; an exception here ends in the
            // catch below and the method returns null.
            byte[] sensorBlob = mSensorInfo.getBlob();
            if (sensorBlob != null) {
                objectOutputStream.writeInt(sensorBlob.length);
                objectOutputStream.write(sensorBlob);
            } else {
                objectOutputStream.writeInt(0);
            }
            // A missing standard measurement and an empty standard blob are both written as count
            // 0.
            if(mProdStdData!=null){
                byte[]standardBlob =mProdStdData.getMeasurementDataBlob();
                if (standardBlob != null) {
                    objectOutputStream.writeInt(standardBlob.length);
                    objectOutputStream.write(standardBlob);
                } else {
                    objectOutputStream.writeInt(0);
                }
            } else{
                objectOutputStream.writeInt(0);
            }


            // Closing the ObjectOutputStream flushes its internal block buffer; calling
            // toByteArray before this could miss the last buffered bytes.
            objectOutputStream.close();

            returnBlob = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (Exception e) {
        }
        // Null when any write above threw, since the catch discards the exception.
        return returnBlob;
    }
    /**
     * This paragraph will take Product Setup Blob and Load in Related Information
     * @param setupblob blob produced by getProductSetupBlob
     */
    public void loadBlob(byte[] setupblob){
        ByteArrayInputStream bis=null;
        ObjectInputStream in =null;

        int temp; // number of elements

        // A null blob is ignored and leaves every field unchanged.
        if(setupblob!=null) {
            // Current state, put back if the new blob cannot be read in full
            byte[] previousBlob = getProductSetupBlob();
            // previousBlob is a snapshot of all serialized fields, taken before any of them is
            // overwritten.
            try {
                bis = new ByteArrayInputStream(setupblob);
                in = new ObjectInputStream(bis) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!String.class.getName().equals(desc.getName()))
                            throw new InvalidClassException(desc.getName(), "Unexpected class in product setup blob");
                        return super.resolveClass(desc);
                    }
                };

                // stored version id is read but not applied
                in.readInt();
                // Fields are read in the order getProductSetupBlob wrote them; reading any one out
                // of order would shift every later value.
                mSetupNumber = in.readInt();
                mSetupName = (String)in.readObject();
                mStandardType = in.readInt();
                mAvgCount = in.readInt();
                mAutoSearch = in.readInt();
                //Prod Standard Data
                temp =  checkedLength(in.readInt(), 8, setupblob);
                // A count of 0 keeps the existing array instead of clearing it; the same rule
                // applies to every array below.
                if(temp!=0) {
                    mSpectralData = new double[temp];
                    for (int iloop = 0; iloop < temp; iloop++)
                        mSpectralData[iloop] = in.readDouble();
                }
                //Target Data
                temp =  checkedLength(in.readInt(), 8, setupblob);
                if(temp!=0) {
                    mTargetXYZData = new double[temp];
                    for (int iloop = 0; iloop < temp; iloop++)
                        mTargetXYZData[iloop] = in.readDouble();
                }
                //Measured
                temp = checkedLength(in.readInt(), 8, setupblob);
                if (temp!=0) {
                    mMeasuredXYZData = new double[temp];
                    for (int iloop = 0; iloop < temp; iloop++)
                        mMeasuredXYZData[iloop] = in.readDouble();
                }
                // Read as a plain value; it does not size any of the arrays.
                mDataViews = in.readInt();
                //DataView Enabled
                temp=checkedLength(in.readInt(), 4, setupblob);
                if(temp!=0) {
                    mDataViewEnabled = new int[temp];
                    for (int iLoop = 0; iLoop < mDataViewEnabled.length; iLoop++) {
                        mDataViewEnabled[iLoop] = in.readInt();
                    }
                }
                //Display Type
                temp=checkedLength(in.readInt(), 4, setupblob);
                if(temp!=0) {
                    mDisplayType = new int[temp];
                    for (int iLoop = 0; iLoop < mDisplayType.length; iLoop++) {
                        mDisplayType[iLoop] = in.readInt();
                    }
                }
                //Illum Obs
                temp=checkedLength(in.readInt(), 4, setupblob);
                if(temp!=0) {
                    mIllumObs = new int[temp];
                    for (int iLoop = 0; iLoop < mIllumObs.length; iLoop++) {
                        mIllumObs[iLoop] = in.readInt();
                    }
                }
                //Color Scale
                temp=checkedLength(in.readInt(), 4, setupblob);
                if(temp!=0) {
                    mColorScale = new int[temp];
                    for (int iLoop = 0; iLoop < mColorScale.length; iLoop++) {
                        mColorScale[iLoop] = in.readInt();
                    }
                }
                //Color Index
                temp=checkedLength(in.readInt(), 4, setupblob);
                if(temp!=0) {
                    mColorIndex = new int[temp];
                    for (int iLoop = 0; iLoop < mColorIndex.length; iLoop++) {
                        mColorIndex[iLoop] = in.readInt();
                    }
                }
                //Shadeblocks
                temp=checkedLength(in.readInt(), 4, setupblob);
                if(temp!=0) {
                    mShadeBlocks = new int[temp];
                    for (int iLoop = 0; iLoop < mShadeBlocks.length; iLoop++) {
                        mShadeBlocks[iLoop] = in.readInt();
                    }
                }
                //CMC Factor
                temp=checkedLength(in.readInt(), 8, setupblob);
                if(temp!=0) {
                    mCMCFactor = new double[temp];
                    for (int iLoop = 0; iLoop < mCMCFactor.length; iLoop++) {
                        mCMCFactor[iLoop] = in.readDouble();
                    }
                }
                //LC Ratio
                temp=checkedLength(in.readInt(), 8, setupblob);
                if(temp!=0) {
                    mCMCRatio = new double[temp];
                    for (int iLoop = 0; iLoop < mCMCRatio.length; iLoop++) {
                        mCMCRatio[iLoop] = in.readDouble();

                    }
                }
                //Auto Tolerance factor
                mAutoToleranceCorrectionFactor = in.readDouble();
                // The cast only holds a String or null, since other classes are stopped in
                // resolveClass.
                mProductSetupID = (String)in.readObject();
                //Sensor Information : load into the existing sensor info
                temp=checkedLength(in.readInt(), 1, setupblob);
                if(temp!=0){
                    byte[] sblob =new byte[temp];
                    in.readFully(sblob);
                    // Loads into the existing SensorInfo object, so references to mSensorInfo held
                    // elsewhere see the new data.
                    mSensorInfo.load(sblob);
                }
                //mProdStdData
                temp=checkedLength(in.readInt(), 1, setupblob);
                if(temp!=0){
                    byte[] pblob =new byte[temp];
                    in.readFully(pblob);
                    mProdStdData.loadMeasurementData(pblob);
                }

            } catch (Exception e) {
                // Reloading the snapshot overwrites fields assigned before the failure. If the
                // snapshot could not be made (null), those partly updated fields stay as they are.
                if (previousBlob != null)
                    loadBlob(previousBlob);
            }
        }
    }

    /**
     * Caps count at the number of whole elements the blob could hold, e.g. a 100-byte blob with
     * elementSize 8 allows 0 to 12. A negative count also throws.
     */
    private static int checkedLength(int count, int elementSize, byte[] source) throws InvalidObjectException {
        if (count < 0 || count > source.length / elementSize)
            throw new InvalidObjectException("Invalid element count in product setup blob: " + count);
        return count;
    }

    /**
     * Yields SOH, the length as three upper-case hex digits, then MSGNO; e.g. length 6 gives char
     * 1 + "006" + '1', and 300 gives "12C". Lengths above 4095 widen the hex field.
     */
    protected String header(int length) {
        return String.format("%c%03X%c", SOH, length, MSGNO);
    }

    /**
     * Returns null here, which makes prepareProductSetCmd return null unless a subclass supplies
     * data.
     */
    protected String dataSection(int type, int setupno){
        //Sub classes should override this method
        return null;
    }
    /**
     * Builds header + data + checksum and returns its UTF-8 bytes, or null when there is no data
     * or encoding fails.
     */
    public byte[] prepareProductSetCmd(int type, int setupno){
        String data, checksum;
        byte[] sentCommand = null;

        // Records the 1-based setup number, while dataSection receives the 0-based index, e.g.
        // setupno 1 becomes 0.
        mSetupNumber=setupno;

        data = dataSection(type, setupno-1);

        if(data != null && !data.isEmpty()) {
            // A query always declares length 6 whatever the data length is; other types declare
            // the actual data length in characters.
            String dataStr =header(type == MSEZ_QUERY_PRODUCTSETUP ? 6 : data.length()).concat(data);
            // The checksum covers header and data but not itself, e.g. header(6) alone sums 1 + 48
            // + 48 + 54 + 49 = 200, giving "00C8".
            checksum = String.format("%04X", calcCheckSum(dataStr));
            dataStr = dataStr.concat(checksum);
            if(dataStr != null){

                try {
                    sentCommand = dataStr.getBytes("UTF-8");
                } catch(Exception e) {
                    // Shows the failure to the user and leaves sentCommand null; mContext must be
                    // non-null for this to run.
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.commondataobjects_message1) +e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }

        }
        return sentCommand;
    }
    /**
     * Empty here; receives response bytes in classes that override it.
     */
    protected void parseProductSetup(byte[] rspbytes ){
        //Sub classes should override this method
    }
    public void parseProductSetupMsg(byte[] bytes){
        //Sub classes should override this method
    }


    /**
     * Sets the scalars and only index 0 of each per-view array; entries 1 to 7 keep Java's default
     * 0. The XYZ triples are reset to zero and the display strings are read from resources.
     */
    private void initializeDefaults(){
        mSetupNumber=1;
        mSetupName = "SETUP 1";
        mStandardType = STDTYPE_PHYSICAL;
        // Each null check guards arrays not yet allocated; the loop body acts only on index 0.
        if(mDataViewEnabled != null) {
            for(int iLoop=0; iLoop < mDataViewEnabled.length; iLoop++ ){
                if(iLoop == 0)
                    mDataViewEnabled[iLoop] = 1;
            }
        }

        if(mDisplayType != null){
            for(int iLoop =0; iLoop < mDisplayType.length; iLoop++ ){
                if(iLoop==0)
                    mDisplayType[iLoop] = 0;
            }
        }
        if(mColorScale != null){
            for(int iLoop=0; iLoop < mColorScale.length; iLoop++ ){
                if(iLoop==0)
                    mColorScale[iLoop] = 1;
            }
        }
        if(mColorIndex != null ) {
            for (int iLoop = 0; iLoop < mColorIndex.length; iLoop++) {
                if(iLoop == 0)
                    mColorIndex[iLoop] = 0;
            }
        }
        if(mIllumObs != null) {
            for (int iLoop = 0; iLoop < mIllumObs.length; iLoop++) {
                if(iLoop == 0)
                    mIllumObs[iLoop] = 13;
            }
        }
        if(mShadeBlocks != null){
            for(int iLoop =0; iLoop < mShadeBlocks.length;iLoop++) {
                if (iLoop == 0)
                    mShadeBlocks[iLoop] = 3;
            }
        }
        if(mCMCFactor != null) {
            for (int iLoop = 0; iLoop < mCMCFactor.length; iLoop++) {
                if (iLoop == 0)
                    mCMCFactor[iLoop] = 3.0;
            }
        }
        if(mCMCRatio != null) {
            for (int iLoop = 0; iLoop < mCMCRatio.length; iLoop++) {
                if (iLoop == 0)
                    mCMCRatio[iLoop] = 2.0;
            }
        }
        mAutoToleranceCorrectionFactor=0.75;

        // New arrays replace any earlier ones, so references previously returned by getTargetData
        // or getMeasuredData no longer point to the live data.
        mMeasuredXYZData = new double[3];
        mTargetXYZData = new double[3];
        for(int iLoop=0;iLoop<3; iLoop++){
            mMeasuredXYZData[iLoop]=0.0;
            mTargetXYZData[iLoop]=0.0;
        }
        //By default, assume these strings for the structures
        mstrColorScale = mContext.getResources().getString(R.string.IDS_DEFAULT_SCALE_CIELAB);
        mStrColorIndex =  mContext.getResources().getString(R.string.label_none);
        mstrIllObs = mContext.getResources().getString(R.string.IDS_DEFAULT_ILLOBS);
        // mShadeBlock is separate from the mShadeBlocks array; neither it nor the three strings
        // above is part of the blob.
        mShadeBlock = 3;

    }

    /**
     * Empty here.
     */
    public void onRetrieveProductSetup(View view){
        //derived class should override this method

    }
    /**
     * This paragraph will return if everything is Equal in the Two Objects
     * @param buobj object to compare with
     * @return boolean true if the setups are equal
     */
    public boolean  isEqual(Object buobj){
        // Compares the scalars, the three XYZ values of each triple and only index 0 of each
        // per-view array. Spectral data, the setup ID, sensor info, the standard measurement and
        // mExtraData are not compared.
        boolean result=false;

        if(buobj==null) return result;


        try{
            // A non-BaseProductSetup argument throws ClassCastException, which the catch turns
            // into false; so does a null setup name or a shorter array on the other object.
            BaseProductSetup basebuobj=(BaseProductSetup)buobj;
            if (mSetupNumber!=basebuobj.mSetupNumber)
                return result; // Product Setup Number
            if (!mSetupName.equals(basebuobj.mSetupName))
                return result; // Product Setup Name
            if (mStandardType!=basebuobj.mStandardType)
                return result; // Standard Type
            if (mAvgCount!=basebuobj.mAvgCount)
                return result; //Average Count


            if (mAutoSearch!=basebuobj.mAutoSearch)
                return result;
            // Doubles are compared exactly, so values that differ only by rounding count as
            // different.
            if (mAutoToleranceCorrectionFactor!=basebuobj.mAutoToleranceCorrectionFactor)
                return result;
            // The XYZ check is skipped when either local triple is null; when it runs it reads
            // exactly three entries from both objects.
            if(mMeasuredXYZData!=null&&mTargetXYZData!=null) {
                for (int i = 0; i < 3; i++) {
                    if (mMeasuredXYZData[i] != basebuobj.mMeasuredXYZData[i])
                        return result;
                    if (mTargetXYZData[i] != basebuobj.mTargetXYZData[i])
                        return result;
                }
            }
            if (mDataViews!=basebuobj.mDataViews)
                return result;    //Data Views
            if(mDataViewEnabled!=null && mDataViewEnabled[0]!=basebuobj.mDataViewEnabled[0])
                return result;
            if(mDisplayType!=null && mDisplayType[0] !=basebuobj.mDisplayType[0])
                return result;
            if(mColorScale!=null&& mColorScale[0]!=basebuobj.mColorScale[0])
                return result;
            if(mColorIndex!=null&&mColorIndex[0]!=basebuobj.mColorIndex[0])
                return result;
            if(mIllumObs!=null&&mIllumObs[0]!=basebuobj.mIllumObs[0])
                return result;
            if(mShadeBlocks!=null&&mShadeBlocks[0]!=basebuobj.mShadeBlocks[0])
                return result;
            if(mCMCFactor!=null&&mCMCFactor[0]!=basebuobj.mCMCFactor[0])
                return result;
            if(mCMCRatio!=null&&mCMCRatio[0]!=basebuobj.mCMCRatio[0])
                return result;
            // Reached only when every check above matched.
            result=true;

        }catch(Exception e){
        }
        return result;

    }

    /**
     * These display strings live only in memory; getProductSetupBlob and loadBlob do not touch
     * them.
     */
    public void setColorScale(String cs){
        mstrColorScale = cs;
    }

    public void setColorIndex(String cs){
        mStrColorIndex = cs;
    }


    public void setIllObs(String cs){
        mstrIllObs = cs;
    }

    public void setShadeBlock(int shadeParameter){
        mShadeBlock =shadeParameter;
    }

    public String getColorScale(){
        return  mstrColorScale;
    }

    public String getColorIndex(){
        return  mStrColorIndex;
    }


    public String getIllObs(){
        return mstrIllObs;
    }

    public int getShadeParameter(){
        return mShadeBlock;
    }
    /**
     * Copies the first three entries into a new array, so later changes to the caller's array do
     * not affect this setup; fewer than three entries throws ArrayIndexOutOfBoundsException.
     */
    public void setHitchFactor(double[] HitchFactor){
        mHitchFactor = new double[3];

        for(int i =0; i<3;i++)
            mHitchFactor[i]=HitchFactor[i];
    }
    /**
     * Null until setHitchFactor has been called.
     */
    public double[] getHitchFactor(){
        return  mHitchFactor;
    }
    private String mstrColorScale;
    private String mStrColorIndex;
    private String mstrIllObs;
    private int mShadeBlock;
    private double[] mHitchFactor;
    public double getAutoToleranceFactor(){
        return mAutoToleranceCorrectionFactor;
    }
    public String getProductSetupID(){
        return mProductSetupID;
    }

    /**
     * Replaces the ID with a fresh random UUID; the new ID is what the next blob will carry.
     */
    public void setProductSetupID() {
        //lets create the product setup id
        mProductSetupID= UUID.randomUUID().toString();
    }
    /**
     * Returns the same object that loadBlob fills and getProductSetupBlob serializes.
     */
    public StandardMeasurement getProductStd(){
        return mProdStdData;
    }


}
