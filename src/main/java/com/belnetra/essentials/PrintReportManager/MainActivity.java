/*
 * Demo activity that starts a print through PrintReportManager and builds a sample report when
 * onPrintReport is called. printDocument creates the manager and passes the activity to it along
 * with a document name. The report is assembled between begin() and end() as rows of columns. Each
 * column is created, optionally styled, and then added with addCol, and each row is closed with
 * addRow. The cancel, finish and failure callbacks do nothing.
 */
package com.belnetra.essentials.printreportmanager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.belnetra.essentials.PrintReportManager.R;

public class MainActivity extends Activity implements IPrintReportManagerEvents {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The View parameter matches the signature Android uses for handlers wired through a layout's
     * onClick attribute.
     */
    public void printDocument(View view){
        PrintReportManager printReportManager=new PrintReportManager(this);
        printReportManager.printDocument("Sample1",this,true);
     }

    @Override
    public void onCancelPrint() {

    }
    //Triggered by PrintreportManager to get the Report content to print.
    @Override
    public boolean onPrintReport(PrintReportManager printReportManager) {
        //set the Page margin
        float topMargin=0.5f;
        float bottomMargin=0.7f;
        float leftMargin=0.5f;
        float rightMargin=0.5f;
        // Margins are passed in left, top, right, bottom order, which differs from the order the
        // variables are declared in.
        printReportManager.setPageMargins(leftMargin,topMargin,rightMargin,bottomMargin);

        //set the Footer Text

        printReportManager.begin();
        printReportManager.setFooterText("This is sample Footer Text This is sample Footer Text");

        printReportManager.createNewRow();
        Bitmap bmlogo= BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // The image column is given the bitmap's own width and its height plus 10.
        printReportManager.createImageColumn(bmlogo, bmlogo.getWidth(), bmlogo.getHeight()+10,true);
        // Styling calls come after a column is created and before addCol adds it.
        printReportManager.enableColumnBorder(false, 0);
        printReportManager.addCol();

        printReportManager.createTextColumn("Page Width"+ printReportManager.getPageWidth(), 1000, 40, 1, Color.BLACK);
        printReportManager.enableColumnBorder(true, 2);
        printReportManager.addCol();

        printReportManager.addRow();

        printReportManager.createNewRow();
        printReportManager.createLineColumn( 400, 4, false);
        printReportManager.addCol();
        printReportManager.addRow();

        // Builds a uniform block of 12 rows with 10 text columns each.
        for (int row=0; row<12; row++){
            printReportManager.createNewRow();
            for (int col=0; col<10; col++) {
                String data=String.format("Column %d row %d",(col+1),(row+1));
                printReportManager.createTextColumn(data,72,10,2,Color.BLACK);
                printReportManager.addCol();
            }
            printReportManager.addRow();
        }

        // Rows where row % 3 is 0 (rows 0, 3, 6 and 9) get 15 columns; all other rows get 10.
        for (int row=0; row<10; row++){
            printReportManager.createNewRow();
            int columnCount=10;
            if(row%3==0)
                columnCount=15;
            for (int col=0; col<columnCount; col++) {
                String data=String.format("Column %d row %d",(col+1),(row+1));
                // The fifth column (index 4) uses the longer createTextColumn form and also gets a
                // light grey background.
                if(col==4){
                    printReportManager.createTextColumn(data,72,10,2,Color.BLACK);
                    printReportManager.enableColumnBGColor(true,Color.LTGRAY);
                }else{
                    // Two columns are created here before the single addCol that follows.
                    printReportManager.createTextColumn(data,30);
                    printReportManager.createTextColumn(data,40,15,2,Color.BLACK);
                }
                printReportManager.addCol();
            }
            printReportManager.addRow();
        }

        printReportManager.end();
        return true;
    }

    @Override
    public void onFinishPrint() {

    }

    @Override
    public void onFailedPrint() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Essential App","On Resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Essential App","On Pause");
    }
}
