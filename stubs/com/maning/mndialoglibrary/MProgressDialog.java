// Stand-in for the maning dialog library's MProgressDialog: a one-at-a-time progress dialog behind two
// static calls.
package com.maning.mndialoglibrary;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows at most one progress dialog at a time.
 */
public final class MProgressDialog {
    private static ProgressDialog dialog;

    private MProgressDialog() {
    }

    /** Shows a spinner with message over context's window, replacing any dialog still shown. */
    public static void showProgress(Context context, String message) {
        dismissProgress();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Closes the dialog if one shows; does nothing otherwise. */
    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
