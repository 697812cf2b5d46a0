/*
 * Test screen that plays one fixed live stream in a JCVideoPlayerStandard view. Playback is set up
 * in onCreate, and every player is released when the activity pauses. Back presses go to the
 * player first.
 */
package com.selnenex.spiderlive.activity;

import android.support.v7.app.AppCompatActivity;
import android.os.Bundle;

import com.selnenex.spiderlive.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class Play_testActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_test);

        JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.videocontroller);
        jcVideoPlayerStandard.setUp("http://flvda101872.live.126.net/live/ba75002079fb4abeaf57f01a357e6884.flv?netease=flvda101872.live.126.net", JCVideoPlayer.SCREEN_LAYOUT_NORMAL,
                "一行代码实现视频播放");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result means the player consumed the press, so the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
