/*
 * Walks the app from the launcher as a new user would: through the guide, the welcome screen that
 * queries the stub server, login, and the main screen. It prints each screen's visible texts to
 * standard output. Beyond the checks inside next and waitFor it asserts nothing, so it works as a
 * scripted run of the app rather than a test.
 */
package com.selnenex.spiderlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenex.spiderlive.activity.LaunchActivity;
import com.selnenex.spiderlive.activity.WelcomeActivity;
import com.selnenex.spiderlive.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the launcher activity against the stand-in server and
 * follows the screens a new user reaches, printing what each shows. Not part of the test run.
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        ViewPager pages = (ViewPager) launch.findViewById(R.id.launchPage);
        print(launch, pages.getAdapter().getCount() + " guide pages");
        // Moves to the last guide page and clicks every laid-out child rather than searching for
        // that page; next then checks that WelcomeActivity is what got started.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        final WelcomeActivity welcome = next(launch, WelcomeActivity.class);
        print(welcome, "asking the server for the current version");
        // WelcomeActivity finishes after its server round trip, and only then is the activity it
        // started read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return welcome.isFinishing();
            }
        });
        LoginActivity login = next(welcome, LoginActivity.class);
        print(login, "");
        MainActivity main = logIn("13800000001", "123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until no visible text on the main screen still reads 加载中, so the printout
                // shows loaded content.
                return false == texts(main.getWindow().getDecorView()).contains("加载中");
            }
        });
        print(main, "logged in as 13800000001");
    }

    private static void print(Activity activity, String note) {
        System.out.println("== " + activity.getClass().getSimpleName() + (note.isEmpty() ? "" : " (" + note + ")"));
        System.out.println(texts(activity.getWindow().getDecorView()));
    }

    /**
     * Collects visible texts depth-first, one indented line per non-empty TextView; a hidden or
     * gone view drops its whole subtree.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
