/*
 * A confirm and cancel dialog whose confirm button posts the type string on the default EventBus.
 * Any subscriber to String events receives it; the dialog then closes. Cancel just closes the
 * dialog without posting. The message and type come from the constructor and are applied in
 * onCreate, which Dialog runs when it is first shown. With the three-argument constructor, content
 * and type are left null.
 */
package com.selnenex.spiderlive.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnenex.spiderlive.R;

import org.greenrobot.eventbus.EventBus;

public class TextDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String type;
    private TextView content_tv;
    private TextView affirm_btn;
    private TextView cancle_btn;
    private Context context;

    public TextDialog(Context context, String content,String type) {
        super(context);
        this.context = context;
        this.content = content;
        this.type = type;
    }

    public TextDialog(Context context, int themeResId, String content,String type) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_dialog);
        content_tv = (TextView) findViewById(R.id.content_tv);

        affirm_btn = (TextView) findViewById(R.id.affirm_btn);
        cancle_btn = (TextView) findViewById(R.id.cancle_btn);
        affirm_btn.setOnClickListener(this);
        cancle_btn.setOnClickListener(this);

        content_tv.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.affirm_btn:
                // The event is posted before dismiss, so subscribers run while the dialog is still
                // showing, on this thread under EventBus's default delivery mode.
                EventBus.getDefault().post(type);
                dismiss();
                break;
            case R.id.cancle_btn:
                dismiss();
                break;
        }
    }

    /**
     * Sets neither content nor type, so the dialog shows no message text and confirm posts a null
     * type.
     */
    public TextDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
