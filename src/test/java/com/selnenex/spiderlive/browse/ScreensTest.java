/*
 * Smoke tests for four screens. Two JCVideoPlayer screens are checked for the address they set up,
 * then for releasing playback on pause and finishing on back. Two title-bar screens are checked
 * for their title and for closing from the left button.
 */
package com.selnenex.spiderlive.browse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.Play_testActivity;
import com.selnenex.spiderlive.activity.me.dealActivity;
import com.selnenex.spiderlive.activity.teacher.TranscribeActivity;
import com.selnenex.spiderlive.activity.teacher.publishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ScreensTest extends AppTestBase {

    /** Each player is set up with its address (the recorded one loads its thumbnail); pause releases a playing video; back closes. */
    @Test
    public void videoScreensSetUpAndRelease() {
        // setup runs create, start and resume, so the player is already bound to its URL when
        // read.
        ActivityController<Play_testActivity> play = Robolectric.buildActivity(Play_testActivity.class).setup();
        JCVideoPlayerStandard player = play.get().findViewById(R.id.videocontroller);
        assertEquals("一行代码实现视频播放", player.titleTextView.getText());
        assertTrue(player.url.contains(".flv"));
        release(play, player);
        ActivityController<TranscribeActivity> record = Robolectric.buildActivity(TranscribeActivity.class).setup();
        player = record.get().findViewById(R.id.videoplayer);
        assertTrue(player.url.endsWith(".f20.mp4"));
        // Glide stores its load Request as the ImageView's tag, so a Request there shows that the
        // thumbnail load was started.
        assertTrue(player.thumbImageView.getTag() instanceof Request);
        assertEquals(View.GONE, player.thumbImageView.getVisibility());
        assertEquals(View.GONE, player.tinyBackImageView.getVisibility());
        assertEquals(View.GONE, player.backButton.getVisibility());
        release(record, player);
    }

    /** The title shows and the left button closes the screen. */
    @Test
    public void titleBarScreensOpenAndClose() {
        // A raw Class array, hence unchecked; the expected title is chosen per type in the
        // assertion.
        for (Class<? extends Activity> type : new Class[]{publishActivity.class, dealActivity.class}) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            assertEquals(type == publishActivity.class ? "评论留言" : "明细交易", ((TextView) screen.findViewById(R.id.Titlegride)).getText());
            screen.findViewById(R.id.leftImg).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * Marks the player as the manager's first floor and as playing, then pauses the activity; the
     * screen is expected to reset the state to normal and clear the first floor. Back must then
     * finish the activity.
     */
    private static void release(ActivityController<? extends Activity> controller, JCVideoPlayer player) {
        JCVideoPlayerManager.setFirstFloor(player);
        player.currentState = JCVideoPlayer.CURRENT_STATE_PLAYING;
        controller.pause();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertEquals(null, JCVideoPlayerManager.getFirstFloor());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
