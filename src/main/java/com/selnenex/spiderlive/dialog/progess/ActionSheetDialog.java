/*
 * Builder-style wrapper around a Dialog: builder must be called first, since it inflates the
 * layout and creates the dialog that every other method uses. addSheetItem then appends rows to
 * sheet_layout, and show displays the dialog pinned to the bottom at full width. A row click or
 * the cancel view dismisses it.
 */
package com.selnenex.spiderlive.dialog.progess;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenex.spiderlive.R;

/**
 * A sheet of choices at the bottom of the screen with a cancel row.
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout sheet_layout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling it again builds a new dialog with an empty sheet; rows added before go with the old
     * dialog.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.action_sheet_dialog, null);
        sheet_layout = (LinearLayout) view.findViewById(R.id.sheet_layout);
        view.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is read at click time; it is assigned a few lines below, before any click
                // can happen.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * color is a colour value, or null for the default text colour. which counts from 1.
     */
    public ActionSheetDialog addSheetItem(String strItem, Integer color, final OnSheetItemClickListener listener) {
        // Counted from the rows already present, so the third call gives 3.
        final int which = sheet_layout.getChildCount() + 1;
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.action_sheet_dialog_item, sheet_layout, false);
        item.setText(strItem);
        if (color != null) {
            item.setTextColor(color);
        }
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener; a null listener throws here, after the
                // dismissal.
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        sheet_layout.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
