// CommonLoading: a plain progress dialog.
package com.cg.baseproject.view.loading;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Wraps one dialog tied to the context given, and both calls check the dialog's state first.
 */
public class CommonLoading {
    private final ProgressDialog mDialog;

    public CommonLoading(Context context) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("加载中...");
    }

    public void showLoading() {
        // Repeat calls do nothing: two showLoading calls followed by one closeLoading leave it
        // hidden.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void closeLoading() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
