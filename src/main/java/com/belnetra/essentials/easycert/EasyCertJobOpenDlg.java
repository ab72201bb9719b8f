/*
 * Presents a dialog listing the saved EasyCert job names in a single-choice list and hands the
 * chosen name to a listener supplied by the caller. The constructor first finds the views, then
 * attaches the button handlers, then fills the list from EasyCertDatabase; the later steps use the
 * views found in init. Open reads which row is ticked, closes the dialog and passes that job's
 * name on. With nothing ticked it only shows a toast.
 */
package com.belnetra.essentials.easycert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetra.essentials.ListView.ListArrayAdapter;
import com.belnetra.essentials.R;

/**
 * This class contains methods to manage the EasyCert Job open prompt.
 *
 */
public class EasyCertJobOpenDlg extends Dialog {
    ListView mListJobs;
    Button mBtnOpen, mBtnClose;
    EditText mEdtJobName;
    TextView mTxtTitle;
    String[] mJobNames = null,mArrJobNames;
    /**
     * Timestamps of the latest Open click, used to ignore repeat clicks that come within one
     * second.
     */
    long mStartTime_Read, mEndTime_Read;
    Context mContext;

    IValidateJobOpenDlgListener mListener;
    public EasyCertJobOpenDlg(Context context) {
        super(context, R.style.DialogAnimation);
        mContext = context;
        init();
        addControlListeners();
        initList();
    }

    private void init() {
        setContentView(R.layout.easycert_save_open_layout);
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mListJobs = (ListView) findViewById(R.id.ListView_Jobs);
        mTxtTitle = (TextView) findViewById(R.id.textCaption);
        mEdtJobName = (EditText) findViewById(R.id.edtJobName);
        mBtnOpen = (Button) findViewById(R.id.buttonOpen);
        mBtnClose = (Button) findViewById(R.id.buttonClose);

        // Single-choice mode lets getCheckedItemPosition report the one ticked row, which onOpen
        // reads.
        mListJobs.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListJobs.setClickable(true);


    }

    public void initList()
    {
        EasyCertDatabase easyCertDB = new EasyCertDatabase(mContext);
        // When the database returns null, no adapter is set and the list stays empty, so Open can
        // only show the select-a-job toast.
        mArrJobNames = easyCertDB.getAllJobNames();
        if (mArrJobNames != null)
        {
            ListArrayAdapter listArrayAdapter = new ListArrayAdapter(mContext, android.R.layout.simple_list_item_single_choice,mArrJobNames);
            mListJobs.setAdapter(listArrayAdapter);
        }
    }

    private void addControlListeners() {

        mBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartTime_Read = System.currentTimeMillis();
                // The first click passes because mEndTime_Read starts at 0. If a previous click
                // ended at 5000 ms and a new one comes at 5600 ms, the gap is 600, not over 1000,
                // so the new click is skipped. mEndTime_Read is updated even on skipped clicks, so
                // rapid tapping keeps being ignored.
                if (mEndTime_Read == 0 || (mStartTime_Read - mEndTime_Read) > 1000)
                    onOpen();
                mEndTime_Read = System.currentTimeMillis();
            }
        });

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void onOpen() {
        // getCheckedItemPosition returns -1 when no row is checked. Otherwise the position indexes
        // mArrJobNames directly, because the adapter was built from that same array.
        int listPos = mListJobs.getCheckedItemPosition();
        if (listPos > -1) {
            String JPattern = mArrJobNames[listPos];
            // The dialog closes first, then the listener set through setDlgListener receives the
            // job name.
            dismiss();
            mListener.onOpen(JPattern);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.validate_select_job_msg), Toast.LENGTH_SHORT).show();
        }
    }

    public void setDlgListener(IValidateJobOpenDlgListener listener)
    {
        mListener = listener;
    }
    public interface IValidateJobOpenDlgListener{
        public void onOpen(String JobName);
    }
}
