/*
 * Holds a Context and an optional UserManagerDlg. close forwards to the dialog only when one was
 * given, while getView returns null and update does nothing by default.
 */
package com.belnetra.essentials.useraccessmanager;

import android.content.Context;
import android.view.View;

public class BaseUserManager {
    private Context mContext;
    private UserManagerDlg mUMdialog;

    public BaseUserManager(Context context) {
        mUMdialog = null;

       mContext = context;
    }

    public BaseUserManager(Context context, UserManagerDlg dialog) {
        mContext = context;
        mUMdialog = dialog;

    }

    public void close() {
        if(mUMdialog!=null) {
            mUMdialog.close();
        }
    }

    public View getView() {
        return null;
    }

    public void update() {

    }
}
