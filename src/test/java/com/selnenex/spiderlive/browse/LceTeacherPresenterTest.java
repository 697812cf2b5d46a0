/*
 * Drives LceTeacherPresenter directly through a recording TeacheLceView whose callbacks append to
 * one log, so the order of loading, bound data, content and error can be asserted as a string. The
 * stub server supplies teachers of type 2, and stopping it partway through makes the last request
 * fail.
 */
package com.selnenex.spiderlive.browse;

import android.app.Activity;
import android.os.Looper;

import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.moduls.myteacher.presenter.LceTeacherPresenter;
import com.selnenex.spiderlive.moduls.myteacher.view.TeacheLceView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LceTeacherPresenterTest extends AppTestBase {

    /** Loading, then the server's teachers of that type bound and content shown; a view that leaves drops its request; a failed request shows the error. */
    @Test
    public void presenterDrivesTheView() throws Exception {
        StringBuilder log = new StringBuilder();
        LceTeacherPresenter presenter = new LceTeacherPresenter(Robolectric.buildActivity(Activity.class).setup().get());
        TeacheLceView view = new TeacheLceView() {
            public void showContent() {
                log.append("content|");
            }

            public void showError() {
                log.append("error|");
            }

            public void showLoading(boolean pullToRefresh) {
                log.append("loading ").append(pullToRefresh).append('|');
            }

            public void bindData(String data) {
                log.append(data).append('|');
            }

            public void loadData(boolean pullToRefresh) {
            }
        };
        presenter.attachView(view);
        presenter.getTestData(2, true);
        // showLoading is expected to run synchronously inside getTestData, before any answer
        // arrives.
        assertEquals("loading true|", log.toString());
        waitFor(() -> log.toString().endsWith("content|"));
        String shown = log.toString();
        // bindData receives the raw JSON body, so the log holds the whole server response between
        // the loading and content entries.
        assertTrue(shown.startsWith("loading true|{\"code\":1,") && shown.endsWith("}|content|"));
        assertTrue(shown.contains("\"user_nicename\":\"李强\"") && !shown.contains("王芳"));

        presenter.getTestData(2, false);
        // Detaches right after starting a request; after a second's wait and a looper run, the
        // latest dialog should be hidden and no result logged, as the final log assertion
        // confirms.
        presenter.dettachView();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        presenter.attachView(view);
        // With the server stopped the request cannot connect, so the presenter is expected to call
        // showError.
        server.stop();
        presenter.getTestData(2, false);
        waitFor(() -> log.toString().endsWith("error|"));
        assertTrue(log.toString().endsWith("content|loading false|loading false|error|"));
    }
}
