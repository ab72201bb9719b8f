/*
 * Demonstrates the report manager. A view click creates a PrintReportManager and starts printing
 * with this activity as the event listener, and the onPrintReport callback lays out a sample
 * report. The report is built as rows of columns: after createNewRow, each column is created,
 * optionally styled, then added with addCol, and the row is closed with addRow. The cancel, finish
 * and failure callbacks take no action.
 */
package com.belnetra.printreportmanager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class MainActivity extends Activity implements IPrintReportManagerEvents {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Matches the public void method(View) shape that Android uses for layout click handlers; the
	 * title is fixed and the last argument is passed as true.
	 */
	public void printDocument(View view)
    {
        PrintReportManager printReportMgr;
        printReportMgr = new PrintReportManager(this);
        String title="Sample1";
        printReportMgr.printDocument(title, this, true);
	}

	/* (non-Javadoc)
	 * @see com.belnetra.printreportmanager.IPrintReportManagerEvents#onCancelPrint()
	 */
	@Override
	public void onCancelPrint() {
		
	}

	/* (non-Javadoc)
	 * @see com.belnetra.printreportmanager.IPrintReportManagerEvents#onFailedPrint()
	 */
	@Override
	public void onFailedPrint() {
		
	}

	/* (non-Javadoc)
	 * @see com.belnetra.printreportmanager.IPrintReportManagerEvents#onFinishPrint()
	 */
	@Override
	public void onFinishPrint() {
		
	}

	/* (non-Javadoc)
	 * @see com.belnetra.printreportmanager.IPrintReportManagerEvents#onPrintReport(com.belnetra.printreportmanager.PrintReportManager)
	 */
	@Override
	public boolean onPrintReport(PrintReportManager printReport) {
		// The sample sets up the page first, then calls begin(), adds all content, and calls end()
		// last.
		printReport.setPageMargins(0.5f,0.5f,0.5f,0.7f);
		printReport.begin();
		printReport.setFooterText("This is sample Footer Text This is sample Footer Text");
		printReport.createNewRow();
		
		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		// The column is given the bitmap's size, with 10 added to the height.
		printReport.createImageColumn(bitmap, bitmap.getWidth(), bitmap.getHeight()+10 , true);
		
		// Border and background settings come after the column they apply to and before its
		// addCol.
		printReport.enableColumnBorder(false, 0);
		printReport.addCol();
		String string= "Page Width" + printReport.getPageWidth();
		printReport.createTextColumn(string, 1000, 40, Paint.ANTI_ALIAS_FLAG, Color.BLACK);
		
		printReport.enableColumnBorder(true, 2);
		printReport.addCol();
		printReport.addRow();
		printReport.createNewRow();
		
		printReport.createLineColumn(400, 4, false);
		printReport.addCol();
		printReport.addRow();
		
		// Twelve rows, each holding ten text columns 72 wide and 10 high.
		for(int nRow = 0; nRow < 12; nRow++){
			printReport.createNewRow();
			for(int nCol = 0; nCol < 10; nCol++){
				String sTem = String.format("Column %d row %d", nCol+1, nRow+1);
				printReport.createTextColumn(sTem, 72, 10, Paint.ANTI_ALIAS_FLAG, Color.BLACK);
				printReport.addCol();
			}
			printReport.addRow();
		}
		
		for(int nRow = 0; nRow < 10; nRow++){
			printReport.createNewRow();
			// Rows 0, 3, 6 and 9 get 15 columns and the others get 10, which gives rows of uneven
			// length.
			int nCount = nRow % 3 == 0 ? 15 : 10;
			for(int nCol = 0; nCol < nCount; nCol++){
				String sTem = String.format("Column %d row %d", nCol+1, nRow+1);
				// Only the fifth column of each row gets the light gray background.
				if(nCol == 4){
					printReport.createTextColumn(sTem, 72, 10, Paint.ANTI_ALIAS_FLAG, Color.BLACK);
					printReport.enableColumnBGColor(true, Color.LTGRAY);
				} else {
					// Two text columns are created here before the single addCol below.
					printReport.createTextColumn(sTem, 30);
					printReport.createTextColumn(sTem, 40, 15, Paint.ANTI_ALIAS_FLAG, Color.BLACK);
				}
				printReport.addCol();
			}
			printReport.addRow();
		}
		
		printReport.end();
		
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Essential App", "On Resume");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("Essential App", "On Pause");
	}
}
