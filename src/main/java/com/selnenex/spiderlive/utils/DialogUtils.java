/*
 * Makes progress dialogs that record themselves in a static field when shown, so
 * closeLoadingDialog can dismiss the last one shown without the caller keeping a reference.
 */
package com.selnenex.spiderlive.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {
    /** The last dialog made here that was shown; closeLoadingDialog closes it. */
    private static Dialog loadingDialog;

    public static Dialog createLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context) {
            @Override
            public void show() {
                super.show();
                // Recorded only on show, so a dialog that is created but never shown is not
                // tracked, and a newer shown dialog replaces the older one.
                loadingDialog = this;
            }
        };
        dialog.setMessage("加载中...");
        return dialog;
    }

    public static void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public static Dialog createProgressDialog(Context context) {
        Dialog dialog = createLoadingDialog(context);
        // The dialog is shown here, so it is already recorded for closeLoadingDialog.
        dialog.show();
        return dialog;
    }
}
