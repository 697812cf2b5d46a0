/*
 * Asks the user about an update and reports the choice by posting a plain String to the default
 * EventBus, so any subscriber there acts on it; only the cancel button also closes the dialog.
 */
package com.selnenex.spiderlive.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selnenex.spiderlive.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks whether to update; OK posts "update_ok", cancel posts "update_cancle" and dismisses.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    /**
     * Public so callers can set the heading and message after construction.
     */
    public TextView title_tv, content_tv;

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.update_dialog);
        title_tv = (TextView) findViewById(R.id.title_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        findViewById(R.id.update_ok).setOnClickListener(this);
        findViewById(R.id.update_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // OK leaves the dialog showing; only the update_cancle branch calls dismiss.
        switch (v.getId()) {
            case R.id.update_ok:
                EventBus.getDefault().post("update_ok");
                break;
            case R.id.update_cancle:
                EventBus.getDefault().post("update_cancle");
                dismiss();
                break;
        }
    }
}
