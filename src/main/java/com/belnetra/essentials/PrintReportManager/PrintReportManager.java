package com.belnetra.essentials.printreportmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;
import android.widget.Toast;

import com.belnetra.essentials.PrintReportManager.R;
import com.belnetra.essentials.logrecorder.LogRecorder;
import com.belnetra.essentials.strresource.StringVSIds;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

/**
 * This class is responsible for managing the process/create of Report Printing.
 * <br>
 * <br>
 * This class encapsulaets the interaction with Android Print Services based on
 * the "Printing Framework" available in Android.
 */
public class PrintReportManager {

    //region Public Constants & Variables
    public enum ORIENTATION {
        Portrait,
        Landscape;
    }

    public enum ALIGNMENT {
        LEFT,
        CENTER,
        RIGHT;
    }

    /**
     * These fields are static, so every PrintReportManager instance shares one CSV writer,
     * delimiter and completion flag.
     */
    public static  Writer mCSVFileWriter;
    public static String mCSVDelimiter = ",";
    public static boolean mblnCSVOutputCompleted = true;
    //endregion

    //region Private CONSTANT & Variables
    private Context mContext = null;
    private PageContainer mCurrentPageContainer = null;
    private ArrayList<PageContainer> mPageContainers = new ArrayList<PageContainer>();
    private ArrayList<ReportPage> mPrintReportPages = new ArrayList<ReportPage>();
    private PageInfo mPageInfo = null;
    public   boolean isPreviewEnabled = false;
    /**
     * These page counters are static and shared by all instances. begin() and end() reset them.
     */
    protected static int mCurrentPageNumber = 1;
    protected static int mTotlaPages = 0;
    private ReportRow mCurrentReportRow = null;
    private ReportColumn mCurrentReportColumn = null;
    private boolean mPrint2CSVFile = false;

    private ReportRow mTableHeaderRow = null;
    private boolean mEnableTableHeaderRow = false;
    private int mTableColumnIndex = -1;

    public  ORIENTATION mOrientation = ORIENTATION.Portrait;
    private int mImageQuality = 80;
    public IPrintReportManagerEvents mPrintReportManagerEvents = null;
    private String mPdfFilePath;
    private String mPrintDocumentName = "";   // Default name

    public PrintJob mActivePrintJob = null;
    //endregion

    //region Constructors
    public PrintReportManager(Context pContext) {
        mContext = pContext;
        mPageInfo = new PageInfo(mOrientation);
    }

    public PrintReportManager(Context pContext, ORIENTATION pOrientation) {
        mContext = pContext;
        mOrientation = pOrientation;
        mPageInfo = new PageInfo(mOrientation);
    }
    //endregion

    public void enableCSVOutput(String pCSVFilePath) {
        try {
            mPrint2CSVFile = true;
            mblnCSVOutputCompleted = true;
            // The CSV flag is set before the file is opened. If opening fails, the writer is null
            // but mPrint2CSVFile stays true. The file is written as UTF-8, and the delimiter is
            // replaced by the configured one.
            mCSVFileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pCSVFilePath), "UTF8"));
            mCSVDelimiter = StringVSIds.getDelimCSV();
        } catch (Exception ex) {
            mCSVFileWriter = null;
            mblnCSVOutputCompleted = false;
        }
    }

    public boolean isCSVOutputEnabled(){
        return mPrint2CSVFile;
    }

    //region Public Methods
    public  void  setPrintManagerEvent(IPrintReportManagerEvents pPrintReportManagerEvents ){
        if( pPrintReportManagerEvents !=null){
            mPrintReportManagerEvents =pPrintReportManagerEvents;
        }
    }

    /**
     * This methods sets the paper size of the page.
     *
     * @param pPageWidth
     * @param pPageHeight
     */
    public void setPaperSize(float pPageWidth, float pPageHeight) {
        Log.d("PrintReportManager::setPaperSize: ", "pageWidth=" + pPageWidth + ", pageHeight=" + pPageHeight);
        mPageInfo.setPaperSize(pPageWidth, pPageHeight);
    }

    /**
     * This methods overrides default margin for page
     *
     * @param pMLeft   - Left Margin
     * @param pMTop    - Top Margin
     * @param pMRight  - Right Margin
     * @param pMBottom - Bottom Margin
     */
    public void setPageMargins(float pMLeft, float pMTop, float pMRight, float pMBottom) {
        mPageInfo.setPageMargins(pMLeft, pMTop, pMRight, pMBottom);
    }

    /**
     * This methods set the orientation (PORTRAIT/Landscape) of Report to be printed
     *
     * @param pOrientation
     */
    public void setPageOrientation(ORIENTATION pOrientation) {
        mOrientation = pOrientation;
        mPageInfo.setOrientation(pOrientation);
    }

    /**
     * This method is used to mark the Start of Pring Report
     */
    public void begin() {
        LogRecorder.logRecord("Start begin page--->");
        // Clearing both lists makes the manager reusable for a new report. The first page is
        // always created here, so addRow has a container.
        mPageContainers.clear();
        mPrintReportPages.clear();
        mCurrentPageNumber = 1;
        mTotlaPages = 0;
        startPage();
        LogRecorder.logRecord("End begin page--->");
    }

    /**
     * This method is used to start/create a new page for Reporting
     */
    private void startPage() {
        LogRecorder.logRecord("Start startPage--->");
        PageContainer mPageContainer = new PageContainer(mContext, mPageInfo);
        mPageContainers.add(mPageContainer);
        mCurrentPageContainer = mPageContainer;
        // Pages only pick up CSV mode if enableCSVOutput was called before they were created. The
        // same holds for rows and columns.
        mCurrentPageContainer.mPrint2CSVMode = mPrint2CSVFile;
        LogRecorder.logRecord("End startPage--->");
    }

    /**
     * This method is used to start/create a new page for Reporting
     */
    public void startNewPage() {
        startPage();
    }

    /**
     * this method is used to end the report creation and also creates the staging data before
     * printing.
     */
    public void end() {
        try {
            LogRecorder.logRecord("Start end Page--->");
            // Every container must split its rows into report pages before the total is taken.
            // Otherwise getTotalPrintPageCount would not yet reflect the split and mTotlaPages
            // would be wrong while the pages are built.
            int pagesCount = mPageContainers.size();
            for (int index = 0; index < pagesCount; index++) {
                mPageContainers.get(index).makePageRowSets();
            }

            // The static total and the page counter are set before createReportPages runs, so
            // pages built in the next loop see the final count and numbering starting at 1.
            mTotlaPages = getTotalPrintPageCount();
            int pageNumberStart = 1;
            mCurrentPageNumber = pageNumberStart;
            for (int index = 0; index < pagesCount; index++) {
                mPageContainers.get(index).createReportPages();
            }

            // Flattens all containers' report pages into one list in order. drawPage,
            // getPageBitmap and the preview index this list from zero.
            for (int index = 0; index < pagesCount; index++) {
                int reportPagesCount = mPageContainers.get(index).getReportPagesCount();
                for (int subPageIndex = 0; subPageIndex < reportPagesCount; subPageIndex++) {
                    ReportPage reportPage = mPageContainers.get(index).getReportPage(subPageIndex);
                    mPrintReportPages.add(reportPage);
                }
            }

            LogRecorder.logRecord("End end Page--->");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void drawPage(PdfDocument.Page pPage, int pageNumber) {
        try {
            // pageNumber is a zero-based index into the flattened pages. An index out of range or
            // a drawing error is swallowed, leaving the PDF page blank.
            final ReportPage reportPage =  mPrintReportPages.get(pageNumber);
            reportPage.draw2PrintPDFCanvas(pPage.getCanvas());

        } catch (Exception ex) {
            // Nothing to do...
        }
    }

    public  String getPrintDocumentName(){
        return mPrintDocumentName;
    }

    /**
     * This method is responsible for printing the document, writing the CSV output
     * or showing the preview.
     *
     * @param pDocName - Document Name to be printed
     * @param pPrintReportManagerEvents
     * @param pIsPreviewEnabled - true: the preview window is shown
     */

    public void printDocument(String pDocName, IPrintReportManagerEvents pPrintReportManagerEvents, boolean pIsPreviewEnabled) {
        try {
            LogRecorder.logRecord("Start Print Document--->");

            setPrintManagerEvent(pPrintReportManagerEvents);
            this.isPreviewEnabled = pIsPreviewEnabled;

            // printManager stays null in CSV mode. It is only used on the branch that excludes CSV
            // mode.
            PrintManager printManager = null;
            if (!mPrint2CSVFile) {
                printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);
            }

            PrintAttributes.Builder builder = null;
            PrintAttributes printAttrs = null;
            // The media size follows mOrientation, which the constructor and
            // setPageOrientation set.
            if (mOrientation == ORIENTATION.Portrait) {
                builder = new PrintAttributes.Builder();
                printAttrs = builder.setMediaSize(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT).build();
            } else {
                builder = new PrintAttributes.Builder();
                printAttrs = builder.setMediaSize(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE).build();
            }

            this.mPrintDocumentName = pDocName;

            // The system print service is used only when neither preview nor CSV output is
            // requested. Otherwise the listener fills the report, and every page is drawn onto an
            // unbacked Canvas so the pages' own draw code runs.
            if ((!pIsPreviewEnabled) && (!mPrint2CSVFile)) {
                mActivePrintJob = printManager.print(pDocName, new CustomPrintDocument(mContext, this, false), printAttrs);
            } else {
                // mPrintReportManagerEvents must already be set here. setPrintManagerEvent ignores
                // a null argument, so passing null keeps any earlier listener.
                try {
                    // a report that fails to build leaves the CSV output incomplete
                    if (!mPrintReportManagerEvents.onPrintReport(this))
                        mblnCSVOutputCompleted = false;
                    int totalPages = getTotalPrintPageCount();

                    Canvas printCanvas = new Canvas();
                    for (int index = 0; index < totalPages; index++) {
                        mPrintReportPages.get(index).draw2PrintPDFCanvas(printCanvas);
                    }
                } finally {
                    // The shared CSV writer is closed after the pages are drawn. A close failure is
                    // recorded only through mblnCSVOutputCompleted.
                    try {
                        if (mCSVFileWriter != null) {
                            mCSVFileWriter.close();
                        }
                    } catch (Exception ex) {
                        mblnCSVOutputCompleted = false;
                    }
                }
            }

            // The preview path calls onPrintReport again inside showPreviewWindow, so the listener
            // runs twice when preview is enabled.
            if( pIsPreviewEnabled) {
                showPreviewWindow(pDocName);
            }
            LogRecorder.logRecord("End Print Document--->");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reuses the stored name and listener, with preview off. In CSV mode this takes the CSV path
     * again instead of printing.
     */
    public void printAfterPreview(){
        printDocument( mPrintDocumentName, mPrintReportManagerEvents, false );
    }

    public Bitmap getPageBitmap(int pPageNumber) {
        // The index is zero-based. It throws if end() has not filled the list or the index is out
        // of range.
        return mPrintReportPages.get(pPageNumber).getPageBitmap();
    }

    /**
     * This method is used to show or hide the Footer information on
     */
    public void enableFooter(boolean pIsFooterEnabled) {
        mPageInfo.mIsFooterEnabled = pIsFooterEnabled;
    }

    /**
     * This method is used to show or hide the page number in Footer.
     * <br>
     */
    public void enablePageNumbering(boolean pISPageNumberingEnabled) {
        mPageInfo.mISPageNumberingEnabled = pISPageNumberingEnabled;
    }

    /**
     * This method is to set the test content in the footer
     *
     * @param pText - Footer Text
     * <br>
     */
    public void setFooterText(String pText) {
        mPageInfo.mFooterText = pText;
        // The footer is enabled only outside CSV mode. Calling enableCSVOutput afterwards does not
        // turn an already-enabled footer off.
        mPageInfo.mIsFooterEnabled = !mPrint2CSVFile;
    }

    /**
     * Returns 0 until end() has split the containers into report pages.
     */
    public int getTotalPrintPageCount() {
        int pageCount = 0;
        int totalPages = mPageContainers.size();
        for (int index = 0; index < totalPages; index++) {
            pageCount = pageCount + mPageContainers.get(index).getReportPagesCount();
        }
        return pageCount;
    }

    /**
     * This method is used to Start a new row for creating the content
     */
    public void createNewRow() {
        mCurrentReportRow = new ReportRow(mContext);
        mCurrentReportRow.mPrint2CSVMode = mPrint2CSVFile;
    }

    /**
     * This methods is used to finish the row. Add the row to the Page Container
     */
    public void addRow() {

        // This condition is valid when user adds the Table Heading and Table Header Row.
        if (mTableColumnIndex != -1) {
            // A column index of -1 means no table is open, so rows keep their own index.
            mCurrentReportRow.mTableColumnIndex = mTableColumnIndex;
        }

        // addReportRow returns false when the row does not fit on the current page. A new page is
        // then started, the stored table header is repeated first while a table is open, and the
        // row is added again. The result of the second add is not checked.
        if (!mCurrentPageContainer.addReportRow(mCurrentReportRow)) {
            startPage();
            if (mEnableTableHeaderRow) {
                if (mTableHeaderRow != null) {
                    // Add the 'Table Header" row on next page.
                    // Row, Col, Font Type, Font Color etc is same as existing
                    // so simple add the row.
                    mCurrentPageContainer.addReportRow(mTableHeaderRow);
                }
            }

            // Add the Table Contents (Row)
            mCurrentPageContainer.addReportRow(mCurrentReportRow);
        }
    }


    public void addTableHeaderRow() {
        // This condition is valid when user adds the Table Heading and Table Header Row.
        if (mTableColumnIndex != -1) {
            mCurrentReportRow.mTableColumnIndex = mTableColumnIndex;
        }
        // The stored row is repeated at the top of each later page only while beginTable is in
        // effect.
        mTableHeaderRow = mCurrentReportRow;
        mCurrentPageContainer.addReportRow(mTableHeaderRow);
    }

    /**
     * Create a new Column, that holds the text information.
     *
     * @param pColText        - Column Text Information
     * @param pColWidth       - Column Width
     * @param pTextSize       - Text Size
     * @param pTextTypeFace   - Text Type Face
     * @param pContentColor   - Text Color
     */


    public void createTextColumn(String pColText, int pColWidth, int pTextSize,
                                 int pTextTypeFace, int pContentColor) {
        mCurrentReportColumn = new ReportColumn();
        mCurrentReportColumn.mPrint2CSVMode = mPrint2CSVFile;
        mCurrentReportColumn.mColText = pColText;

        mCurrentReportColumn.mContentColor = pContentColor;
        mCurrentReportColumn.mTextTypeFace = pTextTypeFace;
        mCurrentReportColumn.mColWidth = getScaledColWidth(pColWidth);
        mCurrentReportColumn.mTextSize = pTextSize;
    }


    /**
     * Create a new Column, that holds the text information
     *
     * @param pColText  - Column Text Information
     * @param pColWidth - Column Width
     */
    public void createTextColumn(String pColText, int pColWidth) {
        mCurrentReportColumn = new ReportColumn();
        mCurrentReportColumn.mPrint2CSVMode = mPrint2CSVFile;
        mCurrentReportColumn.mColText = pColText;
        mCurrentReportColumn.mColWidth = getScaledColWidth(pColWidth);
    }

    /**
     * Create a new Column, that holds the text information
     *
     * @param pColText - Column Text Information
     */
    public void createTextColumn(String pColText) {
        mCurrentReportColumn = new ReportColumn();
        mCurrentReportColumn.mPrint2CSVMode = mPrint2CSVFile;
        mCurrentReportColumn.mColText = pColText;
    }

    public void createLineColumn(int pColWidth, int pThickness, boolean pIsFullSpaceOnLine) {
        ReportColumn pReportColumn = new ReportColumn();
        pReportColumn.mPrint2CSVMode = mPrint2CSVFile;
        if (!pIsFullSpaceOnLine) {
            pReportColumn.mColWidth = getScaledColWidth(pColWidth);
        } else {
            // A full-space line spans the whole page width, ignoring pColWidth.
            pReportColumn.mColWidth = mPageInfo.getPageWidth();
        }
        pReportColumn.mType = ReportColumn.COLTYPE.LINE;

        pReportColumn.mIsColumnBorder = false;
        pReportColumn.mColumnBorderThickness = 0;
        pReportColumn.mLineThickness = pThickness;

        // Line is a fixed height....
        pReportColumn.setColHeight(10); // The actual height of line is ZERO, but for
        // drawing it needs 10
        this.mCurrentReportColumn = pReportColumn;
    }


    /**
     * This method is used to add an Image in ReportColumn(Place holder). Also, set the
     * Type of Column to be IMAGE.
     *
     * @param pBitmap  - Image to be drawn. It is recycled when a cropped or scaled copy is made.
     * @param pWidth   - Image Place holder's width
     * @param pHeight  - Image Place holder's height
     * @param pCrop    - true: a bigger image is cropped from its top left corner to the
     *                 place holder, false: a bigger image is scaled
     */

    public void createImageColumn(Bitmap pBitmap, int pWidth, int pHeight, boolean pCrop) {
        ReportColumn pReportColumn = new ReportColumn();
        pReportColumn.mPrint2CSVMode = mPrint2CSVFile;
        pReportColumn.mType = ReportColumn.COLTYPE.IMAGE;

        pReportColumn.mIsColumnBorder = false;
        pReportColumn.mAlignment = ReportColumn.ALIGNMENT.CENTER;
        pReportColumn.mColHeight = getScaledColHeight(pHeight);
        pReportColumn.mColWidth = getScaledColWidth(pWidth);

        int bitmapWidth = pBitmap.getWidth();
        int bitmapHeight = pBitmap.getHeight();

        // Crop keeps the top left part of the image. For example, a 300x200 bitmap in a 250x250
        // holder becomes a 250x200 copy. The caller's bitmap is recycled whenever a copy is made,
        // so it must not be used afterwards.
        if (pCrop) {
            // Check if Image is same or smaller than the place holder's
            if ((bitmapHeight <= pReportColumn.mColHeight) && (bitmapWidth <= pReportColumn.mColWidth)) {
                pReportColumn.mImage = pBitmap;
            } else {
                int destHeight = bitmapHeight;
                int destWidth = bitmapWidth;
                if (bitmapHeight > pReportColumn.mColHeight) {
                    destHeight = pReportColumn.mColHeight;
                }
                if (bitmapWidth > pReportColumn.mColWidth) {
                    destWidth = pReportColumn.mColWidth;
                }

                pReportColumn.mImage = Bitmap.createBitmap(pBitmap, 0, 0,
                        destWidth, destHeight);
                pBitmap.recycle();
            }
        } else {

            // Image is bigger than the requested place holder - Scaling will be applied
            if ((bitmapHeight <= pHeight) && (bitmapWidth <= pWidth)) {
                pReportColumn.mImage = pBitmap;
            } else {
                float heightScale = ((bitmapHeight > pReportColumn.mColHeight) ? (float) pHeight / bitmapHeight
                        : 1);

                float widthScale = ((bitmapWidth > pReportColumn.mColWidth) ? (float) pWidth / bitmapWidth
                        : 1);

                // The smaller of the two scale factors is applied
                float resScale = Math.min(heightScale, widthScale);

                int newImageWidth = (int) (bitmapWidth * resScale);
                int newImageHeight = (int) (bitmapHeight * resScale);

                pReportColumn.mImage = Bitmap.createScaledBitmap(pBitmap, newImageWidth,
                        newImageHeight, true);
                pBitmap.recycle();
            }
        }
        this.mCurrentReportColumn = pReportColumn;
    }

    /**
     * This method actually adds the ReportColumn object, created uisng "create" methods.
     */
    public void addCol() {
        // This adds whatever the last create* call built. Calling it twice without a new create*
        // adds the same column object twice.
        mCurrentReportRow.addCols(mCurrentReportColumn);
    }

    //endregion

    //region Private Methods
    //Normal Rule: Col width should be less or equal to Page Width.
    private int getScaledColWidth(int pColWidth) {
        // Widths are clamped to the drawable page width. For example, a page width of 500 and a
        // requested 600 gives 500.
        int pageWidth = mPageInfo.getPageWidth();
        if (pColWidth > pageWidth) {
            pColWidth = pageWidth;
        }
        return pColWidth;
    }

    private int getScaledColHeight(int pColHeight) {
        // Heights are clamped the same way against the drawable page height.
        int pageHeight = mPageInfo.getPageHeight();
        if (pColHeight > pageHeight) {
            pColHeight = pageHeight;
        }
        return pColHeight;
    }
    //endregion

    // region Property Setters

    /**
     * @param pEnable       - true/false: Specify if the column should have Border
     * @param pBorderWidth- The width (Line Thickness) for the column Border
     */
    public void enableColumnBorder(boolean pEnable, int pBorderWidth) {
        // Property setters change the column from the last create* call, so they must be called
        // before addCol().
        mCurrentReportColumn.mIsColumnBorder = pEnable;
        mCurrentReportColumn.mColumnBorderThickness = pBorderWidth;
    }

    public void enableColumnBGColor(boolean pEnable, int pColroffColumnBackGround) {
        mCurrentReportColumn.mFillColumnBG = pEnable;
        mCurrentReportColumn.mColumnBGColor = pColroffColumnBackGround;
    }

    public void colContentAlignment(ALIGNMENT pAlignment) {
        if (pAlignment == ALIGNMENT.LEFT)
            mCurrentReportColumn.mAlignment = ReportColumn.ALIGNMENT.LEFT;
        else if (pAlignment == ALIGNMENT.RIGHT)
            mCurrentReportColumn.mAlignment = ReportColumn.ALIGNMENT.RIGHT;
        else
            mCurrentReportColumn.mAlignment = ReportColumn.ALIGNMENT.CENTER;
    }

    /**
     * @param pTypeFaceFamily   - Type Face Family like - SANS_SERIF, MONOSPACE,
     *                          SERIF
     * @param pTextTypeFaceType - Type Face type li
     *                          - Typeface.BOLD_ITALIC, Typeface.BOLD,
     *                          Typeface.ITALIC, Typeface.BOLD_ITALIC
     */
    public void setTypeFace(Typeface pTypeFaceFamily, int pTextTypeFaceType) {
        mCurrentReportColumn.mTypeFaceFamily = pTypeFaceFamily;
        mCurrentReportColumn.mTextTypeFace = pTextTypeFaceType;
    }

    /**
     * This method is used to set the anti alias value for a particular ReportColumn
     *
     * @param pEnable - true: Aniti Alias will be applied, False: Not applied
     */
    public void setAntiAlias(boolean pEnable) {
        mCurrentReportColumn.mEnableAntiAlias = pEnable;
    }

    /**
     * @return - path of created pdf
     */
    @Deprecated
    public String getPdfFilePath() {
        return mPdfFilePath;
    }

    @Deprecated
    public void setPdfFilePath(String pPdfFilePath) {
        this.mPdfFilePath = pPdfFilePath;
    }

    @Deprecated
    public void save2PDF(String pPdfFilePath, String pDocumentName) {
    }

    public void showPreviewWindow( String pDocName ){
        // The listener rebuilds the report before preview. The dialog opens only if at least one
        // page results, otherwise a toast is shown.
        setPageOrientation(mOrientation);
        mPrintReportManagerEvents.onPrintReport(this);
        if (getTotalPrintPageCount() > 0) {
            PrintPreview printPreview = new PrintPreview(mContext, this);
            printPreview.show();
        } else {
            String toastText = mContext.getResources().getString(R.string.print_report_No_page_Preview_Msg)
                    +"..."+mContext.getResources().getString(R.string.label_try_again)+".";
            Toast.makeText(mContext, toastText, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * @param pImageQuality -Quality of the image
     *                      <br>
     */
    public void setImageQuality(int pImageQuality) {
        this.mImageQuality = pImageQuality;

    }

    public int getImageQuality() {
        return mImageQuality;
    }

    /**
     * @return - the pageWidth available for drawing the content
     */
    public int getPageWidth() {
        return mPageInfo.getPageWidth();
    }

    /**
     * @return - the pageHeight available for drawing the content
     */
    public int getPageHeight() {
        return mPageInfo.getPageHeight();
    }

    // endregion

    //region Table Handling Methods
    // This method begin the table.
    //
    // Table data is organized with 'Table Header' followed by 'Table Row'.
    // The Table header row is automatically created on the first page.
    // When table header row get added for the first page, the same is used
    // to create the header row for the next page, when table does not fit
    // in one single page.
    // For this there is class member 'mTableHeaderRow' which holds the the
    // same information. it is used while adding the row (auto detecting if it is header row)
    public void beginTable() {
        mEnableTableHeaderRow = true;
        // Setting index 0 marks a table as open, so addRow copies the index and a page overflow
        // repeats the header row.
        mTableColumnIndex = 0;
    }

    /**
     * This method is called when Table is finished.
     */
    public void endTable() {
        mEnableTableHeaderRow = false;
        mTableColumnIndex = -1;
    }

    public void setTableColumnIndex(int pColumnIndex) {
        this.mTableColumnIndex = pColumnIndex;
    }
    //endregion

    //region Page and Footer Methods

    /**
     * This method is used to set the Font size on the footer. A value of -1
     * keeps the current size.
     *
     * @param pFontSize -Font Size for the footer
     */
    public void setFooterTextSize(int pFontSize) {
        if (pFontSize != -1) {
            mPageInfo.mFooterTextSize = pFontSize;
        }
    }

    /**
     * This method is used to break the page on user need.
     * If page has more than 50% free area, It is ignored for breaking
     */
    public void breakPage() {
        int remainingPageHeight = mCurrentPageContainer.getRemainingPageHeight();
        // A break happens only when less than half the page height remains. For example, with a
        // page height of 1000, 400 remaining starts a new page, while 600 remaining is ignored.
        if (remainingPageHeight < (mPageInfo.getPageHeight() * 0.5)) {
            startPage();
        }
    }

    //Method for quick adding the space (row).
    public void createEmptyRow(int pPageWidth, int pRowHeight) {
        createNewRow();
        createLineColumn(pPageWidth, 0, false);
        // The empty row is a zero-thickness white line column whose height is set to pRowHeight,
        // so it only takes up vertical space.
        mCurrentReportColumn.mColHeight = pRowHeight;
        mCurrentReportColumn.mContentColor = Color.WHITE;
        addCol();
        addRow();
    }

    public void enableFooterImage(boolean pEnabled) {
        mPageInfo.mIsFooterImageEnabled = pEnabled;

    }

    public void setFooterImage(Bitmap pBmpImage) {
        this.mPageInfo.mBmpFooterImage = pBmpImage;
        // As with the footer text, the footer image is enabled only outside CSV mode.
        mPageInfo.mIsFooterImageEnabled = !mPrint2CSVFile;
    }

    @Deprecated
    public void print() {

    }

    /**
     * Set the border check for column
     *
     * @param pLeft   - Left Border
     * @param pTop    - Top Border
     * @param pRight  - Right Border
     * @param pBottom - Bottom Border
     */
    public void setPartialBorder(boolean pLeft, boolean pTop, boolean pRight, boolean pBottom) {
        mCurrentReportColumn.mLeftBorder = pLeft;
        mCurrentReportColumn.mTopBorder = pTop;
        mCurrentReportColumn.mRightBorder = pRight;
        mCurrentReportColumn.mBottomBorder = pBottom;
    }
    //endregion

}
