/*
 * Checks that WebActivity takes its title and address from the intent extras "title" and "url" and
 * closes on the back icon, and that WebDialog loads the address it is given and closes on its
 * close view.
 */
package com.selnenex.spiderlive.entry;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.me.WebActivity;
import com.selnenex.spiderlive.views.WebDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTestBase {
    /**
     * One plain-http address serves both the activity and the dialog checks.
     */
    private static final String URL = "http://b.server.example/index.php/Api/Page/message/uid/1001";

    /** WebActivity shows the given title and address, back closes it; WebDialog loads its address and closes. */
    @Test
    public void webPageAndDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "我的消息").putExtra("url", URL);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("我的消息", ((TextView) page.findViewById(R.id.Titlegride)).getText().toString());
        assertEquals(URL, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.leftImg).performClick();
        assertTrue(page.isFinishing());

        // The dialog is built with the page as context and the easy_dialog_style theme.
        WebDialog dialog = new WebDialog(page, URL, R.style.easy_dialog_style);
        dialog.show();
        assertEquals(URL, shadowOf((WebView) dialog.findViewById(R.id.dialog_web)).getLastLoadedUrl());
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
