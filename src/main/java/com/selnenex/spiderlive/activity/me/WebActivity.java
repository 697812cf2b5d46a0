/*
 * onCreate wires a title bar whose left button closes the screen and a WebView with JavaScript on;
 * both take their content from the launching intent.
 */
package com.selnenex.spiderlive.activity.me;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.views.LouisTitleBar;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebActivity extends BaseActivity {
    private LouisTitleBar webBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webBar = (LouisTitleBar) findViewById(R.id.webBar);
        webBar.initTitleBar(getIntent().getStringExtra("title"), R.mipmap.back, true, 0, false);
        webBar.setCenterColor(R.color.black, 20);
        webBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                // The back arrow closes the page; the right button does nothing.
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
