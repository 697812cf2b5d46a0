/*
 * Starts WelcomeActivity and checks where it sends the user: to Login, to Main, or through the
 * update dialog first. seed gives tests whose names start with "update" a conf row that sets
 * VERSIONCODE to 2, which is what makes the update dialog appear; every other test keeps the base
 * class's seed. welcome() builds the screen and waits until it finishes, and finished wraps
 * isFinishing as a Callable for waitFor.
 */
package com.selnenex.spiderlive.entry;

import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.WelcomeActivity;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.views.UpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WelcomeActivityTest extends AppTestBase {
    /**
     * The rule supplies the running method's name, which seed uses to choose the data.
     */
    @Rule
    public TestName name = new TestName();

    @Override
    protected String[] seed() {
        return name.getMethodName().startsWith("update") ? new String[]{"conf|VERSIONCODE|2"} : super.seed();
    }

    /** Same version: a guest goes to Login, a saved logged-in user to Main; so too when the server can't be reached. */
    @Test
    public void sameVersionOpensLoginOrMain() throws Exception {
        next(welcome(), LoginActivity.class);
        // Finishing the Main that logIn returned means the next started screen checked is the one
        // Welcome opened; the saved logged-in state remains.
        logIn("13800000001", "123456").finish();
        next(welcome(), MainActivity.class);
        // With the server unreachable, the saved user still leads Welcome to Main.
        server.stop();
        next(welcome(), MainActivity.class);
    }

    /** A newer version shows the update dialog; cancel continues; OK downloads, drops the foreign package and continues; a failed download continues. */
    @Test
    public void updateCancelOrDownload() throws Exception {
        // 0 is not a button: it stops the server and then presses OK, so the download fails and
        // Welcome must still continue.
        for (int button : new int[]{R.id.update_cancle, R.id.update_ok, 0}) {
            ActivityController<WelcomeActivity> started = Robolectric.buildActivity(WelcomeActivity.class).setup();
            WelcomeActivity welcome = started.get();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
                }
            });
            UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
            if (button == 0) {
                server.stop();
            }
            dialog.findViewById(button == 0 ? R.id.update_ok : button).performClick();
            waitFor(finished(welcome));
            next(welcome, LoginActivity.class);
            // Destroying the screen and resetting the dialog record keeps the next round from
            // finding this round's UpdateDialog.
            started.destroy();
            ShadowDialog.reset();
            if (button == R.id.update_ok) {
                // After a full download the dialog's text reads "100%".
                assertEquals("100%", dialog.content_tv.getText().toString());
                assertFalse(new File("/sdcard/update/spiderliveupdata.apk").exists());
            }
        }
    }

    private WelcomeActivity welcome() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(finished(welcome));
        return welcome;
    }

    private static Callable<Boolean> finished(final WelcomeActivity welcome) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return welcome.isFinishing();
            }
        };
    }
}
