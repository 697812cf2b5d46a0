/*
 * Covers the teacher screens against the stub server: the followed-teacher list on the main
 * screen's second tab, TeacherDetailsActivity's profile and follow toggle, and private messages
 * through FeedbackActivity. Changes are checked both on screen and in the server's own tables,
 * which table reads by reflection. follow also asserts that the icon changes only after the server
 * answers, not on the click itself.
 */
package com.selnenex.spiderlive.browse;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.activity.me.FeedbackActivity;
import com.selnenex.spiderlive.activity.teacher.TeacherDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

import static com.selnenex.spiderlive.browse.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherTest extends AppTestBase {

    /** Followed teachers under their count; a row opens its details; an unfollow there shows on resume. */
    @Test
    public void myTeachersFollowTheServer() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The fragment appears under its tag only after the tab switch is processed, so it is
        // looked up once waitFor sees it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("我的老师") != null);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("我的老师").getView().findViewById(R.id.teacherRecycler);
        // Three children are expected: a header row with the follow count, then two teacher rows.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("我关注的老师(2)|王芳|学位|每天进步一点点|英语|初级课程|1|关注|1人|正在直播|", texts(list.getChildAt(0)) + texts(list.getChildAt(1)));
        // The rank shows as the drawable's level rather than as a separate resource; level 1 is
        // expected here.
        assertEquals(1, ((ImageView) list.getChildAt(1).findViewById(R.id.teacherItemGrade)).getDrawable().getLevel());
        assertEquals("山田", ((TextView) list.getChildAt(2).findViewById(R.id.TeacherName)).getText());
        assertEquals("高级课程", ((TextView) list.getChildAt(2).findViewById(R.id.lesson_level_tv)).getText().toString());

        list.getChildAt(2).performClick();
        TeacherDetailsActivity details = next(main, TeacherDetailsActivity.class);
        assertEquals("203", details.getIntent().getStringExtra("teacher_id"));
        // Robolectric does not pause main when details starts, so pause and the later resume are
        // driven by hand to trigger main's refresh on resume.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        waitFor(() -> ((TextView) details.findViewById(R.id.userName)).getText().length() > 0);
        // Follow, then unfollow; each call waits for the icon set once the server has answered.
        follow(details, R.mipmap.yi);
        follow(details, R.mipmap.weiguanssss);
        details.findViewById(R.id.leftImg).performClick();
        assertTrue(details.isFinishing());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        // After resume the list is expected to refetch without the unfollowed teacher, leaving the
        // header and one row.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("我关注的老师(1)|王芳|", texts(list.getChildAt(0)) + ((TextView) list.getChildAt(1).findViewById(R.id.TeacherName)).getText() + "|");
    }

    /** Profile and lessons; follow once the server agrees; a private message (empty refused) is stored. */
    @Test
    public void teacherDetailsFollowAndMessage() throws Exception {
        TeacherDetailsActivity details = fromHome(logIn("13800000002", "123456"));
        // GradationView texts in view order mix profile fields and the lesson row, so a change in
        // layout order changes this string.
        assertEquals("王芳|每天进步一点点|1|1|外国语学院|英语|1|讲师|十年四级教学经验|四级听力精讲|王芳|25|", texts(details.findViewById(R.id.GradationView)));
        // Sex is shown as a drawable level; 2 is the expected level for this teacher.
        assertEquals(2, ((ImageView) details.findViewById(R.id.sex_img)).getDrawable().getLevel());
        follow(details, R.mipmap.yi);
        // Reads the follow table directly; the row pairs the logged-in user's uid with the teacher
        // id.
        assertTrue(table("follow").contains("{uid=1002, tid=201}"));

        details.findViewById(R.id.chat_layout).performClick();
        FeedbackActivity chat = next(details, FeedbackActivity.class);
        // details is expected to pass index 1 to FeedbackActivity for a private message.
        assertEquals(1, chat.getIntent().getIntExtra("index", 0));
        // An empty send is expected to show a toast and send nothing, which is why the msg table
        // later holds only one row.
        chat.findViewById(R.id.feedBtn).performClick();
        assertEquals("您还没有内容", lastToast());
        ((TextView) chat.findViewById(R.id.comContext)).setText("老师好");
        chat.findViewById(R.id.feedBtn).performClick();
        waitFor(chat::isFinishing);
        assertEquals("发送成功", lastToast());
        assertEquals("[{uid=1002, touid=201, content=老师好}]", table("msg"));
    }

    /** A refused follow (guest) shows the server's message and keeps the icon. */
    @Test
    public void refusedFollowKeepsIcon() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.notLogin_tv).performClick();
        TeacherDetailsActivity details = fromHome(next(login, MainActivity.class));
        details.findViewById(R.id.follow_layout).performClick();
        waitForToast("请先登录");
        assertEquals(R.mipmap.weiguanssss, shadowOf(((ImageView) details.findViewById(R.id.guan)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Opens details from the teacher avatar of the first home course row, then waits for the name,
     * since the profile arrives from the server.
     */
    private TeacherDetailsActivity fromHome(MainActivity main) throws Exception {
        ViewGroup courses = main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.HomeListView);
        waitFor(() -> courses.getChildCount() > 0);
        courses.getChildAt(0).findViewById(R.id.ItemHeaderImg).performClick();
        TeacherDetailsActivity details = next(main, TeacherDetailsActivity.class);
        waitFor(() -> ((TextView) details.findViewById(R.id.userName)).getText().length() > 0);
        return details;
    }

    private static void follow(TeacherDetailsActivity details, int icon) throws Exception {
        ImageView guan = details.findViewById(R.id.guan);
        int before = shadowOf(guan.getDrawable()).getCreatedFromResId();
        details.findViewById(R.id.follow_layout).performClick();
        // Checked right after the click: the icon must not change until the server's answer is
        // handled.
        assertEquals(before, shadowOf(guan.getDrawable()).getCreatedFromResId());
        waitFor(() -> shadowOf(guan.getDrawable()).getCreatedFromResId() == icon);
    }

    /**
     * Reads StubServer's private db map by reflection; String.valueOf turns a missing table into
     * "null".
     */
    @SuppressWarnings("unchecked")
    private String table(String kind) throws Exception {
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return String.valueOf(((Map<String, Object>) db.get(server)).get(kind));
    }
}
