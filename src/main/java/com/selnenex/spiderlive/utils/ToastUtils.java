/*
 * A Toast subclass used as one shared instance. It shows centred, short toasts with either the
 * app's toast layout or a caller-supplied view. The Context comes from the first getInstance call
 * and is kept for later calls, so contexts passed afterwards are ignored. Both show methods
 * configure and show the static instance rather than this object.
 */
package com.selnenex.spiderlive.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenex.spiderlive.R;

public class ToastUtils extends Toast {

    private Context mContext;
    public ToastUtils(Context context) {
        super(context);
        mContext = context;
    }
    private static ToastUtils toast;
    public static ToastUtils getInstance(Context mContext){
        if(toast==null){
            toast = new ToastUtils(mContext);
        }
        return toast;
    }

    public void show(String msg){
        // A new view is inflated on every call and replaces the previous one, so text from an
        // earlier toast is never reused.
        View v = LayoutInflater.from(mContext).inflate(R.layout.toast,null);
        TextView txtMsg = (TextView) v.findViewById(R.id.txtMsg);
        // A null message is shown as fixed fallback text instead of being left blank.
        txtMsg.setText(msg==null?"错误":msg);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }
    /**
     * Shows a caller-built view with the same centre position and short duration as the text
     * toast.
     */
    public void show(View v){
        toast.setView(v);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }
}
