/*
 * A dialog that collects the job files to export and passes them, with both checkbox states, to
 * EssentialsFrame.onExport. While "export current job" is checked, the list shows only the current
 * document's job path and the Browse button is disabled. When it is unchecked, Browse opens a
 * multi-select browser for .ezm files, and the chosen paths replace the list. Export reads the
 * paths back from the ListView, dismisses the dialog and calls onExport; if the list is empty it
 * shows a message instead. The paths are shared through filepathnames.
 */
package com.belnetra.essentials.dataManage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;
import com.belnetra.essentials.filebrowser.FileBrowser;
import com.belnetra.essentials.filebrowser.FileDetails;

import java.util.ArrayList;

public class ExportJob extends Dialog {
	
	public static String EXPORT_JOB_SECTION = "EXPORT_JOB";
	public static String LAST_USED_EXPORT_JOB_PATH = "LAST_USED_EXPORT_JOB_PATH";
	
	private EssentialsFrame mEssentialsFrame;
	
	private ListView mListJobPath;
	private ArrayAdapter<String> mAdapter = null;
	private ArrayList<String> filepathnames;
	private CheckBox mExportCurrJob,mUseCurrWorkSpace;
	private EditText mEditJobPath;
	private Button mBrowseJob;
	
	public ExportJob(Context context) {
		// Uses a translucent theme with no title bar; the size is set to wrap content in onCreate.
		super(context,android.R.style.Theme_Translucent_NoTitleBar);
		mEssentialsFrame = (EssentialsFrame)context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_preferences_data_export_job);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
		mExportCurrJob = (CheckBox)findViewById(R.id.export_current_job);
		mUseCurrWorkSpace = (CheckBox)findViewById(R.id.use_current_workspace);
		mBrowseJob = (Button)findViewById(R.id.browse_export_job);
		mListJobPath = (ListView)findViewById(R.id.export_job_listview);
		((Button)findViewById(R.id.export_job)).setOnClickListener(btnClickListner);
		((Button)findViewById(R.id.export_cancel)).setOnClickListener(btnClickListner);
		mBrowseJob.setOnClickListener(btnClickListner);
		mExportCurrJob.setOnCheckedChangeListener(checkChangeListner);
		mUseCurrWorkSpace.setOnCheckedChangeListener(checkChangeListner);
		// The listener is attached first, so when this call changes the checkbox state it runs
		// onCheckExportCurrJob. That fills the list and creates filepathnames, which onBrowseJob
		// later clears and refills.
		mExportCurrJob.setChecked(true);
	}
	
	protected void onBrowseJob(){
		String[] ex={"ezm"};
		FileBrowser fileBrowser = new FileBrowser(this.getContext(),true);
		fileBrowser.setFileExtensions(ex);
		fileBrowser.setExtension(ex[0]);
		fileBrowser.setPath(mEssentialsFrame.getDBManager().getApplicationProfileManager().getJobFilePath());
		int mode = FileBrowser.FILE_OPEN_MULTISELECT;
		String header = getContext().getResources().getString(R.string.ExportJob_MSG);
		String button = getContext().getResources().getString(R.string.OK);
		// The choice is read from the return value here, not from a listener as in the export
		// classes.
		FileBrowser.ReturnCodes code = fileBrowser.openFileBrowser(mode, header, button);
		if (code == FileBrowser.ReturnCodes.RETURN_CANCEL) {
			return;
		}
		if (code == FileBrowser.ReturnCodes.RETURN_FILEOPEN) {
			ArrayList<FileDetails> files = fileBrowser.getSelctedFiles();
			// An empty selection keeps the previous list unchanged.
			if (files.size() > 0) {
				filepathnames.clear();
				for (int i = 0; i < files.size(); i++) {
					FileDetails details = files.get(i);
					filepathnames.add(details.mFilePath);
				}
				// filepathnames was already dereferenced above, so this test never skips the
				// adapter update.
				if (null != filepathnames) {
					mAdapter = new ListArrayAdapter(getContext(),
							R.layout.simple_list_item,
							filepathnames);
					mListJobPath.setAdapter(mAdapter);
				}
			}
		}
	}
	
	
	private View.OnClickListener btnClickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.export_job){
				onExport();
			} else if(v.getId() == R.id.browse_export_job){
				onBrowseJob();
			} else if(v.getId() == R.id.export_cancel){
				OnCancel();
			}
		}
	};
	
	protected void OnCancel() {
		dismiss();
	}

	protected void onExport(){
		// The paths are counted and read back from the ListView's adapter, not from filepathnames.
		// For example, two rows become a two-element array in list order.
		int nTotalItems = mListJobPath.getCount();
		if(0 < nTotalItems){
			String[]files= new String[nTotalItems];
			for(int i=0;i<nTotalItems;i++){
				files[i] = (String)mListJobPath.getItemAtPosition(i);
			}
			if(!mExportCurrJob.isChecked() && (nTotalItems < 0)){
				String msg = getContext().getResources().getString(R.string.ExportJob_MSG2);
				Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
				return;
			}
			// The dialog is dismissed before the export is handed to EssentialsFrame.
			dismiss();
			mEssentialsFrame.onExport(files,mExportCurrJob.isChecked(),mUseCurrWorkSpace.isChecked());
		}else{
			String msg = getContext().getResources().getString(R.string.ExportJob_MSG1);
			Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
		}
	}
	
	private CheckBox.OnCheckedChangeListener checkChangeListner = new CheckBox.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(buttonView.getId() == R.id.export_current_job){
				onCheckExportCurrJob(isChecked);
			}else if(buttonView.getId() == R.id.use_current_workspace){
				onCheckUseCurrWorkSpace(isChecked);
			}
		}
	};
	
	/**
	 * Checking disables Browse and forces the workspace box checked and disabled. Unchecking
	 * re-enables both controls but keeps the current list until Browse replaces it. A null job
	 * path leaves the ListView on its previous adapter, even though filepathnames is reset to
	 * empty.
	 */
	protected void onCheckExportCurrJob(boolean isChecked) {
		mBrowseJob.setEnabled(!isChecked);
		mUseCurrWorkSpace.setChecked(isChecked);
		mUseCurrWorkSpace.setEnabled(!isChecked);
		if(isChecked){
			String jobPath = mEssentialsFrame.getDocument().getJobFilePath();
			filepathnames = new ArrayList<String>();
			if(null != jobPath){
				filepathnames.add(jobPath);
				mAdapter = new ListArrayAdapter(getContext(),
						R.layout.simple_list_item,
						filepathnames);
				mListJobPath.setAdapter(mAdapter);
			}	
		}
	}
	
	/**
	 * The body is empty; the workspace checkbox is read only when onExport runs.
	 */
	protected void onCheckUseCurrWorkSpace(boolean checked){
		
	}
}
