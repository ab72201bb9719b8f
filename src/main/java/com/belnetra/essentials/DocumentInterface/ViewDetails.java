/*
 * Plain holder for a view's caption, visibility and print flags, position, package and options
 * blob.
 */
package com.belnetra.essentials.documentinterface;

public class ViewDetails {

    public String mViewCaption;
    public boolean mViewStatus;
    public boolean mPrintStatus;
    public int mViewPosition;
    public String mViewPackage;
    public byte[] mViewOptionsBlob;
}
