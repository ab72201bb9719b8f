/*
 * Writes a PDF file by hand in which each page shows one image, whose bytes are embedded as given
 * and declared with the DCTDecode filter. setFilePath opens the file and writes the header.
 * setPageDimensions and setImageDimensions set the sizes. addPage writes each image object
 * immediately and records its length. save then appends the catalog, the page tree, the page
 * objects, the content streams, the cross-reference table and the trailer. Byte offsets come from
 * summing the recorded lengths, starting after the 10-byte header. For N pages the object numbers
 * are: images 1..N, catalog N+1, page tree N+2, pages N+3..2N+2 and contents 2N+3..3N+2.
 */
package com.belnetra.essentials.printreportmanager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PDFCreator {

    private String mPdfFilePath;
    private int mPageCount=0;
    private int mObjectCount=0;
    /**
     * Per-image records keyed by page number, starting at 1.
     */
    HashMap<Integer, PDFDataInfo> mPdfDataInfo = null;
    /**
     * Byte length of each written object in write order, so index 0 is object 1. These lengths
     * drive the cross-reference offsets.
     */
    ArrayList<Integer> mObjectReferences = null;
    FileOutputStream pdfFileOutputStream = null;
    private int mImgWidth=0,mImgHeight=0;
    private int mPageWidth=0,mPageHeight=0;
    /**
     * Offset that centres the image on the page. It is recomputed on each addPage, and the last
     * value is used in every content stream.
     */
    private int mLeft=0,mTop=0;
    private String mPdfName="";
    /**
     * Set when opening or writing fails; save then returns false without writing the remaining
     * objects.
     */
    private boolean mWriteFailed=false;

    public PDFCreator()
    {
        mPdfDataInfo = new HashMap<Integer, PDFDataInfo>();
        mObjectReferences = new ArrayList<Integer>();
        mPdfName = "EZMQCEssentials_Test_Report.pdf";
    }

    /**
     * The image is written to the file at once, so setFilePath must already have opened the
     * stream. Both counters advance, so image objects take numbers 1..N.
     */
    public void addPage(byte[] data) {
        mPageCount++;
        mObjectCount++;
        PDFDataInfo objInfo = new PDFDataInfo();
        objInfo.dataSize = data.length;
        objInfo.imgWidth=mImgWidth;
        objInfo.imgHeight=mImgHeight;
        // For example, a 612 x 792 page with a 500 x 700 image gives left 56 and top 46.
        mLeft=(mPageWidth-mImgWidth)/2;
        mTop=(mPageHeight-mImgHeight)/2;

        objInfo.imageName = String.format ("Image%d", mObjectCount);

        String objectHeader = String.format ("%d 0 obj\r\n", mObjectCount);
        objectHeader += String.format ("<</Type /XObject/Subtype /%s", objInfo.subType);
        objectHeader += String.format ("/Filter [/%s]", objInfo.filterName);
        objectHeader += String.format ("/Width %d/Height %d", objInfo.imgWidth, objInfo.imgHeight);
        objectHeader += String.format ("/ColorSpace /%s", objInfo.colorSpace);
        objectHeader += String.format ("/BitsPerComponent %d", objInfo.bitsPerComponent);
        objectHeader += String.format ("/Length %d", objInfo.dataSize);
        objectHeader += String.format ("/Name /%s>>\r\n", objInfo.imageName);
        objectHeader += "stream\r\n";

        try {
            pdfFileOutputStream.write(objectHeader.getBytes());
            pdfFileOutputStream.write(data);
            // The 21 is the length of the stream terminator written below (CRLF, endstream, CRLF,
            // endobj, CRLF).
            int objectSize = objectHeader.length() + objInfo.dataSize + 21;

            String streamEnd = "\r\nendstream" + "\r\n" + "endobj" + "\r\n";
            pdfFileOutputStream.write(streamEnd.getBytes());
            mPdfDataInfo.put(mObjectCount, objInfo);
            mObjectReferences.add(objectSize);
        }catch (Exception ex){
            mWriteFailed=true;
        }
    }

    /**
     * The catalog takes the next object number, N+1, and points to the page tree, which save
     * writes next as N+2.
     */
    private byte[] writeRootInfo()
    {
        int objectSize;

        String objectHeader = String.format ("%d 0 obj\r\n", ++mObjectCount);
        objectHeader += String.format ("<</Type /Catalog /Pages %d 0 R>>\r\n", mObjectCount+1);
        String endOfObject = objectHeader + "endobj" + "\r\n";
        objectSize = endOfObject.length();
        mObjectReferences.add (objectSize);
        return (endOfObject.getBytes());
    }

    /**
     * Kids are numbered N+3 onward, which are exactly the numbers writePageInfo assigns next. Each
     * image record also learns its parent page-tree number.
     */
    private byte[] writePagesInfo()
    {
        int objectSize;

        mObjectCount++;

        String images = "";
        for (int n = 1; n <= mPageCount; n++)
        {
            images += String.format ("%d 0 R ", mObjectCount + n);
            PDFDataInfo objInfo = mPdfDataInfo.get(n);
            objInfo.parentInfo = mObjectCount;
            objInfo.imgReference = n;
        }

        String objectHeader = String.format ("%d 0 obj\r\n", mObjectCount);
        objectHeader += String.format ("<</Type /Pages /Count %d /Kids [%s]>>\r\n", mPageCount, images);
        String endOfObject = objectHeader + "endobj" + "\r\n";
        objectSize = endOfObject.length();
        mObjectReferences.add (objectSize);
        return (endOfObject.getBytes());
    }

    /**
     * Page n refers to image object n and to content object 2N+2+n, which matches the numbering
     * writeContents uses. The page's MediaBox and CropBox are the page dimensions.
     */
    private byte[] writePageInfo()
    {
        int objectSize = 0;
        String pagesInfo = "";

        for (int n = 1; n <= mPageCount; n++)
        {
            mObjectCount++;

            PDFDataInfo objInfo = mPdfDataInfo.get(n);
            objInfo.contentInfo = mObjectCount + mPageCount;
            String objectHeader = String.format ("%d 0 obj\r\n", mObjectCount);

            objectHeader += String.format ("<</Type /Page/Parent %d 0 R", objInfo.parentInfo);
            objectHeader += String.format ("/Resources <</XObject << /%s %d 0 R>>/ProcSet [/PDF /%s]>>", objInfo.imageName, n, objInfo.procSet);
            objectHeader += String.format ("/MediaBox [0 0 %d %d]", mPageWidth, mPageHeight);
            objectHeader += String.format ("/CropBox [0 0 %d %d]", mPageWidth, mPageHeight);
            objectHeader += String.format ("/Contents %d 0 R>>\r\n", objInfo.contentInfo);

            String endOfObject = objectHeader + "endobj" + "\r\n";
            pagesInfo += endOfObject;
            objectSize = endOfObject.length();
            mObjectReferences.add (objectSize);
        }
        return (pagesInfo.getBytes());
    }

    private byte[] writeContents()
    {
        int objectSize;


        String content = "";
        for (int n = 1; n <= mPageCount; n++)
        {
            mObjectCount++;

            PDFDataInfo objInfo = mPdfDataInfo.get(n);
            String str = "q\r\n";
            // The cm matrix scales the image's unit square to its pixel size and moves it to the
            // centring offset; q and Q save and restore the graphics state around it.
            str += String.format ("%d 0 0 %d %d %d cm\r\n", objInfo.imgWidth, objInfo.imgHeight, mLeft, mTop);
            str += String.format ("/%s Do\r\n", objInfo.imageName);
            str += "Q";
            String objectHeader = String.format ("%d 0 obj << /Length %d >>\r\n", mObjectCount, str.length());
            objectHeader += "stream\r\n";
            content += objectHeader;
            content += str;
            content += "\r\nendstream" + "\r\n" + "endobj" + "\r\n";
            objectSize = objectHeader.length() + str.length() + 21;
            mObjectReferences.add (objectSize);
        }
        return (content.getBytes());
    }

    /**
     * Counting the free entry 0, the count gives 3N+3 entries. Object 1 sits right after the
     * 10-byte header, so the first in-use entry is 0000000010.
     */
    private byte[] writeCrossReferences()
    {
        mObjectCount++;

        String crossReferences = "xref" + "\r\n";
        crossReferences += String.format ("0 %d\r\n", mObjectCount);
        crossReferences += "0000000000 65535 f" + "\r\n";
        crossReferences += String.format ("00000000%d 00000 n" + "\r\n", 10);

        int referencePos = 10;

        // Each later object's offset is the previous offset plus the previous object's length, so
        // the last recorded length is not needed here.
        for (int n = 0; n < mObjectReferences.size()-1; n++)
        {
            referencePos += (int) mObjectReferences.get(n);
            String refPos = String.format ("0000000000%d", referencePos);
            // Left-pads to 10 digits: a position of 1234 becomes 0000001234.
            crossReferences += refPos.substring(refPos.length() - 10) + " 00000 n" + "\r\n";
        }
        return (crossReferences.getBytes());
    }



    private byte[] writeTrailer()
    {
        // The root is the catalog, object N+1. The startxref value is the header length plus every
        // object's length, which is where the xref table begins.
        String trailer = String.format ("trailer <</Size %d/Root %d 0 R>>\r\n", mObjectCount, mPageCount + 1);
        trailer += "startxref\r\n";

        Integer startOfCrossReferences = 10;

        for (int n = 0; n < mObjectReferences.size(); n++) {
            startOfCrossReferences += mObjectReferences.get(n);
        }

        trailer += String.format ("%d\r\n", startOfCrossReferences);
        trailer += "%%EOF";

        return (trailer.getBytes());
    }

    /**
     * Must be called after every addPage, because the object numbering depends on the final page
     * count. The stream is closed on both success and failure.
     */
    public boolean save()
    {
        try {


            if(mWriteFailed)
                throw new IOException("PDF data was not written");
            pdfFileOutputStream.write(writeRootInfo());
            pdfFileOutputStream.write(writePagesInfo());
            pdfFileOutputStream.write(writePageInfo());
            pdfFileOutputStream.write(writeContents());



            pdfFileOutputStream.write(writeCrossReferences());


            pdfFileOutputStream.write(writeTrailer());
            pdfFileOutputStream.flush();
            pdfFileOutputStream.close();
        } catch (IOException e) {
            if(pdfFileOutputStream!=null){
                try {
                    pdfFileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
        return true;
    }

    public void setFilePath(String filePath){
        mPdfFilePath=filePath;
        createFile();
    }

    public String geFiletPath(){
        return mPdfFilePath;
    }

    /**
     * Closes any earlier stream, then opens the file named by mPdfName in mPdfFilePath. setPDFNane
     * therefore has to be called before setFilePath to take effect.
     */
    private void createFile(){
        mWriteFailed=false;
        try {
            if(pdfFileOutputStream!=null){
                pdfFileOutputStream.flush();
                pdfFileOutputStream.close();
            }
            File pdfFile = new File(geFiletPath(),getPDFName());
            pdfFileOutputStream = new FileOutputStream(pdfFile);
            pdfFileOutputStream.write("%PDF-1.6\r\n".getBytes());
        } catch (IOException e) {
            mWriteFailed=true;
        }
    }

    public void setImageDimensions(int width,int height){
        mImgWidth=width;
        mImgHeight=height;
    }




    private String getPDFName(){
        return mPdfName;
    }

    /**
     * Builds a name from day.month.year and a 12-hour hour.minute.second with AM or PM, without
     * zero padding; Calendar.HOUR gives 0 at noon and midnight. It also stores the name in
     * mPdfName.
     */
    private String getDefaultPDFName(){
        String fileName="EZMQC-Essentials";

        Calendar calendar = Calendar.getInstance();
        int hour12hour = calendar.get(Calendar.HOUR);   //12 hour clock
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        int ampm = calendar.get(Calendar.AM_PM);
        String strampm="AM";
        if(ampm==1)
            strampm="PM";
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month=calendar.get(Calendar.MONTH)+1;
        int year=calendar.get(Calendar.YEAR);
        String strCurrentTime = String.format("%d.%d.%d%s",hour12hour,minutes,seconds,strampm);
        String strtoday=String.format("%d.%d.%d",day,month,year);
        mPdfName=String.format("%s_%s_%s.pdf",fileName,strtoday,strCurrentTime);

        return mPdfName;
    }
    public void setPDFNane(String pdfNane){
        // A null name is ignored, and the current name is kept.
        if(pdfNane!=null){
            mPdfName=pdfNane;
        }
    }
    public void setPageDimensions(int width,int height){
        mPageWidth=width;
        mPageHeight=height;
    }

    /**
     * Deletes the file at the current path and name if it exists; the result of delete is not
     * checked.
     */
    public void delteFile(){
        File file=new File(mPdfFilePath,mPdfName);
        if(file.exists())
            file.delete();
    }
}
