/*
 * Loads a given URL into an embedded WebView with JavaScript enabled, inside a themed dialog that
 * closes from its own button.
 */
package com.selnenex.spiderlive.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnenex.spiderlive.R;

/**
 * Shows the page at url with a close button.
 */
public class WebDialog extends Dialog {

    public WebDialog(Context context, String url, int theme) {
        super(context, theme);
        setContentView(R.layout.web_dialog);
        WebView webView = (WebView) findViewById(R.id.dialog_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
