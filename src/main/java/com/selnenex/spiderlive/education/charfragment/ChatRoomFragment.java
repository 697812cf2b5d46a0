/*
 * Registers itself with the hosting LiveActivity on attach, then accepts room id, viewer count,
 * online state and video address whether or not its view exists: each setter stores the value and
 * updates the widget only once it has been created, and onCreateView replays the stored values.
 * Leaving runs once, from back press, kick-out or destroy, and exits the chat room and whiteboard
 * session and releases the video. The exercise button opens a popup showing LiveActivity's exam
 * url.
 */
package com.selnenex.spiderlive.education.charfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.home.LiveActivity;
import com.selnenex.spiderlive.education.helper.ChatRoomMemberCache;
import com.selnenex.spiderlive.education.session.ModuleProxy;
import com.selnenex.spiderlive.education.ui.dialog.DialogMaker;
import com.selnenex.spiderlive.gitf.SpinderLiveJavaScriptInterface;
import com.selnenex.spiderlive.views.ExercisePopWind;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The live room's panel: room id, viewer count, live video, online state and the exercise popup.
 * The values LiveActivity sets before the view exists are shown when it is made.
 */
public class ChatRoomFragment extends Fragment implements LiveActivity.persinCall {
    private TextView roomIdText;
    private TextView countText;
    private TextView onlineText;
    private JCVideoPlayerStandard videoPlayer;
    private ExercisePopWind exercisePopWind;

    private String roomId;
    private String count;
    /**
     * Boxed so that null means no status yet; onCreateView replays it only when it has been set.
     */
    private Boolean online;
    private ChatRoomInfo roomInfo;
    private String roomName;
    private String hls;
    /**
     * Guards leave so the room is exited once, even when back press and onDestroy both reach it.
     */
    private boolean left;

    /**
     * The host must be a LiveActivity; any other activity makes the cast below throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((LiveActivity) context).setCall(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room, container, false);
        roomIdText = (TextView) view.findViewById(R.id.live_room_id);
        countText = (TextView) view.findViewById(R.id.live_count);
        onlineText = (TextView) view.findViewById(R.id.live_online);
        videoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.live_video);
        view.findViewById(R.id.live_exercise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExercise();
            }
        });
        // Replays values set before the view existed, so early calls from LiveActivity are not
        // lost.
        setRooIdTextInf(roomId);
        setCount(count);
        if (online != null) {
            onOnlineStatusChanged(online);
        }
        if (hls != null) {
            videoPlayer.setUp(hls, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, roomName);
        }
        return view;
    }

    /**
     * The id is kept for leave as well as for display; leave passes it to exitChatRoom and
     * leaveSession.
     */
    public void setRooIdTextInf(String roomId) {
        this.roomId = roomId;
        if (roomIdText != null) {
            roomIdText.setText("房间号：" + roomId);
        }
    }

    public void setCount(String count) {
        this.count = count;
        if (countText != null) {
            countText.setText("观看人数：" + count);
        }
    }

    @Override
    public void persionCountBack(int statisticsPersion) {
        // The viewer count arrives as an int and is stored as its decimal text.
        setCount(String.valueOf(statisticsPersion));
    }

    /** Sets the live video up with the hls address, titled with the room name. */
    public void initLiveVideo(ChatRoomInfo roomInfo, String roomName, boolean isCreate, String shareUrl, String hls, ModuleProxy moduleProxy) {
        // roomInfo is kept so that isCreator can check later video events against the room's
        // creator.
        this.roomInfo = roomInfo;
        this.roomName = roomName;
        this.hls = hls;
        if (videoPlayer != null) {
            videoPlayer.setUp(hls, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, roomName);
        }
    }

    public void onOnlineStatusChanged(boolean online) {
        this.online = online;
        // Any status change closes the progress dialog, online or not.
        DialogMaker.dismissProgressDialog();
        if (onlineText != null) {
            onlineText.setText(online ? "在线" : "已离线");
        }
    }

    /** The creator's video shows the live video. */
    public void onVideoOn(String account) {
        if (videoPlayer != null && isCreator(account)) {
            videoPlayer.setVisibility(View.VISIBLE);
        }
    }

    public void onVideoOff(String account) {
        if (videoPlayer != null && isCreator(account)) {
            // Stops playback of every JCVideoPlayer, not only this one, before hiding it.
            JCVideoPlayer.releaseAllVideos();
            videoPlayer.setVisibility(View.GONE);
        }
    }

    /** Hides the panel when its tab is removed, shows it otherwise. */
    public void onTabChange(boolean remove) {
        if (getView() != null) {
            getView().setVisibility(remove ? View.GONE : View.VISIBLE);
        }
    }

    public void onBackPressed() {
        // When the player handles the back press itself, the room is neither left nor finished.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        leave();
        getActivity().finish();
    }

    public void onKickOut() {
        leave();
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also reached after onBackPressed or onKickOut; the left flag makes it a no-op then.
        leave();
    }

    /** Leaves the chat room and the whiteboard session, once. */
    private void leave() {
        if (left) {
            return;
        }
        left = true;
        // roomId serves as both the chat room id and the whiteboard session id.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        RTSManager2.getInstance().leaveSession(roomId, null);
        // Marks the whiteboard closed, so ChatRoomRTSFragment.initView stops enabling drawing.
        ChatRoomMemberCache.getInstance().setRTSOpen(false);
        JCVideoPlayer.releaseAllVideos();
        if (exercisePopWind != null) {
            exercisePopWind.dismiss();
        }
    }

    /** Opens the room's exam page; its postMsg reaches LiveActivity's gift animation. */
    private void showExercise() {
        // The popup and its web view are made once and reused on later clicks.
        if (exercisePopWind == null) {
            exercisePopWind = new ExercisePopWind(getActivity());
            WebView web = (WebView) exercisePopWind.getContentView().findViewById(R.id.RoomWeb);
            // Exposes the interface object to the page as the global "android".
            web.addJavascriptInterface(new SpinderLiveJavaScriptInterface(getActivity()), "android");
            exercisePopWind.initWeb(((LiveActivity) getActivity()).getExamUrl());
            exercisePopWind.setOnItemClickListener(new ExercisePopWind.OnItemClickListener() {
                @Override
                public void setOnItemClick(View v) {
                    exercisePopWind.dismiss();
                }
            });
        }
        exercisePopWind.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    private boolean isCreator(String account) {
        // False until initLiveVideo supplies roomInfo, so video events before that are ignored.
        return roomInfo != null && TextUtils.equals(roomInfo.getCreator(), account);
    }
}
