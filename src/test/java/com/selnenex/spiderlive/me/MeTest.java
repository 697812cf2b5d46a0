/*
 * Covers the Me tab from guest to logged-in user: the redirects a guest gets, and the profile
 * shown after login and after server-side changes. It also checks the screen each row opens, a
 * profile reply arriving after MainActivity is destroyed, and profile editing through the pick,
 * capture and crop flow. Server rows are changed through MeBase.user() and the tab is re-read with
 * tab(). The results are compared across displayed text, the saved userStr preference and the
 * server rows.
 */
package com.selnenex.spiderlive.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.activity.me.AboutActivity;
import com.selnenex.spiderlive.activity.me.EditionActivity;
import com.selnenex.spiderlive.activity.me.FeedbackActivity;
import com.selnenex.spiderlive.activity.me.InviteActivity;
import com.selnenex.spiderlive.activity.me.MyAccountActivity;
import com.selnenex.spiderlive.activity.me.MyGradeActivity;
import com.selnenex.spiderlive.activity.me.SettingActivity;
import com.selnenex.spiderlive.activity.me.VirtualActivity;
import com.selnenex.spiderlive.activity.me.WebActivity;
import com.selnenex.spiderlive.user.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends MeBase {

    /** Guests go to Login; the tab shows the user refreshed from the server, saves it and opens each row's screen. */
    @Test
    public void meTab() throws Exception {
        // Built without a login, so the tab shows a guest.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View guest = tab();
        assertEquals("请先登录后再试", tap(guest.findViewById(R.id.AccountLayout)));
        // Tapping the guest's avatar finishes MainActivity and starts LoginActivity.
        guest.findViewById(R.id.headerImg).performClick();
        assertTrue(main.isFinishing());
        started(main, LoginActivity.class);

        final View me = me("13800000002");
        assertEquals("小红|天天向上|1|0|0|200|中级会员|有效期:2024-01-01——2099-12-31|1", texts(me, R.id.userName,
                R.id.signature, R.id.focus_num, R.id.invite_num, R.id.virtual_num, R.id.balance_tv, R.id.myLevel, R.id.ranks_time, R.id.msgCount_tv));
        // The female sex value selects the girl mipmap. The background image loads asynchronously
        // and is awaited.
        assertEquals(R.mipmap.girl, shadowOf(((ImageView) me.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
        waitFor(() -> ((ImageView) me.findViewById(R.id.bgLayout)).getDrawable() instanceof BitmapDrawable);

        // Changing the server row and reloading shows the coins in both virtual_num and
        // myVirtual_num, and the saved user JSON picks up the new moneys.
        user("1002").put("moneys", "150");
        user("1002").put("coins", "30");
        View again = tab();
        assertEquals("30|150|30", texts(again, R.id.virtual_num, R.id.balance_tv, R.id.myVirtual_num));
        assertTrue(main.getSharedPreferences("user", 0).getString("userStr", "").contains("\"moneys\":\"150\""));

        // These are parallel arrays: the i-th row's click must start the i-th class. Only the two
        // WebActivity rows add their title and url to pages.
        int[] rows = {R.id.headerImg, R.id.AccountLayout, R.id.gradeLayout, R.id.inviteLayout, R.id.virtualLayout,
                R.id.InvitationLayout, R.id.messeLayout, R.id.consultLayout, R.id.coupleLayout, R.id.settingLayout};
        Class<?>[] screens = {EditionActivity.class, MyAccountActivity.class, MyGradeActivity.class, WebActivity.class, VirtualActivity.class,
                InviteActivity.class, WebActivity.class, AboutActivity.class, FeedbackActivity.class, SettingActivity.class};
        String pages = "";
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            again.findViewById(rows[i]).performClick();
            intent = started(main, screens[i]);
            pages += screens[i] == WebActivity.class ? intent.getStringExtra("title") + intent.getStringExtra("url") + " " : "";
        }
        assertEquals("签到记录http://b.server.example/index.php/Api/Page/record/uid/1002 "
                + "我的消息http://b.server.example/index.php/Api/Page/message/uid/1002 ", pages);
        // intent still holds the last one started, the settings row's.
        assertEquals(1, intent.getIntExtra("index", 0));
    }

    /** A profile answer that arrives after Main has closed is kept without touching the closed screen. */
    @Test
    public void profileAnswerAfterMainClosed() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
        // ranks_begintime is nulled as the marker that the profile answer was applied.
        User.getInstance().ranks_begintime = null;
        ((TabHost) closing.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Running the pending transactions attaches the Me fragment, which sends its request
        // before the screen goes through pause, stop and destroy.
        closing.get().getSupportFragmentManager().executePendingTransactions();
        closing.pause().stop().destroy();
        waitFor(() -> User.getInstance().ranks_begintime != null);
    }

    /** A save without a new picture keeps the avatar; a cropped photo is uploaded and the profile saved. */
    @Test
    public void editProfile() throws Exception {
        // Creates the directory above BaseActivity.filepath before the edit screen uses it.
        new File(BaseActivity.filepath).getParentFile().mkdirs();
        View me = me("13800000001");
        me.findViewById(R.id.headerImg).performClick();
        EditionActivity first = next(main, EditionActivity.class);
        // The form is filled from user 1001, with spinner position 1 for its sex.
        assertEquals("小明|好好学习|20", texts(first, R.id.user_nicename, R.id.signature, R.id.age));
        assertEquals(1, ((Spinner) first.findViewById(R.id.sex_spinner)).getSelectedItemPosition());
        type(first, R.id.age, "21");
        // Saving without picking a picture shows 未选择头像, yet still closes and stores age 21 while
        // the avatar stays student1.png.
        assertEquals("未选择头像", tap(first, R.id.subEit));
        waitFor(first::isFinishing);
        assertEquals("student1.png|21", user("1001").get("avatar") + "|" + User.getInstance().age);

        me.findViewById(R.id.headerImg).performClick();
        final EditionActivity edit = next(main, EditionActivity.class);
        final ImageView avatar = (ImageView) edit.findViewById(R.id.editionImg);
        waitFor(() -> avatar.getDrawable() != null);
        avatar.performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_layout)).getChildAt(1).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
        avatar.performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_layout)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Returning the camera result makes the screen start one more activity for result. That
        // result's "data" bitmap is written to headFile and shown as the avatar.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(BaseActivity.headFile.length() > 0);
        assertSame(photo, ((BitmapDrawable) avatar.getDrawable()).getBitmap());

        // A second save uploads the photo, which the server names upload1.jpg. The in-memory user,
        // the server row and the saved preference then all agree.
        type(edit, R.id.user_nicename, "明明");
        ((Spinner) edit.findViewById(R.id.sex_spinner)).setSelection(2);
        tap(edit, R.id.subEit);
        waitFor(edit::isFinishing);
        assertEquals("明明|2|upload1.jpg", User.getInstance().user_nicename + "|" + User.getInstance().sex + "|" + User.getInstance().avatar);
        assertEquals("明明|2|upload1.jpg", user("1001").get("user_nicename") + "|" + user("1001").get("sex") + "|" + user("1001").get("avatar"));
        assertTrue(edit.getSharedPreferences("user", 0).getString("userStr", "").contains("\"avatar\":\"upload1.jpg\""));
    }
}
