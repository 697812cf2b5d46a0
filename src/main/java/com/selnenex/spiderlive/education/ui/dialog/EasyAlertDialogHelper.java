/*
 * Builds and shows an alert with a single positive button, whose click closes the dialog and then
 * runs the caller's listener.
 */
package com.selnenex.spiderlive.education.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class EasyAlertDialogHelper {

    /**
     * Shows a dialog with one button; the button closes it, then calls listener if there is one.
     */
    public static void showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
                                           CharSequence buttonText, boolean cancelable,
                                           final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, null)
                .create();
        dialog.show();
        // getButton only returns the button once the dialog is shown, so this must come after
        // show(). Replacing the button's click listener also drops the dialog's own automatic
        // dismiss, which is why dismiss is called explicitly below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
