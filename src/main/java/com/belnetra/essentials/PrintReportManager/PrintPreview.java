/*
 * Shows a translucent dialog that previews the report one page bitmap at a time, fetched from
 * PrintReportManager by index. The constructor inflates the layout and sizes the image view by
 * orientation. onCreate then shows page 0 and wires Previous and Next, which move the index, clamp
 * it to the first and last page, and enable or disable the buttons to match. Print closes the
 * dialog and hands off to printAfterPreview, and Close only dismisses it.
 */
package com.belnetra.essentials.printreportmanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import com.belnetra.essentials.PrintReportManager.R;

public class PrintPreview extends Dialog {

	private Context mContext = null;
	private PrintReportManager mPrintReportManager = null; 
	private Button mBtnPrevious = null;
	private Button mBtnNext = null;
	private Button mBtnPrint = null;
	private ImageView mImgViewBitmap = null;	
	private int mCurrentPageIndex = 0;
	private int mTotalPreviewPages = 0; 
	private String mDocName = ""; 
	
	private PrintManager mAndroidPrintMgr = null;

	public PrintPreview(Context context, PrintReportManager mngr) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		
		setContentView(R.layout.print_manager_print_previewer);
		mContext = context;
		mPrintReportManager = mngr;
		mImgViewBitmap = (ImageView) findViewById(R.id.pm_previw_imagePreViewWnd);
		// Adds 10 pixels of padding above and below the page image.
		mImgViewBitmap.setPadding(0, 10, 0, 10);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// Fixed preview heights in pixels: 480 for portrait and 400 for landscape.
		if(mPrintReportManager.mOrientation == PrintReportManager.ORIENTATION.Portrait){
			mImgViewBitmap.getLayoutParams().height = 480;	
		}
		else {
			mImgViewBitmap.getLayoutParams().height = 400;
		}
		//Set your preview imageView frame here according to orientation for device
		mBtnPrevious = (Button) findViewById(R.id.pm_preview_previous);
		mBtnNext     = (Button) findViewById(R.id.pm_preview_next);
		mBtnPrint    = (Button) findViewById(R.id.pm_preview_print);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
					
		// The page count is read once here, so the buttons can only reach pages that existed when
		// the dialog was created.
		mTotalPreviewPages = mPrintReportManager.getTotalPrintPageCount();
		mCurrentPageIndex = 0; 
		Bitmap newBitmap = mPrintReportManager.getPageBitmap(mCurrentPageIndex);
	    
	    mImgViewBitmap.setImageBitmap(newBitmap);  	
			
		// Page 0 has no previous page, and Next is disabled when there is at most one page; for
		// example, a total of 1 gives 0 >= 0.
		mBtnPrevious.setEnabled(false);		
		if(mCurrentPageIndex >= mTotalPreviewPages -1){
			mBtnNext.setEnabled(false);
		}
		
		//set on click listeners to the preview layers
		mBtnPrevious.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{				
				Bitmap newBitMap = null;				
				// Going back always leaves a later page, so Next is re-enabled, and the index is
				// clamped at 0, where Previous is disabled. Example: with 3 pages, two presses
				// from page 2 reach page 0 and disable Previous.
				mCurrentPageIndex -= 1;
				mBtnNext.setEnabled(true);
				if(mCurrentPageIndex <= 0){								
					newBitMap = mPrintReportManager.getPageBitmap(0);
					mCurrentPageIndex = 0;						
					mBtnPrevious.setEnabled(false);
				}
				else {	    												
					newBitMap = mPrintReportManager.getPageBitmap(mCurrentPageIndex);					
					mBtnPrevious.setEnabled(true);
				}
				mImgViewBitmap.setImageBitmap(newBitMap);  	
			}
		});

		mBtnNext.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				Bitmap newBitMap = null;
												
				// Mirrors Previous: the index is clamped at the last page, total − 1, where Next
				// is disabled.
				mCurrentPageIndex += 1;
				mBtnPrevious.setEnabled(true);
				if(mCurrentPageIndex >= (mTotalPreviewPages - 1))
				{				    				    				    							
					newBitMap = mPrintReportManager.getPageBitmap(mTotalPreviewPages - 1);
					mCurrentPageIndex = mTotalPreviewPages - 1;			
					mBtnNext.setEnabled(false);
				}
				else {																								
					newBitMap = mPrintReportManager.getPageBitmap(mCurrentPageIndex);
					mBtnNext.setEnabled(true);
				}				
				mImgViewBitmap.setImageBitmap(newBitMap);				
			}
		});
		
	
	    mBtnPrint.setOnClickListener(new View.OnClickListener() 
	    {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before printing starts.
				dismiss();			
				mPrintReportManager.printAfterPreview();				
			}
		});
	    
	    //close dialog button 
	    Button btnClose = (Button) findViewById(R.id.pm_preview_close);
	    btnClose.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) {
				dismiss();				
			}
		});
	}
}
