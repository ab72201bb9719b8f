/*
 * A dialog that previews report pages one bitmap at a time, asking the PrintReportManager for the
 * page count and for each page's bitmap by zero-based index. The constructor inflates the layout
 * and finds the views, so onCreate can read the count, show page 0 and wire the buttons. Previous
 * and Next move one shared index, clamp it to the range 0 to count minus one, and enable or
 * disable each button at the ends. Print dismisses the dialog and then hands control back to the
 * manager.
 */
package com.belnetra.printreportmanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

/**
 * A dialog box which shows the print preview images and some controls
 *
 */

public class PrintPreview extends Dialog {

    private PrintReportManager mPrintReportManager = null;
    private Button mBtnPrevious = null;
    private Button mBtnNext = null;
    private Button mBtnPrint = null;
    private ImageView mImgViewBitmap = null;
    /**
     * Zero-based index of the page on screen; both navigation handlers change it and then clamp
     * it.
     */
    private int mCurrentPageIndex = 0;
    private int mTotalPreviewPages = 0;

    public PrintPreview(Context context, PrintReportManager printReportManager) {
        super(context, R.style.DialogAnimation);
        setContentView(R.layout.print_manager_print_previewer);

        mPrintReportManager = printReportManager;

        mImgViewBitmap = (ImageView) findViewById(R.id.pm_previw_imagePreViewWnd);
        mImgViewBitmap.setPadding(0, 10, 0, 10);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Portrait previews get a taller image view (480) than landscape ones (400); the layout
        // params exist only because setContentView ran first.
        if (mPrintReportManager.mOrientation == PrintReportManager.ORIENTATION.Portrait) {
            mImgViewBitmap.getLayoutParams().height = 480;
        } else {
            mImgViewBitmap.getLayoutParams().height = 400;
        }

        mBtnPrevious = (Button) findViewById(R.id.pm_preview_previous);
        mBtnNext = (Button) findViewById(R.id.pm_preview_next);
        mBtnPrint = (Button) findViewById(R.id.pm_preview_print);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The count is read once here, so the navigation bounds do not follow later changes to the
        // manager's pages.
        mTotalPreviewPages = mPrintReportManager.getTotalPrintPageCount();
        mCurrentPageIndex = 0;
        Bitmap pageBitmap = mPrintReportManager.getPageBitmap(mCurrentPageIndex);
        mImgViewBitmap.setImageBitmap(pageBitmap);

        mBtnPrevious.setEnabled(false);
        // With a single page, index 0 is already the last one (0 >= 0), so Next starts disabled
        // along with Previous; a count of zero also disables it (0 >= -1).
        if (mCurrentPageIndex >= (mTotalPreviewPages - 1)) {
            mBtnNext.setEnabled(false);
        }

        mBtnPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bitmap pageBitmap = null;
                mCurrentPageIndex--;
                mBtnNext.setEnabled(true);
                // Stepping below zero is clamped back to page 0, and Previous is disabled because
                // no earlier page exists.
                if (mCurrentPageIndex <= 0) {
                    pageBitmap = mPrintReportManager.getPageBitmap(0);
                    mCurrentPageIndex = 0;
                    mBtnPrevious.setEnabled(false);
                } else {
                    pageBitmap = mPrintReportManager.getPageBitmap(mCurrentPageIndex);
                    mBtnPrevious.setEnabled(true);
                }
                mImgViewBitmap.setImageBitmap(pageBitmap);
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bitmap pageBitmap = null;
                mCurrentPageIndex++;
                mBtnPrevious.setEnabled(true);

                // Example: with 3 pages, moving on from index 1 gives 2, which equals 3 - 1, so
                // page 2 is shown and Next is disabled.
                if (mCurrentPageIndex >= (mTotalPreviewPages - 1)) {
                    pageBitmap = mPrintReportManager.getPageBitmap(mTotalPreviewPages - 1);
                    mCurrentPageIndex = mTotalPreviewPages - 1;
                    mBtnNext.setEnabled(false);
                } else {
                    pageBitmap = mPrintReportManager.getPageBitmap(mCurrentPageIndex);
                    mBtnNext.setEnabled(true);
                }
                mImgViewBitmap.setImageBitmap(pageBitmap);
            }
        });

        mBtnPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The preview closes before printAfterPreview runs.
                dismiss();
                mPrintReportManager.printAfterPreview();
            }
        });

        Button btnClose = (Button) findViewById(R.id.pm_preview_close);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
