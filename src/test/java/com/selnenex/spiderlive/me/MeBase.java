/*
 * Base for the Me-section tests: it logs in through AppTestBase, opens the Me tab and offers
 * helpers for texts, toasts and started intents. user() and rows() reach the StubServer's private
 * db map by reflection and return its live rows. Changes to those rows are therefore seen by the
 * app's next request. tab() forces a fresh profile load and needs main to be set first.
 */
package com.selnenex.spiderlive.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.observer.RechargeObserver;
import com.selnenex.spiderlive.user.User;

import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

abstract class MeBase extends AppTestBase {
    /**
     * MainActivity of the current session, set by me() or by a test and read by tab().
     */
    MainActivity main;

    /**
     * Each test starts with external storage reported as mounted and the static RechargeObserver
     * cleared, so no observer carries over between tests.
     */
    @Before
    public void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RechargeObserver.rechargeObserver = null;
    }

    View me(String mobile) throws Exception {
        main = logIn(mobile, "123456");
        return tab();
    }

    /**
     * Leaves tab 3 and comes back after nulling ranks_begintime, so the Me fragment reloads the
     * profile. The wait ends once the reload sets ranks_begintime again, or at once for a guest.
     */
    View tab() throws Exception {
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(0);
        User.getInstance().ranks_begintime = null;
        tabs.setCurrentTab(3);
        waitFor(() -> !User.getInstance().isLogin || User.getInstance().ranks_begintime != null);
        return main.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    /**
     * Joins the texts of the given TextViews with "|", searching an activity's decor view or the
     * given view. Level and button ids give e.g. "初级会员|续费会员". An id that is not a TextView throws
     * ClassCastException.
     */
    static String texts(Object root, int... ids) {
        View r = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() > 0 ? "|" : "").append(((TextView) r.findViewById(id)).getText());
        }
        return b.toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks, runs the main looper until idle, and returns the latest toast only if the count
     * grew, otherwise null. Answers that arrive later from the server are checked with
     * waitForToast instead.
     */
    static String tap(View v) {
        int shown = ShadowToast.shownToastCount();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.shownToastCount() > shown ? lastToast() : null;
    }

    static String tap(Activity a, int id) {
        return tap(a.findViewById(id));
    }

    /**
     * Pops the next started intent and asserts its target class. Each call consumes one intent, so
     * calls must follow the clicks in the same order.
     */
    static Intent started(Activity a, Class<?> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, String>> rows(String kind) throws Exception {
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return ((Map<String, List<Map<String, String>>>) db.get(server)).get(kind);
    }

    /**
     * Linear search by id string. It returns the live map, so put() changes server state, or null
     * when no row matches.
     */
    Map<String, String> user(String id) throws Exception {
        for (Map<String, String> row : rows("user")) {
            if (row.get("id").equals(id)) {
                return row;
            }
        }
        return null;
    }
}
