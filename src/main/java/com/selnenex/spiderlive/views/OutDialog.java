/*
 * A one-button dialog that shows a message. Confirming dismisses it and finishes the Activity it
 * was created with, so the context passed in must be an Activity or the cast in onClick throws
 * ClassCastException. The views are looked up in onCreate, which Dialog runs when it is first
 * shown, so the content text must be given through the constructor.
 */
package com.selnenex.spiderlive.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnenex.spiderlive.R;

public class OutDialog extends Dialog implements View.OnClickListener {

    private String content;
    private TextView content_tv;
    private TextView affirm_btn;
    private Context mContext;

    public OutDialog(Context context, String content) {
        super(context);
        this.content = content;
        mContext = context;
    }

    public OutDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.content = content;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.out_dialog_layout);
        content_tv = (TextView) findViewById(R.id.content_tv_out);
        // The message text also gets this listener, but onClick only handles the confirm button.
        content_tv.setOnClickListener(this);

        affirm_btn = (TextView) findViewById(R.id.affirm_btn_sure);
        affirm_btn.setOnClickListener(this);

        content_tv.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.affirm_btn_sure:
                // Dismissing before finishing closes the dialog while its window is still attached
                // to the Activity.
                dismiss();
                Activity activity  = (Activity) mContext;
                activity.finish();
                break;
        }
    }
}
