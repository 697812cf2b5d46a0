/*
 * Plays one fixed remote video in a JCVideoPlayerStandard placed above two non-focusable list
 * views. onCreate runs initView before initVideo because initVideo uses the player field that
 * initView assigns. Back presses go to the player first, and pausing the activity releases all
 * players.
 */
package com.selnenex.spiderlive.activity.teacher;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.views.NoScrollListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TranscribeActivity extends BaseActivity {

    private NoScrollListView relatedView,commentView;
    private JCVideoPlayerStandard videoplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transcribe);
        initView();
        initVideo();
    }

    private void initVideo(){
        videoplayer.setUp("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4", JCVideoPlayer.SCREEN_LAYOUT_NORMAL);
        Glide.with(this).load("http://p.qpic.cn/videoyun/0/2449_43b6f696980311e59ed467f22794e792_1/640").into(videoplayer.thumbImageView);
        videoplayer.backButton.setVisibility(View.GONE);
        videoplayer.thumbImageView.setVisibility(View.GONE);
        videoplayer.tinyBackImageView.setVisibility(View.GONE);
    }

    private void initView() {
        relatedView = (NoScrollListView) findView(R.id.relatedView);
        relatedView.setFocusable(false);
        commentView = (NoScrollListView) findView(R.id.commentView);
        commentView.setFocusable(false);
        videoplayer = (JCVideoPlayerStandard)findView(R.id.videoplayer);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback once the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
