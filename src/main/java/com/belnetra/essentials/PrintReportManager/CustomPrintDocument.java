/*
 * Connects a PrintReportManager to Android's print framework by producing the PDF the framework
 * asks for. onLayout rebuilds a PrintedPdfDocument for the new print attributes and passes the
 * paper size in inches and the orientation to the manager. It then has the manager's event
 * listener build the report through onPrintReport and reports the resulting page count. onWrite
 * draws each requested page through the manager's drawPage and writes the PDF to the framework's
 * file descriptor. onWrite relies on the page count and page size that onLayout stored.
 * Cancellation, failure and finish are passed on to the listener's callbacks.
 */
package com.belnetra.essentials.printreportmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

public class CustomPrintDocument extends PrintDocumentAdapter {

    private Context mContext;
    /**
     * Page size in inches, set in onLayout from the media size and turned into PDF points in
     * onWrite.
     */
    private float pageHeight;
    private float pageWidth;
    /**
     * Document currently being written; onLayout replaces it, and onWrite closes it and sets it
     * back to null after writing or cancelling.
     */
    public PdfDocument myPdfDocument=null;
    /**
     * Page count read from the manager in onLayout; onWrite walks page indexes 0 to totalpages-1.
     * It is 1 before any layout has run.
     */
    public int totalpages = 1;
    private boolean isPreviewEnabled=false;

    private PrintReportManager mObjPrintRepotManager=null;

    /**
     * Kept from the last layout so onWrite can rebuild the document after an earlier write has
     * closed it.
     */
    private PrintAttributes mPrintAttributes=null;



    /**
     * Sets only the context; the manager stays null and the preview flag stays false.
     */
    public CustomPrintDocument(Context context)
    {
        this.mContext = context;
    }


    public CustomPrintDocument(Context context, PrintReportManager objPrintRepotManager, boolean isPreviewEnabled)
    {
        this.mContext = context;
        this.mObjPrintRepotManager=objPrintRepotManager;
        this.isPreviewEnabled = isPreviewEnabled;
    }


    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle metadata) {
        Log.d( "onLayout: ","entered");
        // Every layout pass discards the previous document, because its page attributes may no
        // longer match the new ones.
        if(myPdfDocument != null)
        {
            Log.d( "onLayout: ","myPdfDocument already exists. So closing it.");
            myPdfDocument.close();
        }
        // Create a new PdfDocument with the requested page attributes
        myPdfDocument = new PrintedPdfDocument(mContext, newAttributes);
        mPrintAttributes = newAttributes;
        Log.d( "onLayout: ","created a new myPdfDocument.");
        // Mils are thousandths of an inch. For example, 8268 x 11693 mils gives 8.268 x 11.693.
        pageHeight =newAttributes.getMediaSize().getHeightMils()/1000f;
        pageWidth = newAttributes.getMediaSize().getWidthMils()/1000f;
        Log.d( "onLayout: ","pageWidth="+pageWidth+", pageHeight="+pageHeight);
        // The manager gets the size in inches before the report is built, so the report layout can
        // use it.
        mObjPrintRepotManager.setPaperSize(pageWidth,pageHeight);
        PrintReportManager.ORIENTATION pageOrientation=PrintReportManager.ORIENTATION.Portrait;
        // Orientation is taken from the shape of the media size rather than from a separate
        // setting.
        if(!newAttributes.getMediaSize().isPortrait()){
            pageOrientation=PrintReportManager.ORIENTATION.Landscape;
            Log.d("onLayout: ","pageOrientation=Landscape");
        }else{
            Log.d("onLayout: ","pageOrientation=Portrait");

        }
        Log.d( "onLayout: ","Setting the Page Orientation");

        mObjPrintRepotManager.setPageOrientation(pageOrientation);
        // Respond to cancellation request
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            mObjPrintRepotManager.mPrintReportManagerEvents.onCancelPrint();
            return;
        }

        Log.d( "onLayout: ","Before calling the Application specified onPrintReport method..");
        // The listener builds the report into the manager here. Its boolean result is not checked;
        // success is judged only by the page count read next.
        mObjPrintRepotManager.mPrintReportManagerEvents.onPrintReport(mObjPrintRepotManager);
        Log.d( "onLayout: ","After calling the Application specified onPrintReport method..");
        Log.d( "onLayout: ","Before getting the Total PAges..");
        totalpages = mObjPrintRepotManager.getTotalPrintPageCount();
        String documentName = mObjPrintRepotManager.getPrintDocumentName();

        // A page count of zero or less means nothing was laid out, so layout fails and the
        // listener receives onFailedPrint.
        if(totalpages>0){
            // Return print information to print framework
            PrintDocumentInfo info = new PrintDocumentInfo
                    .Builder(documentName+".pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(totalpages)
                    .build();
            // Content layout reflow is complete
            callback.onLayoutFinished(info, true);
        }else{
            callback.onLayoutFailed("Print Failed");
            mObjPrintRepotManager.mPrintReportManagerEvents.onFailedPrint();

        }
    }

    @Override
    public void onWrite(final PageRange[] pageRanges,
                        final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback)
    {
        boolean finished = false;
        try {
            // The document is null when an earlier write or cancellation already closed it, so it
            // is rebuilt from the saved attributes.
            if (myPdfDocument == null) {
                myPdfDocument = new PrintedPdfDocument(mContext, mPrintAttributes);
            }
            for (int i = 0; i < totalpages; i++) {
                // Page indexes are zero-based, and pages outside every requested range are skipped
                // without being started.
                if (pageInRange(pageRanges, i)) {
                    // Converts inches to PDF points at 72 per inch, so 8.5 x 11 becomes 612 x 792.
                    int nPageWidth=(int)(pageWidth*72);
                    int nPageHeight=(int)(pageHeight*72);
                    // The zero-based index i is also used as the PDF page number.
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(nPageWidth, nPageHeight, i).create();

                    PdfDocument.Page page = myPdfDocument.startPage(newPage);

                    // Cancellation is checked once per page, after that page has been started. The
                    // document is then closed and cleared so a later write starts a fresh one.
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        mObjPrintRepotManager.mPrintReportManagerEvents.onCancelPrint();
                        hideBackButton();
                        myPdfDocument.close();
                        myPdfDocument = null;
                        return;
                    }
                    // The manager draws the page, using the zero-based page index.
                    mObjPrintRepotManager.drawPage(page, i);

                    myPdfDocument.finishPage(page);
                }

            }

            try {

                // Every requested page is finished before this point, so the whole PDF goes to the
                // descriptor in a single call.
                myPdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                hideBackButton();
                mObjPrintRepotManager.mPrintReportManagerEvents.onFailedPrint();
                return;
            } finally {
                myPdfDocument.close();
                myPdfDocument = null;
            }

            // Set before the callback so that an exception thrown after this point is not also
            // reported as a failed write by the outer catch.
            finished = true;
            callback.onWriteFinished(pageRanges);
        }
        catch (Exception ex)
        {
            // Any other exception is shown to the user as a toast, and reported as a failed write
            // unless the write was already reported finished.
            Toast.makeText(mContext,ex.getLocalizedMessage(),Toast.LENGTH_LONG).show();
            if (!finished)
                callback.onWriteFailed(ex.getLocalizedMessage());
        }
    }

    /**
     * Called by the framework when the print job ends; it passes the event on to the listener's
     * onFinishPrint.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        mObjPrintRepotManager.mPrintReportManagerEvents.onFinishPrint();
        hideBackButton();

    }

    /**
     * Draws a fixed sample page: a black title at size 40 with its baseline at (54, 72), a line of
     * text 35 units lower, and a red circle of radius 150 at the page centre, for example at (306,
     * 396) on a 612 x 792 page.
     */
    private void drawPage(PdfDocument.Page page,
                          int pagenumber) {
        Canvas canvas = page.getCanvas();
        Paint title = new Paint();

        //Draw Text on the Page
        title.setColor(Color.BLACK);
        title.setTextSize(40);

        int titleBaseLine = 72;
        int leftMargin = 54;

        canvas.drawText("Test Print Document Page " + (pagenumber+1), leftMargin, titleBaseLine, title);

        //Draw Line on the page.
        Paint paint = new Paint();
        paint.setTextSize(14);
        canvas.drawText("This is some test content to verify that custom document printing works", leftMargin, titleBaseLine+35, paint);


        //Draw Circle on the page
        Paint circlepaint=new Paint();
        circlepaint.setColor(Color.RED);
        PdfDocument.PageInfo info=page.getInfo();

        canvas.drawCircle(info.getPageWidth()/2,
                info.getPageHeight()/2,
                150,
                circlepaint);

    }

    /**
     * Ranges include both ends, so a range 0-2 contains page 2. An empty array matches no page, so
     * no page would be drawn.
     */
    private boolean pageInRange(PageRange[] pageRanges, int page) {
        for (int i = 0; i<pageRanges.length; i++)
        {
            if ((page >= pageRanges[i].getStart()) &&
                    (page <= pageRanges[i].getEnd()))
                return true;
        }
        return false;
    }

    private void hideBackButton() {
          }
}
