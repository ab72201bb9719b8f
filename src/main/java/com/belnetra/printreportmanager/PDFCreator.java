/*
 * Writes a minimal PDF in which every page is one JPEG image drawn at a fixed size, centred on the
 * page. Callers set the page and image sizes, then call setFilePath, which opens the file and
 * writes the header; each addPage writes one image object straight to the stream. save then
 * appends the catalog, page tree, page objects, content streams, cross-reference table and
 * trailer, and computes object offsets from the lengths recorded in mObjectReferences. For N
 * pages, images are objects 1..N, the catalog is N+1, the page tree N+2, pages N+3..2N+2 and
 * contents 2N+3..3N+2.
 */
package com.belnetra.printreportmanager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PDFCreator

{
    private int mPageCount = 0;

    /**
     * The last object number used; every writer increments it, so the writers must each run once
     * and in the order save uses.
     */
    private int mObjectCount = 0;

    /**
     * Per-page image data keyed by image object number, which equals the page number because
     * images are written before any other object.
     */
    HashMap<Integer, PDFDataInfo> mPdfDataInfo = null;

    /**
     * The length of each object in write order; an object's offset is the 10-byte header plus the
     * sum of all earlier lengths.
     */
    ArrayList<Integer> mObjectReferences = null;

    private String mPdfFilePath;

    private String mPdfName;

    FileOutputStream pdfFileOutputStream = null;

    /**
     * Set when opening or writing fails; save then returns false without writing the remaining
     * objects.
     */
    private boolean mWriteFailed = false;

    private int mImgWidth = 0;

    private int mImgHeight = 0;

    private int mPageWidth = 0;

    private int mPageHeight = 0;

    /**
     * Offset of the image on the page; each addPage recomputes it, and every page's content stream
     * uses the latest value.
     */
    private int mLeft = 0;

    private int mTop = 0;

    public PDFCreator()
    {
        mPdfDataInfo = new HashMap<Integer, PDFDataInfo>();
        mObjectReferences = new ArrayList<Integer>();

        mPdfName = "EZMQCEssentials_Test_Report.pdf";

    }

    /**
     * Records the image size set before this call and centres the image with it, then writes the
     * bytes as a DCTDecode stream whose /Length is the array length. Example: a 612x792 page with
     * a 500x700 image gives left 56 and top 46.
     */
    public void addPage(byte[] imagedata)
    {
        mPageCount++;
        mObjectCount++;
        PDFDataInfo pdfImgInfo = new PDFDataInfo();
        pdfImgInfo.dataSize = imagedata.length;
        pdfImgInfo.imgWidth = mImgWidth;
        pdfImgInfo.imgHeight = mImgHeight;
        mLeft = (mPageWidth - mImgWidth) / 2;
        mTop = (mPageHeight - mImgHeight) / 2;

        pdfImgInfo.imageName = String.format("Image%d", mObjectCount);

        String sPDFData = String.format("%d 0 obj\r\n", mObjectCount);
        sPDFData +=
                String.format("<</Type /XObject" + "/Subtype /%s", pdfImgInfo.subType);
        sPDFData +=
                String.format("/Filter [/%s]", pdfImgInfo.filterName);
        sPDFData +=
                String.format("/Width %d/Height %d", pdfImgInfo.imgWidth, pdfImgInfo.imgHeight);
        sPDFData +=
                String.format("/ColorSpace /%s", pdfImgInfo.colorSpace);
        sPDFData +=
                String.format("/BitsPerComponent %d", pdfImgInfo.bitsPerComponent);
        sPDFData +=
                String.format("/Length %d", pdfImgInfo.dataSize);
        sPDFData += String.format("/Name /%s>>\r\n", pdfImgInfo.imageName);
        sPDFData += "stream\r\n";

        try
        {
            pdfFileOutputStream.write(sPDFData.getBytes());
            pdfFileOutputStream.write(imagedata);

            // The recorded length counts the header text, the image bytes and the closing text;
            // character counts equal byte counts because the text is all ASCII.
            int sLength = sPDFData.length();
            sLength += pdfImgInfo.dataSize;

            sPDFData = "\r\nendstream\r\n";
            sPDFData += "endobj\r\n";
            sLength += sPDFData.length();

            pdfFileOutputStream.write(sPDFData.getBytes());
            // Stored only after the writes succeed; a failed page is still counted, and
            // mWriteFailed then stops save.
            mPdfDataInfo.put(mObjectCount, pdfImgInfo);

            mObjectReferences.add(sLength);
        } catch (Exception e)
        {
            mWriteFailed = true;
        }

    }

    /**
     * Catalog object N+1, pointing at the page tree, which writePagesInfo must number N+2.
     */
    private byte[] writeRootInfo()
    {
        String sPDFData = String.format("%d 0 obj\r\n", ++mObjectCount);
        sPDFData += String.format("<</Type /Catalog /Pages %d 0 R>>\r\n", mObjectCount + 1);
        sPDFData += "endobj\r\n";

        mObjectReferences.add(sPDFData.length());

        return sPDFData.getBytes();
    }

    /**
     * Lists pages N+3..2N+2 as kids, matching the numbers writePageInfo assigns next, and records
     * the page tree's number in each page's info.
     */
    private byte[] writePagesInfo()
    {
        mObjectCount++;
        String sKids = "";

        for (int nPageCount = 1; nPageCount <= mPageCount; nPageCount++)
        {
            sKids += String.format("%d 0 R ", mObjectCount + nPageCount);
            PDFDataInfo pdfDataInfo = mPdfDataInfo.get(nPageCount);
            pdfDataInfo.parentInfo = mObjectCount;
            pdfDataInfo.imgReference = nPageCount;

        }
        String sPDFData = String.format("%d 0 obj\r\n", mObjectCount);
        sPDFData +=
                String.format("<</Type /Pages /Count %d /Kids [%s]>>\r\n", mPageCount, sKids);
        sPDFData += "endobj\r\n";

        mObjectReferences.add(sPDFData.length());
        return sPDFData.getBytes();

    }

    /**
     * Each page points at the image with its own page number and at a content object N numbers
     * later; for example, with 2 pages, page object 5 uses content 7.
     */
    private byte[] writePageInfo()
    {
        String sKids = "";
        for (int nPageCount = 1; nPageCount <= mPageCount; nPageCount++)
        {
            mObjectCount++;
            PDFDataInfo pdfDataInfo = mPdfDataInfo.get(nPageCount);
            pdfDataInfo.contentInfo = mObjectCount + mPageCount;

            String sPDFData = String.format("%d 0 obj\r\n", mObjectCount);
            sPDFData +=
                    String.format("<</Type /Page" + "/Parent %d 0 R", pdfDataInfo.parentInfo);
            sPDFData +=
                    String.format("" + "/Resources <</XObject << /%s %d 0 R>>"
                            + "/ProcSet [/PDF /%s]>>", pdfDataInfo.imageName, nPageCount,
                            pdfDataInfo.procSet);
            sPDFData += String.format("/MediaBox [0 0 %d %d]", mPageWidth, mPageHeight);
            sPDFData += String.format("/CropBox [0 0 %d %d]", mPageWidth, mPageHeight);
            sPDFData += String.format("/Contents %d 0 R>>\r\n", pdfDataInfo.contentInfo);
            sPDFData += "endobj\r\n";
            sKids += sPDFData;

            int sLength = sPDFData.length();
            mObjectReferences.add(sLength);

        }
        return sKids.getBytes();

    }

    private byte[] writeContents()
    {
        String sKids = "";
        for (int nPageCount = 1; nPageCount <= mPageCount; nPageCount++)
        {
            mObjectCount++;
            PDFDataInfo pdfDataInfo = mPdfDataInfo.get(nPageCount);
            // q and Q keep the transform local; the cm matrix scales the unit image to its pixel
            // size and moves it to the centring offset.
            String sPDFData = "q\r\n";
            sPDFData +=
                    String.format(
                            "%d 0 0 %d %d" + " %d cm\r\n", pdfDataInfo.imgWidth,
                            pdfDataInfo.imgHeight, mLeft, mTop);
            sPDFData += String.format("/%s Do\r\n", pdfDataInfo.imageName);
            sPDFData += "Q";

            // The /Length covers only the drawing operators, not this header.
            String sPDFContent = String.format("%d 0 obj << /Length %d >>\r\n", mObjectCount, sPDFData.length());
            sPDFContent += "stream\r\n";
            sPDFData = sPDFContent + sPDFData;

            sKids += sPDFData;
            // The recorded length includes the header, the stream body and the end markers, so the
            // next object's offset comes out right.
            int sLength2 = sPDFData.length();

            sPDFData = "\r\nendstream\r\n";
            sPDFData += "endobj\r\n";
            sKids += sPDFData;

            sLength2 += sPDFData.length();
            mObjectReferences.add(sLength2);
        }
        return sKids.getBytes();
    }

    // 0000000000 65535 f
    // 0000000010 00000 n
    // 0000000121 00000 n
    // 0000007612 00000 n
    // 0000032242 00000 n
    // 0000032383 00000 n
    // 0000032529 00000 n

    private byte[] writeCrossReferences()
    {
        // The extra number counts entry 0, so the table has one entry more than there are objects,
        // 3N+3 in all.
        mObjectCount++;
        String sKids = "xref\r\n";
        sKids += String.format("0 %d\r\n", mObjectCount);

        sKids += "0000000000 65535 f\r\n";
        // The first object starts right after the 10-byte header line.
        int lengthTmp = 10;
        sKids += String.format("00000000%d 00000 n\r\n", lengthTmp);
        // Offsets need the lengths of every object but the last, since each entry adds the
        // previous object's length.
        for (int i = 0; i < mObjectReferences.size() - 1; i++)
        {
            lengthTmp += mObjectReferences.get(i).intValue();
            // Pads to the ten digits the table needs by prefixing zeros and keeping the last ten
            // characters; for example, 1234 becomes 0000001234.
            String sTmp = String.format("0000000000%d", lengthTmp);
            sTmp = sTmp.substring(sTmp.length() - 10);
            sKids += sTmp + " 00000 n\r\n";
        }
        return sKids.getBytes();
    }

    // trailer <</Size 18/Root 16 0 R>>
    // startxref
    // 32678
    // %%EOF
    private byte[] writeTrailer()
    {
        // Size is the entry count set by writeCrossReferences and the root is the catalog at N+1,
        // so this must run after it.
        String sPDFData = String.format("trailer <</Size %d/Root %d 0 R>>\r\n", mObjectCount,
                mPageCount + 1);
        sPDFData += "startxref\r\n";
        // startxref is the header plus every object's length, which is the offset where the xref
        // keyword begins.
        Integer lengthTmp = 10;
        for (int i = 0; i < mObjectReferences.size(); i++)
        {
            lengthTmp += mObjectReferences.get(i).intValue();
        }
        sPDFData += String.format("%d\r\n", lengthTmp);
        sPDFData += "%%EOF";

        return sPDFData.getBytes();
    }

    /**
     * Can be used only once: it advances object numbers and closes the stream, so all pages must
     * be added first.
     */
    public boolean save()
    {
        try
        {
            if (mWriteFailed)
            {
                throw new IOException("PDF output is incomplete");
            }
            pdfFileOutputStream.write(writeRootInfo());
            pdfFileOutputStream.write(writePagesInfo());
            pdfFileOutputStream.write(writePageInfo());
            pdfFileOutputStream.write(writeContents());
            pdfFileOutputStream.write(writeCrossReferences());
            pdfFileOutputStream.write(writeTrailer());

            pdfFileOutputStream.flush();
            pdfFileOutputStream.close();
            return true;
        } catch (IOException e)
        {
            // The stream is closed on failure too; the file stays on disk and delteFile can remove
            // it.
            if (pdfFileOutputStream != null)
            {
                try
                {
                    pdfFileOutputStream.close();
                } catch (IOException ignored)
                {
                }
            }
            return false;
        }

    }

    /**
     * Opens the output at once, so the name must be set before this call.
     */
    public void setFilePath(String filepath)
    {
        mPdfFilePath = filepath;
        createFile();

    }

    public String geFiletPath()
    {
        return mPdfFilePath;
    }

    /**
     * Any earlier stream is closed and the failure flag cleared, so each call starts a new file
     * that begins with the PDF header.
     */
    private void createFile()
    {
        File pdfFilePath;
        mWriteFailed = false;
        try
        {

            if (pdfFileOutputStream != null)
            {
                pdfFileOutputStream.flush();
                pdfFileOutputStream.close();
            }
            pdfFilePath = new File(geFiletPath(), getPDFName());
            pdfFileOutputStream = new FileOutputStream(pdfFilePath);
            pdfFileOutputStream.write("%PDF-1.6\r\n".getBytes());
        } catch (IOException e)
        {
            mWriteFailed = true;
        }

    }

    /**
     * Applies to pages added afterwards, so it must be called before addPage.
     */
    public void setImageDimensions(int w, int h)
    {
        mImgWidth = w;
        mImgHeight = h;
    }

    private String getPDFName()
    {
        return mPdfName;
    }

    private String getDefaultPDFName()
    {
        Calendar calendar = Calendar.getInstance();

        String am_pm = "AM";
        if (calendar.get(Calendar.AM_PM) == 1)
        {
            am_pm = "PM";
        }
        String sDate =
                String.format("%d.%d.%d", calendar.get(Calendar.DATE), (calendar.get(Calendar.MONTH) + 1),
                        calendar.get(Calendar.YEAR));
        String sTime =
                String.format("%d.%d.%d%s",
                        calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND), am_pm);

        mPdfName = String.format("EZMQC-Essentials_%s_%s.pdf", sDate, sTime);

        return mPdfName;
    }

    /**
     * A null name is ignored and the current name is kept.
     */
    public void setPDFNane(String sPdfName)
    {
        if (sPdfName != null)
            mPdfName = sPdfName;

    }

    public void setPageDimensions(int w, int h)
    {
        mPageWidth = w;
        mPageHeight = h;

    }

    /**
     * Deletes the file at the current path and name, if it exists.
     */
    public void delteFile()
    {
        File pdfFile;
        pdfFile = new File(mPdfFilePath, mPdfName);
        if (pdfFile.exists())
        {
            pdfFile.delete();
        }

    }
}
