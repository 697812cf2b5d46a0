/*
 * Exercises the home fragment of MainActivity against seeded stub-server users: the header and
 * message row, the three filter rows, rank icons, the auto-advancing banner, and the screens a
 * course row opens. A second test covers a guest and a low-rank user tapping live courses. Helpers
 * find the fragment by its tag, wait for the course list and banner adapter, and flatten view
 * trees into pipe-joined text; texts is shared with ExamTest and TeacherTest.
 */
package com.selnenex.spiderlive.browse;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.home.LiveActivity;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.activity.me.WebActivity;
import com.selnenex.spiderlive.activity.teacher.TeacherDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    private View home;

    @Before
    public void grantNetworkState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Banner, type, child and grade rows filtering the list, rank icons, header, avatar, live course and message row. */
    @Test
    public void homeFiltersCoursesAndOpensTheirScreens() throws Exception {
        MainActivity main = open(logIn("13800000002", "123456"));
        assertEquals("1|小红|我的粉丝：0人|", texts(home.findViewById(R.id.person_layout)));
        assertEquals(R.mipmap.grade_zhong, res(home.findViewById(R.id.message_iv)));
        for (int rows : new int[]{R.id.course_tabs, R.id.class_tabs, R.id.grade_tabs}) assertEquals(View.VISIBLE, home.findViewById(rows).getVisibility());
        assertEquals("英语|日语|", texts(home.findViewById(R.id.course_tabs)));
        assertEquals("四级|六级|", texts(home.findViewById(R.id.class_tabs)));
        assertEquals("全部|初級|中級|高級|", texts(home.findViewById(R.id.grade_tabs)));
        // Rank icons load asynchronously, so the colour check waits until the third row's drawable
        // is a bitmap.
        waitFor(() -> icon(2) != 0);
        // Hex formatting of the ARGB pixel keeps the alpha byte, e.g. ff81c784 for an opaque
        // first-row icon.
        assertEquals("ff81c784 ffffd54f ffe57373", String.format("%x %x %x", icon(0), icon(1), icon(2)));

        ViewGroup banner = home.findViewById(R.id.home_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(R.mipmap.banner1, res(pager.getChildAt(0)));
        assertEquals(R.mipmap.adware_style_selected, res(dots.getChildAt(0)));
        // Advancing the looper five seconds lets the banner's timer fire, moving to page 1 and
        // moving the selected dot with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.adware_style_selected, res(dots.getChildAt(1)));
        assertEquals(R.mipmap.adware_style_default, res(dots.getChildAt(0)));

        // Choosing the second course type is expected to rebuild the class row and filter the
        // list; tap polls until the flattened list matches exactly, so a stale list keeps it
        // waiting until waitFor's ten-second limit fails.
        tap(R.id.course_tabs, 1, "直播中|8|山田|N2语法|关注人数: 1|已结束|0|山田|N1听解|关注人数: 1|");
        assertEquals("N2|N1|", texts(home.findViewById(R.id.class_tabs)));
        tap(R.id.class_tabs, 1, "已结束|0|山田|N1听解|关注人数: 1|");
        tap(R.id.grade_tabs, 2, "直播中|8|山田|N2语法|关注人数: 1|");

        row(0).findViewById(R.id.ItemHeaderImg).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("203", intent.getStringExtra("teacher_id"));
        row(0).findViewById(R.id.liveLayouts).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        // Joining every extra with | lets one assertion cover them all; EXTRA_MODE is read with a
        // default of true, so a missing extra cannot pass as false.
        assertEquals("room304|http://live.stub.example/live/room304.m3u8|8|http://b.server.example/index.php/Api/Shiti/paper/id/403|304|t203|false",
                intent.getStringExtra("ROOM_ID") + "|" + intent.getStringExtra("hls") + "|" + intent.getStringExtra("persionCount") + "|"
                        + intent.getStringExtra("examUrl") + "|" + intent.getStringExtra("id") + "|" + intent.getStringExtra("account") + "|"
                        + intent.getBooleanExtra("EXTRA_MODE", true));

        // Filters down to the ended course only, whose live tap is expected to show a toast
        // instead of starting anything.
        tap(R.id.class_tabs, 1, "已结束|0|山田|N1听解|关注人数: 1|");
        row(0).findViewById(R.id.liveLayouts).performClick();
        assertEquals("当前未直播", lastToast());
        // getNextStartedActivity consumes the queue, so null means this tap started nothing new.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        home.findViewById(R.id.msgLayout).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("我的消息 http://b.server.example/index.php/Api/Page/message/uid/1002",
                intent.getStringExtra("title") + " " + intent.getStringExtra("url"));
    }

    /** A guest sees no header or message row and a live tap asks for login; rank 1 joins low courses only. */
    @Test
    public void liveCourseNeedsLoginAndRank() throws Exception {
        // notLogin_tv enters MainActivity without credentials, giving a guest session.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.notLogin_tv).performClick();
        MainActivity guest = open(next(login, MainActivity.class));
        assertEquals(View.GONE, home.findViewById(R.id.person_layout).getVisibility());
        assertFalse(home.findViewById(R.id.msgLayout).isShown());
        row(0).findViewById(R.id.liveLayouts).performClick();
        assertEquals("未登录", lastToast());
        assertEquals(null, shadowOf(guest).getNextStartedActivity());

        // Logging in yields a new MainActivity, and open repoints home at that activity's
        // fragment.
        MainActivity main = open(logIn("13800000003", "123456"));
        row(1).findViewById(R.id.liveLayouts).performClick();
        assertEquals("你的权限不够", lastToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        row(0).findViewById(R.id.liveLayouts).performClick();
        assertEquals("room301", shadowOf(main).getNextStartedActivity().getStringExtra("ROOM_ID"));
    }

    /**
     * Points home at the 首页 fragment of the given activity and waits until the course list has
     * rows and the banner pager has an adapter, since both fill in after network answers.
     */
    private MainActivity open(MainActivity main) throws Exception {
        home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        waitFor(() -> list().getChildCount() > 0 && ((ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0)).getAdapter() != null);
        return main;
    }

    private ViewGroup list() {
        return home.findViewById(R.id.HomeListView);
    }

    private View row(int i) {
        return list().getChildAt(i);
    }

    /**
     * Clicks tab i of a filter row, then polls until the course list's flattened text equals rows
     * exactly.
     */
    private void tap(int tabs, int i, String rows) throws Exception {
        ((ViewGroup) home.findViewById(tabs)).getChildAt(i).performClick();
        waitFor(() -> texts(list()).equals(rows));
    }

    /** The colour at the middle of a row's rank icon, low green, middle yellow, high red; 0 while not loaded. */
    private int icon(int i) {
        Drawable icon = ((ImageView) row(i).findViewById(R.id.teacherGrade)).getDrawable();
        // Anything that is not yet a BitmapDrawable, including null, counts as not loaded.
        if (!(icon instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Returns the resource id that Robolectric recorded when the drawable was inflated, for
     * comparison with R.mipmap ids.
     */
    private static int res(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * Flattens a view tree depth-first into each TextView's text followed by |, including hidden
     * and empty views (an empty TextView adds a lone |); ViewGroups recurse into their children in
     * order.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
