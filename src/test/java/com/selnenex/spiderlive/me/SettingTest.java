/*
 * Runs two Robolectric tests that start from the view that me("13800000001") returns, click
 * through to the feedback and settings screens, and check titles, replies to taps, the rows stored
 * under "retro", and what signing out leaves in User, Cloud and the "user" preferences.
 */
package com.selnenex.spiderlive.me;

import android.content.Intent;
import android.view.View;

import com.netease.nimlib.sdk.Cloud;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.activity.me.AboutActivity;
import com.selnenex.spiderlive.activity.me.FeedbackActivity;
import com.selnenex.spiderlive.activity.me.SettingActivity;
import com.selnenex.spiderlive.activity.me.WebActivity;
import com.selnenex.spiderlive.user.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingTest extends MeBase {

    /** Empty feedback is refused; sent text is stored on the server and the screen closes. */
    @Test
    public void feedback() throws Exception {
        me("13800000001").findViewById(R.id.coupleLayout).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        assertEquals("意见反馈", texts(feedback, R.id.Titlegride));
        // Submitting before anything is typed is what exercises the empty-content refusal.
        assertEquals("您还没有内容", tap(feedback, R.id.feedBtn));
        type(feedback, R.id.comContext, "希望多开听力课");
        tap(feedback, R.id.feedBtn);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // The stored uid 1001 is the same id that appears in the questions URL and in the IM
        // account stu1001 in the settings test.
        assertEquals("[{uid=1001, content=希望多开听力课}]", rows("retro").toString());
    }

    /** Settings open About and the questions page; logout clears and saves the user, signs out and opens Login; the contact layout without index. */
    @Test
    public void settings() throws Exception {
        me("13800000001").findViewById(R.id.settingLayout).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        assertEquals("系统设置", texts(settings, R.id.Titlegride));
        settings.findViewById(R.id.aboutLayout).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("联系我们", texts(about, R.id.Titlegride));
        about.findViewById(R.id.leftImg).performClick();
        assertTrue(about.isFinishing());
        settings.findViewById(R.id.questionLayout).performClick();
        Intent page = started(settings, WebActivity.class);
        // The title and url extras are joined so that one assertion checks both.
        assertEquals("我的发布http://b.server.example/index.php/Api/Page/issue/uid/1001", page.getStringExtra("title") + page.getStringExtra("url"));

        assertEquals("stu1001", Cloud.account);
        settings.findViewById(R.id.logout_btn).performClick();
        started(settings, LoginActivity.class);
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertFalse(User.getInstance().isLogin);
        assertNull(Cloud.account);
        // The saved user string holds nothing but isLogin false, so no other field of the previous
        // user is kept in the preferences.
        assertEquals("{\"isLogin\":false}", main.getSharedPreferences("user", 0).getString("userStr", ""));

        // Built directly by Robolectric rather than by a click from main, the same activity shows
        // the contact title and a visible right image.
        SettingActivity contact = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("联系我们", texts(contact, R.id.Titlegride));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.rightImg).getVisibility());
    }
}
