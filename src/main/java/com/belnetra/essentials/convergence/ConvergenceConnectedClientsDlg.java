/*
 * Shows a read-only three-column grid listing the client address strings handed to the
 * constructor, one row per entry, with a running number and a fixed "Connected" status. The
 * constructor wires everything in sequence: initDialog inflates the layout and finds the grid and
 * the Close button, initListeners hooks Close to dismiss, and AddAllRecords rebuilds the columns
 * through prepareTable before adding one row per entry. Touches on the dialog, and clicks or long
 * clicks on grid header cells, restart the auto log-off timer when the hosting context implements
 * IAutoLogOff.
 */
package com.belnetra.essentials.convergence;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belnetra.essentials.R;
import com.belnetra.essentials.datagridcontrol.ColumnInfo;
import com.belnetra.essentials.datagridcontrol.DataGridCtrl;
import com.belnetra.essentials.datagridcontrol.IGridCtrlEvents;
import com.belnetra.essentials.modaldialog.IAutoLogOff;

import java.util.ArrayList;

public class ConvergenceConnectedClientsDlg extends Dialog implements IGridCtrlEvents{
	public DataGridCtrl mGridCtrl = null;
	public ArrayList<String> mListGridHeaderLabels = new ArrayList<String>(); 
	protected int nRowCount = -1;
	protected int mRecCount = 0;
	Context mContext = null;
	public Button mbtnClose;
	ArrayList<String> mConnectedClients = null;
	
	public ConvergenceConnectedClientsDlg(Context context, ArrayList<String> ConnectedClients) {
		super(context, R.style.DialogAnimation);
		mContext = context;
		mConnectedClients = ConnectedClients;
		initDialog();
		initListeners();
		prepareTable();
		AddAllRecords();
	}
	
	private void initDialog() {
		setContentView(R.layout.convergence_connectedclients_info);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().windowAnimations =
			R.style.DialogAnimation;
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// The grid and button lookups must follow setContentView, and initListeners relies on
		// mbtnClose being set here, which is why the constructor calls this method first.
		mGridCtrl = (DataGridCtrl) findViewById(R.id.ConnectedClients_gridcontrol);
		mGridCtrl.EnableAsyncRowFillMode(true);
		mbtnClose = (Button) findViewById(R.id.btnClose);
		// Registering this dialog as listener for both data rows and fixed rows routes the
		// header-cell callbacks at the end of this class to it.
		mGridCtrl.setDataRowGridCellEventListner(this);
		mGridCtrl.setFixedRowGridCellEventListner(this);
	}
	
	/**
	 * Method which prepares the columns & headers of table.
	 */
	public void prepareTable() {
		// The header list is refilled first because the column loop below creates exactly one
		// column per label, three in all.
		updateTableHeaderLabels();
		int nColumnCount = mGridCtrl.getColumnCount();
		if (nColumnCount > 0) {
			for (int i = 0; i <= nColumnCount; i++) {
				mGridCtrl.deleteLastColumn();
			}
		}
		// Clearing the columns and both kinds of rows, and resetting the counters, leaves an empty
		// grid, so calling this again rebuilds the table rather than appending to it.
		mGridCtrl.deleteAllColumns();
		mGridCtrl.deleteAllFixedRows();
		mGridCtrl.deleteAllDataRows();
		nRowCount = -1;
		mRecCount = 0;
		for (int i = 0; i < mListGridHeaderLabels.size(); i++) {
			ColumnInfo colInfo = new ColumnInfo();
			colInfo.type = ColumnInfo.ColumnType.COLTYPE_READONLY;
			// Widths are set by index: 80 for the number, 180 for the info and 120 for the status
			// column.
			if (i == 0) {
				colInfo.width = 80;
			}
			else if (i == 1) {
				colInfo.width = 180;
			}
			else if (i == 2) {
				colInfo.width = 120;
			}
			colInfo.alignment = Gravity.CENTER;
			colInfo.colName = mListGridHeaderLabels.get(i);
			mGridCtrl.addColumn(colInfo);
		}
	}
	
	/**
	 * Method which updates the Column Headers of List View. 
	 */
	public void updateTableHeaderLabels() {
		mListGridHeaderLabels.clear();			
		mListGridHeaderLabels.add("S.NO");
		mListGridHeaderLabels.add("Info");
		mListGridHeaderLabels.add("Status");		
	}
	
	/**
	 * Method which adds the records to display.
	 */
	public void AddAllRecords() {
		// Resetting the table first means each call shows only the current list; with an empty
		// list the grid keeps just its header columns.
		prepareTable();
		String szText;
		for (int j = 0; j < mConnectedClients.size(); j++) {
			// setRow makes the new row current, which the helper relies on, since it only selects
			// columns before writing text.
			int nrow = mGridCtrl.addRow();
			mGridCtrl.setRow(nrow);
			szText = mConnectedClients.get(j);
			AddConnectedClientsToGridview(szText, nrow);
		}
	}
	
	/**
	 * Method which adds the records to grid.
	 * @param szClientInfo
	 * @param nrow
	 */
	public void AddConnectedClientsToGridview(String szClientInfo, int nrow) {
		String szStatus = "Connected";
		String szText = "";
		int nTextColor;
		// Only column indices 0 to 2 are written, and every cell gets white text.
		int nColCount = mGridCtrl.getColumnCount();
		for (int j = 0; j < nColCount; j++) {
			nTextColor = Color.rgb(255, 255, 255);
			if (j == 0) {
				mGridCtrl.setCol(j);
				// The number shown is the row index plus one, so row 0 reads "1" and row 4 reads
				// "5".
				szText = String.format("%d", (Integer) (nrow + 1));
				mGridCtrl.setText(szText, nTextColor);
			}
			else if (j == 1) {
				mGridCtrl.setCol(j);		
				szText = szClientInfo;
				mGridCtrl.setText(szText, nTextColor);
			}
			else if (j == 2) {
				mGridCtrl.setCol(j);		
				szText = szStatus;
				mGridCtrl.setText(szText, nTextColor);
			} 
		} // for col
	}
	/**
	 * Method to Define Listeners for all the widgets.
	 */
	private void initListeners() {
		mbtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any failure, including a context that does not implement IAutoLogOff, is swallowed so
		// that the touch is still passed on to the base class.
		try {
			IAutoLogOff autologoff = null;
			autologoff = (IAutoLogOff) mContext;
			autologoff.startAutoLogOffTimer();
		}
		catch(Exception ex) {
			
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean OnClickHeaderCell(int nCol, String szColName, View view) {
		// Header clicks only restart the timer and report false back to the grid control; the
		// long-click handler below does the same.
		try {
			IAutoLogOff autologoff = null;
			autologoff = (IAutoLogOff) mContext;
			autologoff.startAutoLogOffTimer();
		}
		catch(Exception ex) {
			
		}
		return false;
	}

	@Override
	public boolean OnLongClickHeaderCell(int nCol, String szColName, View view) {
		try {
			IAutoLogOff autologoff = null;
			autologoff = (IAutoLogOff) mContext;
			autologoff.startAutoLogOffTimer();
		}
		catch(Exception ex) {
			
		}
		return false;
	}
}
