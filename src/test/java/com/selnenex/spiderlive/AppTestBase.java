package com.selnenex.spiderlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.Cloud;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.myhttp.HttpRequestUtil;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server from its seed for each test, points the app's HTTP at it through the
 * JVM proxy properties and clears the process-wide state that outlives a Robolectric test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    /** Extra seed rows for this test's server. */
    protected String[] seed() {
        return new String[0];
    }

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, seed());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
        User.user = null;
        Cloud.account = null;
        setStatic(ToastUtils.class, "toast", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, while background requests finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Waits until no request thread runs, counting one that has started but not yet entered its body, and
     * then until the main looper is idle, so that an answer posted as the last thread ends is not missed.
     */
    protected static void settle() throws Exception {
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream()
                .filter(t -> t.getKey().getThreadGroup() != null && !"system".equals(t.getKey().getThreadGroup().getName()))
                .noneMatch(t -> Arrays.stream(t.getValue()).allMatch(e -> e.getClassName().equals(Thread.class.getName()))
                        || Arrays.stream(t.getValue()).anyMatch(e -> e.getClassName().startsWith(HttpRequestUtil.class.getName())))
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The text of the latest toast, whether made by ToastUtils (its own view) or Toast.makeText. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.txtMsg);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through LoginActivity as the seeded user, as a user would; returns the opened Main. */
    protected MainActivity logIn(String mobile, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username_et)).setText(mobile);
        ((TextView) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return next(login, MainActivity.class);
    }
}
