/*
 * Drives LiveActivity through the nimlib services: the RTS whiteboard session, the viewer count,
 * the exercise popup with its JavaScript bridge, and chat-room kick-out. room adds System.nanoTime
 * to its name, so each test instance gets its own session. Member plays another participant of
 * that session and records the data, joins and leaves it sees. The IM login is a single global
 * identity, so each Member calls act before acting, and the tests log in again as the screen's own
 * user before driving the screen.
 */
package com.selnenex.spiderlive.live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.sdk.Cloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.home.LiveActivity;
import com.selnenex.spiderlive.activity.me.VirtualActivity;
import com.selnenex.spiderlive.education.session.actions.Transaction;
import com.selnenex.spiderlive.education.session.actions.TransactionCenter;
import com.selnenex.spiderlive.gitf.SpinderLiveJavaScriptInterface;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomTest extends AppTestBase {
    private final String room = "live" + System.nanoTime();

    @Override
    protected String[] seed() {
        // The course row ties the room to its stream address, its 25 viewers and paper 401; the
        // user row links mobile 13800000009 to the teacher account t291.
        return new String[]{"teacher|291|周老师|t291|1|teacher1.png|英语|1|1|讲师|外国语学院|1|s|p",
                "course|391|直播课|1|11|291|low|1|25|" + room + "|/data/upload/avatar/course1.png|0|http://live.stub.example/" + room + ".m3u8|401",
                "user|1009|13800000009|123456|周老师|1|30||3|2024-01-01|2099-12-31|0|0|sign1009|t291|token1009|teacher1.png|0|"};
    }

    /** The student's path: join dialog closed, board, viewer count, sync request, gifts (one without its image, a code-2 one too), the teacher leaving. */
    @Test
    public void studentWatchesLiveRoom() throws Exception {
        // The teacher creates and joins the session at once; the other member only observes until
        // join is called.
        Member teacher = new Member("t291", true);
        Member other = new Member("stu1003", false);
        // enter logs in and opens the fourth item on the home list, which is the seeded course.
        final LiveActivity live = enter("13800000002");
        final TextView count = (TextView) live.findViewById(R.id.live_count);
        assertEquals("房间号：" + room, ((TextView) live.findViewById(R.id.live_room_id)).getText().toString());
        assertEquals("观看人数：25", count.getText().toString());
        assertEquals("http://live.stub.example/" + room + ".m3u8", ((JCVideoPlayer) live.findViewById(R.id.live_video)).url);
        // The student sends "6;" to the session once it joins; in the teacher test the screen
        // answers "6;" with a "7;" message.
        waitFor(() -> teacher.seen.contains("stu1002 6;"));
        // No ProgressDialog is showing, so the join dialog has been closed.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        // Points are fractions of the board: x runs 0.25, 0.5, 0.75 and y runs 0.5, 0.25, 0.75, so
        // the path spans 0.25 to 0.75 of the width and of the height.
        teacher.act();
        TransactionCenter.getInstance().sendToRemote(room, null, Arrays.asList(new Transaction().makePointTransaction(Transaction.START, 0.25f, 0.5f),
                new Transaction().makePointTransaction(Transaction.MOVE, 0.5f, 0.25f), new Transaction().makePointTransaction(Transaction.END, 0.75f, 0.75f)));
        // Another member joining raises the count from 25 to 26; their leaving brings it back to
        // 25.
        other.join();
        final View board = live.findViewById(R.id.board_view);
        waitFor(() -> "观看人数：26".equals(count.getText().toString()));
        Canvas canvas = new Canvas();
        board.draw(canvas);
        RectF drawn = new RectF();
        ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnPath(0).computeBounds(drawn, true);
        assertEquals(new RectF(board.getWidth() / 4f, board.getHeight() / 4f, board.getWidth() * 3 / 4f, board.getHeight() * 3 / 4f), drawn);
        other.act();
        RTSManager2.getInstance().leaveSession(room, null);
        waitFor(() -> "观看人数：25".equals(count.getText().toString()));

        // The identity is switched back to the student so the bridge and screen act as stu1002.
        NIMClient.getService(AuthService.class).login(new LoginInfo("stu1002", "token1002"));
        live.findViewById(R.id.live_exercise).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WebView web = (WebView) popup.getContentView().findViewById(R.id.RoomWeb);
        // 401 is the paper id from the course row.
        assertEquals("http://b.server.example/index.php/Api/Shiti/paper/id/401", shadowOf(web).getLastLoadedUrl());
        final SpinderLiveJavaScriptInterface page = (SpinderLiveJavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
        // The messages are posted from a separate thread, and join waits for all three before any
        // check.
        Thread bridge = new Thread(() -> {
            page.postMsg(gift("1", "阿明", "3"));
            // This gift points to an image other than the one the other gifts use, and the loop
            // below expects only the first and third gifts to be shown.
            page.postMsg(gift("1", "阿强", "4").replace("teacher1.png", "none.png"));
            page.postMsg(gift("1", "阿华", "5"));
        });
        bridge.start();
        bridge.join();
        final TextView from = (TextView) live.findViewById(R.id.giftFrom);
        final TextView number = (TextView) live.findViewById(R.id.gift_num);
        final View gift = live.findViewById(R.id.gift_layout);
        // Each wait advances the looper by 50 ms per poll until the shown gift matches, ending
        // when the gift layout is gone.
        for (final String shown : new String[]{"阿明送出了 x 3", "阿华送出了 x 5", ""}) {
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return shown.isEmpty() ? gift.getVisibility() == View.GONE
                        : gift.getVisibility() == View.VISIBLE && shown.equals(from.getText() + " " + number.getText());
            });
        }
        popup.getContentView().findViewById(R.id.roomClose).performClick();
        assertTrue(!popup.isShowing());
        // A code of "2" shows the message as a toast and starts VirtualActivity.
        page.postMsg("{\"code\":\"2\",\"message\":\"虚拟币不足\"}");
        waitForToast("虚拟币不足");
        assertEquals(VirtualActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // The teacher identity leaves the session, which brings up the end dialog on the student's
        // screen.
        teacher.act();
        RTSManager2.getInstance().leaveSession(room, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("当前老师直播结束", ((TextView) end.findViewById(R.id.content_tv_out)).getText().toString());
        end.findViewById(R.id.affirm_btn_sure).performClick();
        assertTrue(live.isFinishing());
    }

    /** The creator's branch: a session that exists answers 417 and the room joins anyway; clear and flip; a sync request answered; back leaves. */
    @Test
    public void teacherOpensOwnRoom() throws Exception {
        // The viewer creates the session first, so the teacher's screen finds it already taken,
        // shows the toast and joins anyway.
        Member viewer = new Member("stu1003", true);
        LiveActivity live = enter("13800000009");
        waitFor(() -> viewer.seen.size() == 2);
        assertTrue(ShadowToast.showedToast("多人白板房间已经被预定"));
        assertEquals(Arrays.asList("join t291", "t291 4;5,,0,0,1;"), viewer.seen);

        View board = live.findViewById(R.id.board_view);
        // A touch from (width/4, height/2) to (width/2, height/2) is sent as the fractions
        // 0.25,0.5 and 0.5,0.5.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, board.getWidth() / 4f, board.getHeight() / 2f, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, board.getWidth() / 2f, board.getHeight() / 2f, 0));
        viewer.act();
        // The viewer sends "6;" and the reply replays both recorded points after "7;".
        RTSManager2.getInstance().sendData(new RTSTunData(room, "t291", "6;".getBytes(), 2));
        waitFor(() -> viewer.seen.size() == 5);
        assertEquals(Arrays.asList("t291 1,0.25,0.5;", "t291 3,0.5,0.5;", "t291 7;1,0.25,0.5;3,0.5,0.5;"), viewer.seen.subList(2, 5));

        // Switching back to the teacher identity makes the back press leave the session as t291.
        NIMClient.getService(AuthService.class).login(new LoginInfo("t291", "token1009"));
        live.onBackPressed();
        assertTrue(live.isFinishing());
        waitFor(() -> viewer.seen.contains("leave t291"));
    }

    /** The manager's kick-out closes the room the student is in; a room left before no longer reacts. */
    @Test
    public void kickOutAfterAnEarlierRoom() throws Exception {
        MainActivity main = logIn("13800000002", "123456");
        ListView list = (ListView) main.findViewById(R.id.HomeListView);
        waitFor(() -> list.getChildCount() == 4);
        // The first room is entered, left with back and fully destroyed before the second is
        // opened from item 0.
        list.getChildAt(3).findViewById(R.id.liveLayouts).performClick();
        ActivityController<LiveActivity> first = Robolectric.buildActivity(LiveActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        first.get().onBackPressed();
        first.pause().stop().destroy();
        list.getChildAt(0).findViewById(R.id.liveLayouts).performClick();
        LiveActivity second = next(main, LiveActivity.class);

        Field field = ChatRoomServiceObserver.class.getDeclaredField("kickOut");
        field.setAccessible(true);
        Cloud.Observers<Observer<ChatRoomKickOutEvent>> kickOut = (Cloud.Observers<Observer<ChatRoomKickOutEvent>>) field.get(NIMClient.getService(ChatRoomServiceObserver.class));
        // The kick-out is told to stu1002's observers; only the second room has to finish.
        kickOut.tell("stu1002", o -> o.onEvent(new ChatRoomKickOutEvent(ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER)));
        waitFor(second::isFinishing);
    }

    /**
     * Builds the bridge message: code, sender nick, count and an image address ending in
     * teacher1.png.
     */
    private static String gift(String code, String name, String number) {
        return "{\"code\":\"" + code + "\",\"info\":{\"usernick\":\"" + name + "\",\"number\":\"" + number
                + "\",\"gift_img\":\"http://gift.stub.example/data/upload/avatar/teacher1.png\"}}";
    }

    private LiveActivity enter(String mobile) throws Exception {
        final MainActivity main = logIn(mobile, "123456");
        final ListView list = (ListView) main.findViewById(R.id.HomeListView);
        waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(3).findViewById(R.id.liveLayouts).performClick();
        return next(main, LiveActivity.class);
    }

    /** A member of the room's session acting through the IM stand-in; records what it sees. */
    private class Member implements RTSCallback, RTSChannelStateObserver, Observer<RTSTunData> {
        /**
         * Entries take the forms "account text", "join account", "leave account" and "failed
         * code".
         */
        final List<String> seen = new ArrayList<>();
        final String account;

        /**
         * act runs first so the member registers its observers and creates the session under its
         * own account.
         */
        Member(String account, boolean join) {
            this.account = account;
            act();
            RTSManager2.getInstance().observeChannelState(room, this, true);
            RTSManager2.getInstance().observeReceiveData(room, this, true);
            if (join) {
                RTSManager2.getInstance().createSession(room, "", this);
                join();
            }
        }

        void act() {
            NIMClient.getService(AuthService.class).login(new LoginInfo(account, "token"));
        }

        void join() {
            act();
            RTSManager2.getInstance().joinSession(room, false, this);
        }

        @Override
        public void onEvent(RTSTunData data) {
            // Only getLength bytes are decoded, not the whole buffer.
            seen.add(data.getAccount() + " " + new String(data.getData(), 0, data.getLength()));
        }

        @Override
        public void onUserJoin(String sessionId, RTSTunnelType tunType, String account) {
            seen.add("join " + account);
        }

        @Override
        public void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event) {
            seen.add("leave " + account);
        }

        /**
         * Success, exceptions and channel events are ignored; only data, joins, leaves and
         * failures are recorded.
         */
        @Override
        public void onSuccess(Object o) {
        }

        @Override
        public void onFailed(int code) {
            seen.add("failed " + code);
        }

        @Override
        public void onException(Throwable exception) {
        }

        @Override
        public void onConnectResult(String sessionId, RTSTunnelType tunType, long channelId, int code, String recordFile) {
        }

        @Override
        public void onChannelEstablished(String sessionId, RTSTunnelType tunType) {
        }

        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType tunType) {
        }

        @Override
        public void onError(String sessionId, RTSTunnelType tunType, int code) {
        }

        @Override
        public void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int value) {
        }
    }
}
