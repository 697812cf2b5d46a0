/*
 * A full-width popup that shows a close icon above an embedded WebView. The constructor first
 * inflates the layout and finds the views, then configures the window with that layout as its
 * content, so init must run before setPopupWindow. Taps on the close icon go to the
 * OnItemClickListener if one is set; with none set they are ignored. initWeb loads a page and
 * keeps any later link navigation inside the same WebView.
 */
package com.selnenex.spiderlive.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selnenex.spiderlive.R;

public class ExercisePopWind extends PopupWindow implements View.OnClickListener {

    private View mPopView;
    private ImageView roomClose;
    private WebView RoomWeb;

    public ExercisePopWind(Context context) {
        super(context);
        init(context);
        setPopupWindow();
        // Replaces the listener set in init; both forward the view to mListener, so behaviour is
        // the same.
        roomClose.setOnClickListener(this);

    }

    public void initWeb(String url){
        // A null or empty URL leaves the WebView untouched.
        if (!TextUtils.isEmpty(url)){
            RoomWeb.loadUrl(url);
            // JavaScript is enabled only after loadUrl has been called on this same WebView.
            RoomWeb.getSettings().setJavaScriptEnabled(true);
            RoomWeb.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    Log.i("webUrl",url);
                    return true;
                }
            });
        }
    }

    /**
     * 初始化相关信息
     */
    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.chat_room_layout, null);
        roomClose = (ImageView) mPopView.findViewById(R.id.roomClose);
        roomClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.setOnItemClick(v);
                }
            }
        });

        RoomWeb = (WebView) mPopView.findViewById(R.id.RoomWeb);
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(false);
        // The later call wins, so the popup ends up focusable.
        this.setFocusable(false);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ActionSheetDialogStyle);
        // Fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        if(mListener != null) {
            mListener.setOnItemClick(v);
        }
    }

    public interface OnItemClickListener {
        void setOnItemClick(View v);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private ExercisePopWind.OnItemClickListener mListener;

    public void setOnItemClickListener(ExercisePopWind.OnItemClickListener listener){
        this.mListener=listener;
    }
}
