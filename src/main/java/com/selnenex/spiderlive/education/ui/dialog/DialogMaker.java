package com.selnenex.spiderlive.education.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.selnenex.spiderlive.collector.ActivityCollector;

/**
 * The one loading dialog of the IM link's states.
 */
public class DialogMaker {
    private static ProgressDialog progressDialog;

    /**
     * Shows message in the loading dialog, opening it over the top screen when it is not showing.
     */
    public static void updateLoadingMessage(String message) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            Activity top = ActivityCollector.getTopActivity();
            if (top == null) {
                return;
            }
            progressDialog = new ProgressDialog(top);
            progressDialog.show();
        }
        progressDialog.setMessage(message);
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
