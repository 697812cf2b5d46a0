/*
 * Checks Main's tab host for guests and logged-in users: tab labels, switching by click and by
 * MainEvent, the warning WebDialog, and logout on an IM kick-out. assertShown idles the main
 * looper and then checks three things together: the current tab index, that only that tab's icon
 * is selected, and the fragment type stored under the current tab tag. kickOutLogsOut reaches the
 * private onlineStatus observer list of AuthServiceObserver by reflection and fires the KICKOUT
 * status for the logged-in account.
 */
package com.selnenex.spiderlive.entry;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.netease.nimlib.sdk.Cloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.eventbus.MainEvent;
import com.selnenex.spiderlive.moduls.examination.view.ExamFragment;
import com.selnenex.spiderlive.moduls.home.view.HomeFragment;
import com.selnenex.spiderlive.moduls.me.view.MeFragment;
import com.selnenex.spiderlive.moduls.tab.iterator.ITabItem;
import com.selnenex.spiderlive.moduls.tab.iterator.TabIterator;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.views.WebDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTestBase {

    /** A guest sees the four tabs on 首页 (removing the tab just iterated drops that one); choosing 考题区 sends the guest to Login. */
    @Test
    public void guestTabsAndLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.notLogin_tv).performClick();
        MainActivity main = next(login, MainActivity.class);
        TabWidget tabs = tabs(main);
        assertEquals(4, tabs.getTabCount());
        // The four labels are joined in tab order, so the single comparison also checks their
        // order.
        String labels = "";
        for (int i = 0; i < 4; i++) {
            labels += ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_label)).getText();
        }
        assertEquals("首页我的老师考题区我的", labels);
        assertShown(main, 0, HomeFragment.class);
        // The iterator is taken from Main; a new call after remove reflects the removal, so its
        // first item becomes the second tab.
        TabIterator<ITabItem> items = main.getTabIterator();
        items.next();
        items.remove();
        assertEquals("我的老师", main.getTabIterator().next().getTabString());
        // Tab 2 is 考题区; a guest is told to log in, Main finishes and Login is started.
        tabs.getChildTabViewAt(2).performClick();
        assertEquals("请先登录", lastToast());
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
    }

    /** A user's tab choice, MainEvent(3) and the unread-warning dialog; login and warning come over https alone. */
    @Test
    public void userTabsAndWarning() throws Exception {
        // This is a JVM-wide system property, so it stays set for tests that run later in the same
        // JVM.
        System.setProperty("http.proxyPort", "1");
        MainActivity main = logIn("13800000002", "123456");
        // A one-element array lets the anonymous Callable hand the found WebView back out.
        final WebView[] page = new WebView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans every shown dialog and keeps the last WebDialog found.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof WebDialog) {
                        page[0] = (WebView) dialog.findViewById(R.id.dialog_web);
                    }
                }
                return page[0] != null;
            }
        });
        assertEquals("https://b.server.example/index.php/Api/Page/warn/uid/1002", shadowOf(page[0]).getLastLoadedUrl());
        tabs(main).getChildTabViewAt(2).performClick();
        assertShown(main, 2, ExamFragment.class);
        // Posting on the default EventBus with 3 switches Main to the fourth tab.
        EventBus.getDefault().post(new MainEvent(3));
        assertShown(main, 3, MeFragment.class);
    }

    /** An IM kick-out logs the user out and opens Login with the notice. */
    @Test
    public void kickOutLogsOut() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        // The field is private, so it is opened by reflection before its observers are told of the
        // status change.
        Field field = AuthServiceObserver.class.getDeclaredField("onlineStatus");
        field.setAccessible(true);
        ((Cloud.Observers<Observer<StatusCode>>) field.get(NIMClient.getService(AuthServiceObserver.class)))
                .tell("stu1001", new Cloud.Call<Observer<StatusCode>>() {
                    @Override
                    public void on(Observer<StatusCode> observer) {
                        observer.onEvent(StatusCode.KICKOUT);
                    }
                });
        // Idling runs the logout work that the status event posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        next(main, LoginActivity.class);
        assertEquals("下线通知", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(User.getInstance().isLogin);
        // The saved JSON must now hold isLogin false and the IM account must be cleared.
        assertTrue(main.getSharedPreferences("user", 0).getString("userStr", "").contains("\"isLogin\":false"));
        assertNull(Cloud.account);
    }

    private static TabWidget tabs(MainActivity main) {
        return ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
    }

    /**
     * The loop covers all four tabs, so a stale selected icon on any other tab fails the check.
     */
    private static void assertShown(MainActivity main, int tab, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(tab, host.getCurrentTab());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == tab, host.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_icon).isSelected());
        }
        assertTrue(type.isInstance(main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag())));
    }
}
