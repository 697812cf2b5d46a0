/*
 * Bridges a WebView page to the app's event bus: each postMsg call from script wraps the received
 * string in a GiftEvent and posts it on the default EventBus.
 */
package com.selnenex.spiderlive.gitf;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.selnenex.spiderlive.eventbus.GiftEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * FileName: SpinderLiveJavaScriptInterface
 */

public class SpinderLiveJavaScriptInterface {
    private Context mContext;

    public SpinderLiveJavaScriptInterface(Context context) {
        this.mContext = context;
    }

    /**
     * WebView calls annotated methods on its own background thread, so subscribers using the
     * default posting mode receive the event on that thread.
     */
    @JavascriptInterface
    public void postMsg(String paramFromJS) {
        /**
         * 发送event事件
         */
        EventBus.getDefault().post(new GiftEvent(paramFromJS));
    }
}
