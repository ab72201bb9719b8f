/*
 * Builds a report from rows of columns, splits the rows over page containers, and renders the
 * finished pages to the Android print service, to an in-app preview, or to a CSV file. The caller
 * calls begin(), then for each row createNewRow(), one create*Column call plus style setters and
 * addCol() per column, then addRow(); end() then turns the containers into the flat page list. The
 * rows, the columns and the containers each copy the CSV flag when they are created, so
 * enableCSVOutput has to run before begin(). printDocument picks the output path, and for preview
 * or CSV it relies on the handler's onPrintReport to build the report. The page counters, the CSV
 * writer, the delimiter and the completion flag are static, so every instance shares them.
 */
package com.belnetra.printreportmanager;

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

import com.belnetra.essentials.strresource.StringVSIds;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class PrintReportManager
{
    /**
     * Portrait unless a constructor or setPageOrientation changes it; printDocument reads it to
     * pick the portrait or landscape unknown media size.
     */
    public ORIENTATION mOrientation = ORIENTATION.Portrait;

    /**
     * Static, so every instance shares it; enableCSVOutput replaces it with the value from
     * StringVSIds.getDelimCSV().
     */
    public static String mCSVDelimiter = "," ;
    public static enum ORIENTATION
    {
        Portrait, Landscape
    }

    public static enum ALIGNMENT
    {
        LEFT, CENTER, RIGHT
    }

    private Context mContext = null;
    /**
     * The container that addRow writes into; each startPage call replaces it.
     */
    private PageContainer mCurrentPageContainer = null;    
    /**
     * The containers in creation order; end() walks them in this order, so the order of the output
     * pages follows it.
     */
    private ArrayList<PageContainer> mPageContainers = new ArrayList<PageContainer>();
    /**
     * Physical pages that end() fills; its zero-based index is the page number that drawPage and
     * getPageBitmap take.
     */
    private ArrayList<ReportPage> mPrintReportPages = new ArrayList<ReportPage>();
    private PageInfo mPageInfo = null;
    public boolean isPreviewEnabled = false;
    /**
     * The row being built between createNewRow and addRow; addTableHeaderRow also takes it as the
     * header.
     */
    private ReportRow mCurrentReportRow = null;
    /**
     * The column being built; every style setter changes this object, so the setters must run
     * after a create*Column call and before addCol.
     */
    private ReportColumn mCurrentReportColumn = null;
    private int mImageQuality = 80; // default image quality...     
    /**
     * Static; begin() resets it to 0 and end() sets it from getTotalPrintPageCount.
     */
    protected static int mTotlaPages = 0;
    protected static int mCurrentPageNumber = 1;
    public IPrintReportManagerEvents mPrintReportManagerEvents = null;
    private String mPrintDocumentName = "";
    public PrintJob mActivePrintJob = null;
    private String mPdfFilePath;
    /**
     * Static writer that enableCSVOutput opens and printDocument closes on its preview/CSV path.
     */
    public static Writer mCSVFileWriter;
    /**
     * Cleared when opening or closing the writer throws; nothing in this class sets it back to
     * true.
     */
    public static boolean mblnCSVOutputCompleted = true;
    private boolean mPrint2CSVFile = false;
    /**
     * The header row that addRow adds again at the top of each page it opens on overflow while
     * table mode is on.
     */
    private ReportRow mTableHeaderRow = null;
    private boolean mEnableTableHeaderRow = false;
    /**
     * -1 means no table is active; beginTable sets it to 0 and endTable sets it back to -1.
     */
    private int mTableColumnIndex = -1;

    public PrintReportManager(Context context, ORIENTATION orientation)
    {
        mContext = context;
        mOrientation = orientation;
        mPageInfo = new PageInfo(orientation);
    }

    public PrintReportManager(Context context)
    {
        mContext = context;
        mPageInfo = new PageInfo(mOrientation);
    }

    /**
     * The flag is set before the stream is opened, so it stays true when opening throws; the
     * writer is then null and the completion flag false. The file is written as UTF-16.
     */
    public void enableCSVOutput(String csvFilePath)
    {
        try
        {
            mPrint2CSVFile = true;
            mCSVFileWriter = new OutputStreamWriter(new FileOutputStream(csvFilePath), StandardCharsets.UTF_16);
            mCSVDelimiter = StringVSIds.getDelimCSV();
        }
        catch (Exception e)
        {
            mCSVFileWriter = null;
            mblnCSVOutputCompleted = false;
        }
    }

    public boolean isCSVOutputEnabled()
    {
        return mPrint2CSVFile;
    }
    
    public void setPrintManagerEvent(IPrintReportManagerEvents event)
    {
        // A null handler is ignored and the previous one is kept.
        if (event != null) mPrintReportManagerEvents = event;
    }
    
    public void setPaperSize(float pageWidth,float pageHeight)
    {
    	Log.d("PrintReportManager::setPaperSize: ","pageWidth=" + pageWidth +", pageHeight=" +pageHeight);
        mPageInfo.setPaperSize(pageWidth, pageHeight);        
    }

    public void setPageMargins(float leftMargin,float topMargin,float rightMargin,float bottomMargin)
    {
        mPageInfo.setPageMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    }
    
    public void setPageOrientation(ORIENTATION orientation)
    {
        mOrientation = orientation;
        // Both the field and PageInfo are updated so that the media choice and the page layout
        // agree.
        mPageInfo.setOrientation(orientation);        
    }

    // 1 for portrait, 0 for landscape
    public int getPageOrientation()
    {
        if(mOrientation == ORIENTATION.Portrait) return 1;
        else
            return 0;
    }
    
/**
 * Clears pages from any earlier run and resets the static counters, then opens the first
 * container, which addRow needs.
 */
public void begin()
{
    mPageContainers.clear();
    mPrintReportPages.clear();
    mCurrentPageNumber = 1;//start from 1.
    mTotlaPages = 0;

    startPage();    
}

    private void startPage()
    {
        PageContainer container = new PageContainer(mContext, mPageInfo);
        mPageContainers.add(container);
        mCurrentPageContainer = container;
        mCurrentPageContainer.mPrint2CSVMode = mPrint2CSVFile;
    }

        
public void startNewPage()
{
    startPage();    
}

/**
 * Works in three passes: row sets are made for every container, the total page count is read, the
 * page counter is reset to 1, report pages are created, and then all pages are copied into one
 * list. Any exception is swallowed, which can leave the list partly filled.
 */
public void end()
{
	try
	{
			

		int cntPageContainers = mPageContainers.size();
		
		for (int ind = 0; ind < cntPageContainers; ind++)//For each page, fill it's containing reportrow element.
		{
			PageContainer pageContainer = mPageContainers.get(ind);
			pageContainer.makePageRowSets();
		}
		
		//get totalpages required for printing 
		mTotlaPages = getTotalPrintPageCount();
		mCurrentPageNumber = 1;
		//Now for each page in a containers create a report page.
		for (int ind = 0; ind < cntPageContainers; ind++)
		{
			PageContainer pageContainer = mPageContainers.get(ind);
			pageContainer.createReportPages();
		}
		
		//At this point for each logical page there must be a physical page.
		for (int ind = 0; ind < cntPageContainers; ind++)
		{
			PageContainer pageContainer = mPageContainers.get(ind);
			int cntReportPages = pageContainer.getReportPagesCount();
			
			for(int ind2 = 0; ind2 < cntReportPages; ind2++)
			{
				ReportPage reportPage = pageContainer.getReportPage(ind2);
				mPrintReportPages.add(reportPage);
			}
		}

			
	
	}
	catch (Exception ex)
	{
	}

}

/**
 * pageNumber is a zero-based index into mPrintReportPages; a bad index or a drawing error is
 * swallowed, so the page is left as it was.
 */
public void drawPage(PdfDocument.Page pdfPage, int pageNumber)
{
	try
	{
		
	
	mPrintReportPages.get(pageNumber).draw2PrintPDFCanvas( pdfPage.getCanvas());
	
	}
	catch (Exception ex)
	{
	}


}

public String getPrintDocumentName()
{
	return mPrintDocumentName;
}

/**
 * Outside preview and CSV mode, it hands a CustomPrintDocument to the print service. Otherwise it
 * calls the handler to build the report, draws each page onto a Canvas with no bitmap and closes
 * the CSV writer. Every exception is swallowed.
 */
public void printDocument(String printDocName, IPrintReportManagerEvents events,
		boolean isPreview)
{
	try
	{
			

		
		setPrintManagerEvent(events);
		isPreviewEnabled = isPreview;
		PrintManager printManager = null;
		// The print manager is fetched only when CSV mode is off, matching the only branch that
		// uses it.
		if (!mPrint2CSVFile) printManager = (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);
		//do not use print service if print to csv is requested.
		PrintAttributes pa;

		pa =
				(mOrientation == PrintReportManager.ORIENTATION.Portrait ? new PrintAttributes.Builder().setMediaSize(
						PrintAttributes.MediaSize.UNKNOWN_PORTRAIT).build() : new PrintAttributes.Builder().setMediaSize(
						PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE).build());

		mPrintDocumentName = printDocName;
		if (!isPreview && !mPrint2CSVFile)
		{
			CustomPrintDocument customPrintDocument = new CustomPrintDocument(
					mContext,
					this, false);
			mActivePrintJob = printManager.print(printDocName,
					customPrintDocument,
					pa);
		}
		else
		{
			try
			{
			mPrintReportManagerEvents.onPrintReport(this);
			// The loop uses the total count as indexes into mPrintReportPages, so the handler has
			// to run begin, the rows and end() for the two to agree.
			int cntPages = this.getTotalPrintPageCount();
			Canvas csvFileCanvas = new Canvas();


			for (int ind = 0; ind < cntPages; ind++)
			{

				ReportPage reportPage = mPrintReportPages.get(ind);
				reportPage.draw2PrintPDFCanvas( csvFileCanvas);

			}
			}
			finally
			{
			try
			{
				// Runs in finally so the writer is closed even when drawing throws; a failure to
				// close marks the CSV output as incomplete.
				if (mCSVFileWriter != null) mCSVFileWriter.close();
			}
			catch (Exception e)
			{
				mblnCSVOutputCompleted = false;
			}
			}
		}

		// In preview mode the handler has already run above, and showPreviewWindow runs it a
		// second time.
		if (isPreview)
		{
			showPreviewWindow(printDocName);
		}

	}
	catch (Exception e)
	{
	}
}

/**
 * Reuses the saved name and handler with preview off, so the job goes to the print service unless
 * CSV mode is on.
 */
public void printAfterPreview()
{
	printDocument(mPrintDocumentName, mPrintReportManagerEvents, false);
}

public Bitmap getPageBitmap(int pageNumber)
{

	// Unlike drawPage, an index out of range is not caught here.
	return mPrintReportPages.get(pageNumber).getPageBitmap();

}

public void enableFooter(boolean mIsFooterEnabled)
{
   mPageInfo.mIsFooterEnabled = mIsFooterEnabled;
}

public void enablePageNumbering(boolean isPageNumbered)
{
	mPageInfo.mISPageNumberingEnabled = isPageNumbered;
}


public void setFooterText(String mFooterText)
{
    mPageInfo.mFooterText = mFooterText;
    // Setting the text also turns the footer on, except in CSV mode where it turns the footer off.
    mPageInfo.mIsFooterEnabled = !mPrint2CSVFile;
}

/**
 * Sums the report pages of each container; the result is 0 when there are no containers.
 */
public int getTotalPrintPageCount()
{
    int count = 0;

    int cntPageContainers = mPageContainers.size();

    for(int ind = 0; ind < cntPageContainers; ind++)
    {
        PageContainer reportPageContainer = mPageContainers.get(ind);

        int reportPageCount = reportPageContainer.getReportPagesCount();
        count += reportPageCount;
    }

    return count;
}
    public void createNewRow()
    {
        mCurrentReportRow = new ReportRow(mContext);
        mCurrentReportRow.mPrint2CSVMode = mPrint2CSVFile;
    }

    /**
     * Stamps the table column index while a table is active. If the page refuses the row, a new
     * page is started, the header row is repeated first, and the row is then added; the result of
     * that second add is not checked.
     */
    public void addRow()
    {
        if(mTableColumnIndex != -1) mCurrentReportRow.mTableColumnIndex = mTableColumnIndex;
        boolean rowAddedInPage = mCurrentPageContainer.addReportRow(mCurrentReportRow);

        if (!rowAddedInPage)
        {
            startPage();
            if(mEnableTableHeaderRow && mTableHeaderRow != null) mCurrentPageContainer.addReportRow(mTableHeaderRow);
            mCurrentPageContainer.addReportRow(mCurrentReportRow);

        }

    }

    /**
     * Remembers the current row as the header and adds it to the current page without checking
     * whether it fits.
     */
    public void addTableHeaderRow()
    {
        if(mTableColumnIndex != -1) mCurrentReportRow.mTableColumnIndex = mTableColumnIndex;
        mTableHeaderRow = mCurrentReportRow;
        mCurrentPageContainer.addReportRow(mCurrentReportRow);
    }
    
    /**
     * The width is capped at the page width; the text size is stored as given.
     */
    public void createTextColumn(String columnText, int columnWidth, int textSize, int typeFace, int contentColor)
    {
        mCurrentReportColumn = new ReportColumn();
        mCurrentReportColumn.mPrint2CSVMode = mPrint2CSVFile;
        mCurrentReportColumn.mColText = columnText;
        mCurrentReportColumn.mContentColor = contentColor;
        mCurrentReportColumn.mTextTypeFace = typeFace;
        mCurrentReportColumn.mColWidth = getScaledColWidth(columnWidth);
        mCurrentReportColumn.mTextSize = textSize;
    }

    public void createTextColumn(String columnText, int columnWidth)
    {
        mCurrentReportColumn = new ReportColumn();
        mCurrentReportColumn.mPrint2CSVMode = mPrint2CSVFile;
        mCurrentReportColumn.mColText = columnText;
        mCurrentReportColumn.mColWidth = getScaledColWidth(columnWidth);       
    }

    /**
     * No width is set, so the width keeps the default of ReportColumn.
     */
    public void createTextColumn(String columnText)
    {
        mCurrentReportColumn = new ReportColumn();
        mCurrentReportColumn.mPrint2CSVMode = mPrint2CSVFile;
        mCurrentReportColumn.mColText = columnText;
    }

/**
 * A full-width line takes the page width; the height is always 10 and the border is turned off.
 */
public void createLineColumn(int mColWidth, int mLineThickness, boolean isFullWidth)
{
    ReportColumn newCol = new ReportColumn();
    newCol.mPrint2CSVMode = mPrint2CSVFile;

    if (!isFullWidth)
    {

        newCol.mColWidth = getScaledColWidth(mColWidth);
    }
    else
    {
        newCol.mColWidth = mPageInfo.getPageWidth();
    }

    newCol.mType = ReportColumn.COLTYPE.LINE;
    newCol.mIsColumnBorder = false;
    newCol.mColumnBorderThickness = 0;// no border
    newCol.mLineThickness = mLineThickness;
    newCol.setColHeight(10);
    mCurrentReportColumn = newCol;
}

/**
 * The column size is capped to the page first. Clipped mode crops the image, and the other mode
 * scales it keeping its aspect ratio. Whenever a new bitmap is made the source is recycled, so the
 * caller must not use it afterwards.
 */
public void createImageColumn(Bitmap image, int mColWidth, int mColHeight,
		boolean isClipped)
{
ReportColumn newCol = new ReportColumn();

newCol.mPrint2CSVMode = mPrint2CSVFile;

newCol.mType = ReportColumn.COLTYPE.IMAGE;
newCol.mAlignment = ReportColumn.ALIGNMENT.CENTER;
newCol.mColHeight = getScaledColHeight(mColHeight);
newCol.mColWidth = getScaledColWidth(mColWidth);

int imageWidth = image.getWidth();
int imageHeight = image.getHeight();

if(isClipped)
{
	if (imageHeight <= newCol.mColHeight && imageWidth <= newCol.mColWidth)
	{
		newCol.mImage = image;
	}
	else
	{
		// clip the bitmap to the column size
		int clipW = imageWidth > newCol.mColWidth ? newCol.mColWidth
				: imageWidth;
		int clipH = imageHeight > newCol.mColHeight ? newCol.mColHeight
				: imageHeight;

		// Crops from the top-left corner: a 500x300 image in a 200x200 column keeps its top-left
		// 200x200.
		newCol.mImage = Bitmap.createBitmap(image, 0, 0, clipW, clipH);
		image.recycle();
		
	}
}
else
{
	// This fit test and the factors below use the requested width and height, while the overflow
	// checks use the capped column size.
	if(imageHeight <= mColHeight && imageWidth <= mColWidth)
	{
		newCol.mImage = image;
	}
	else
	{
		float sH = 0.0F;
		float sW = 0.0F;
		
		if(imageHeight > newCol.mColHeight)
		{
			sH = (float)mColHeight/imageHeight;
		} 
		
		if(imageWidth > newCol.mColWidth)
		{
			sW = (float)mColWidth/imageWidth;
		} 
		
		float s = (sH == 0.0F) ? sW : ((sW == 0.0F) ? sH : Math.min(sH, sW));
		
			// Each factor stays 0 unless that side exceeds the column, and the smaller nonzero one wins.
			// Example: 400x200 into 200x200 gives sW 0.5, sH 0, s 0.5, so the bitmap becomes
			// 200x100.
			newCol.mImage =	Bitmap.createScaledBitmap(image, (int)(imageWidth * s),(int)(imageHeight * s) , true);
			
			image.recycle();
	
	}
}

mCurrentReportColumn = newCol;
}

/**
 * Appends the current column to the current row, so createNewRow must have run; calling it twice
 * appends the same column object twice.
 */
public void addCol()
{
    mCurrentReportRow.addCols(mCurrentReportColumn);
}

/**
 * Caps the width at the page width: with a page width of 595, a request of 900 gives 595 and a
 * request of 300 stays 300.
 */
private int getScaledColWidth(int width)
{
    int scaledWidth = width;
    int pageWidth = mPageInfo.getPageWidth();

    if (width > pageWidth)
    {
        scaledWidth = pageWidth * 1;
    }

    return scaledWidth;
}

/**
 * Caps the height at the page height in the same way as getScaledColWidth.
 */
private int getScaledColHeight(int height)
{
	int scaledHeight = height;
	int pageHeight = mPageInfo.getPageHeight();
	
	if(height > pageHeight)
	{
		scaledHeight = pageHeight * 1;
	}

	return scaledHeight;
}

public void enableColumnBorder(boolean enableColumnBorder, int colBorderThickness)
{
    mCurrentReportColumn.mIsColumnBorder = enableColumnBorder;
    mCurrentReportColumn.mColumnBorderThickness = colBorderThickness;
}

public void enableColumnBGColor(boolean enableColumnBG, int columnBGColor)
{
    mCurrentReportColumn.mFillColumnBG = enableColumnBG;
    mCurrentReportColumn.mColumnBGColor = columnBGColor;
}

public void colContentAlignment(ALIGNMENT colAlignment)
{

    if(colAlignment == ALIGNMENT.LEFT)
     mCurrentReportColumn.mAlignment = ReportColumn.ALIGNMENT.LEFT;
    else if(colAlignment == ALIGNMENT.RIGHT)
        mCurrentReportColumn.mAlignment = ReportColumn.ALIGNMENT.RIGHT;
    else
        mCurrentReportColumn.mAlignment = ReportColumn.ALIGNMENT.CENTER;
}

public void setTypeFace(Typeface typeface, int style)
{
    mCurrentReportColumn.mTypeFaceFamily = typeface;
    mCurrentReportColumn.mTextTypeFace = style;
}

public void setAntiAlias(boolean antiAlias)
{
    mCurrentReportColumn.mEnableAntiAlias = antiAlias;
}

@Deprecated
public void print()
{
}
    @Deprecated
public void save2PDF(String filePath, String fileName)
{
}
    @Deprecated
public String getPdfFilePath()
{
	return mPdfFilePath;
}
    @Deprecated
public void setPdfFilePath(String pdfFilePath)
{
	mPdfFilePath = pdfFilePath;
}

/**
 * Applies the orientation to the page info again before the handler builds the report; a Toast is
 * shown instead of the preview when there are no pages.
 */
public void showPreviewWindow(String printDocName)
{
    // The current orientation is applied to the page info again.
    setPageOrientation(mOrientation);
	mPrintReportManagerEvents.onPrintReport(this);
	int pages = getTotalPrintPageCount();
	if ( pages > 0)
	{
		PrintPreview preview = new PrintPreview(mContext, this);
        preview.show();
	}
	else
	{
        Toast.makeText(mContext, "No pages to preview... Try again.", Toast.LENGTH_LONG).show();
	}
}

/**
 * Only stored here and returned by getImageQuality.
 */
public void setImageQuality(int imageQuality)
{
	mImageQuality = imageQuality;
}

public int getImageQuality()
{
	return mImageQuality;
}

public int getPageWidth()
{
	int w = 0;

	w = mPageInfo.getPageWidth();
	
	return w;
}

public int getPageHeight()
{
	int h = 0;

	h = mPageInfo.getPageHeight();
	
	return h;

}

/**
 * Turns header repeats on and starts the column index at 0 for the rows that follow.
 */
public void beginTable()
{
    mEnableTableHeaderRow = true;
    mTableColumnIndex = 0;
}

/**
 * Stops header repeats; the header row stays remembered but is unused until the next beginTable.
 */
public void endTable()
{
    mEnableTableHeaderRow = false;
    mTableColumnIndex = -1;
}

public void setTableColumnIndex(int index)
{
    mTableColumnIndex = index;
}

    public void setFooterTextSize(int rate)
    {
        // -1 keeps the current footer size.
        if(rate != -1) mPageInfo.mFooterTextSize = rate;
    }

    // start a new page when less than half of the page height is left
    public void breakPage()
    {
        int heightLeft;
        heightLeft = mCurrentPageContainer.getRemainingPageHeight();
        double heightThreashold = mPageInfo.getPageHeight() * 0.50;

        if (heightLeft < heightThreashold)
        {
            startPage();
        }
    }

    /**
     * Replaces the current row and column with a one-column spacer row and adds it at once. The
     * width is capped, but the height is set directly and is not capped; the content color is
     * white.
     */
    public void createEmptyRow(int width, int height)
    {
        createNewRow();
        createLineColumn(width, 0, false);
        mCurrentReportColumn.mColHeight = height;
        mCurrentReportColumn.mContentColor = Color.WHITE;
        addCol();
        addRow();

    }

    /**
     * Each flag turns one side of the current column's border on or off.
     */
    public void setPartialBorder(boolean left, boolean top, boolean right, boolean bottom)
    {
        mCurrentReportColumn.mLeftBorder = left;
        mCurrentReportColumn.mTopBorder = top;
        mCurrentReportColumn.mRightBorder = right;
        mCurrentReportColumn.mBottomBorder = bottom;
    }



}
