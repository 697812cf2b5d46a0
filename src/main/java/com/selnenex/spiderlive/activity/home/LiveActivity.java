/*
 * Runs one live classroom screen. It reads the launch extras, builds a local ChatRoomInfo whose
 * creator is the launcher's "account" extra, attaches the chat fragment and the whiteboard (RTS)
 * fragment, then creates or joins an RTS session named by the room id. The creator path is chosen
 * by comparing that creator with DemoCache.getAccount(). Observers for login status, chat room
 * status, kick-out, RTS hang-up, channel state and incoming data are registered in onCreate and
 * enterRoom and removed in onDestroy. Gift events from EventBus are queued in giftJsonList and
 * animated one at a time, and the viewer count in statisticsCount is pushed to a persinCall
 * callback.
 */
package com.selnenex.spiderlive.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.me.VirtualActivity;
import com.selnenex.spiderlive.education.DemoCache;
import com.selnenex.spiderlive.education.charfragment.ChatRoomFragment;
import com.selnenex.spiderlive.education.charfragment.ChatRoomRTSFragment;
import com.selnenex.spiderlive.education.helper.ChatRoomMemberCache;
import com.selnenex.spiderlive.education.helper.LogoutHelper;
import com.selnenex.spiderlive.education.helper.VideoListener;
import com.selnenex.spiderlive.education.session.ModuleProxy;
import com.selnenex.spiderlive.education.session.actions.Transaction;
import com.selnenex.spiderlive.education.session.actions.TransactionCenter;
import com.selnenex.spiderlive.education.ui.dialog.DialogMaker;
import com.selnenex.spiderlive.education.utils.Preferences;
import com.selnenex.spiderlive.education.utils.log.LogUtil;
import com.selnenex.spiderlive.eventbus.GiftEvent;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.DialogUtils;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.views.GifView;
import com.selnenex.spiderlive.views.OutDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActivity extends BaseActivity implements VideoListener {

    /**
     * Tag used by this class's LogUtil calls and some of its Log calls.
     */
    private static String TAG = "LiveActivity";
    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String KEY_SHARE_URL = "webUrl";
    /**
     * Passed unchanged to the chat fragment's initLiveVideo; nothing in this class reassigns it.
     */
    private String shareUrl = "wwww.baidu.com";
    /**
     * Created lazily by initFragment and added to chat_fragment_layout; most status and video
     * callbacks forward to it only when it is non-null.
     */
    private ChatRoomFragment fragment;

    private FrameLayout chat_fragment_layout;

    /**
     * Set from outside through setCall; it receives the updated viewer count on RTS join and leave
     * events, and while it is null those events are only logged.
     */
    private persinCall call;

    /**
     * Read from the intent in both initView and parseIntent. It is the chat room id, the RTS
     * session name and the key for every RTS observer.
     */
    private String roomId;
    /**
     * Comes from the EXTRA_MODE extra, false when that extra is absent, and is passed to the chat
     * fragment.
     */
    private boolean isCreate;
    private boolean isLoad;
    /**
     * Built locally in enterRoom rather than fetched. Its creator field decides the creator-only
     * paths in the join, connect and kick-out handlers.
     */
    private ChatRoomInfo roomInfo;
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    /**
     * Looked up by id from the layout, never created here, so it stays null until the fragment
     * manager can find it.
     */
    private ChatRoomRTSFragment rtsFragment;

    private boolean isFirstComing = true;  // 第一次进入会话

    protected User user;
    private String id;
    private String examUrl;
    private String hls;
    /**
     * Overwritten with the sender account of each packet received by receiveDataObserver.
     */
    private String acc;
    /**
     * From the "account" extra. enterRoom sets it as the room creator, and onUserLeave compares
     * against it to detect the host leaving.
     */
    private String maccount;


    public String getExamUrl() {
        return examUrl;
    }

    public void setExamUrl(String examUrl) {
        this.examUrl = examUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * persionCount must be a decimal integer string, because onCreate hands it to
     * Integer.parseInt; null or text such as "abc" throws NumberFormatException there.
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this screen in
     * the task.
     */
    public static void start(Context context, String roomId, String hls, String persionCount, String examUrl, String id, String account, boolean isCreate) {
        Intent intent = new Intent();
        intent.setClass(context, LiveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra("account", account);
        intent.putExtra("hls", hls);
        intent.putExtra("id", id);
        intent.putExtra("persionCount", persionCount);
        intent.putExtra(EXTRA_MODE, isCreate);
        intent.putExtra("examUrl", examUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

        EventBus.getDefault().register(this);
        user = User.getInstance();

        // The login-status observer is registered before the room is set up, so a forced logout
        // during setup is still handled.
        registerObserversOnline(true);

        initView();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // parseIntent must come before enterRoom, which reads maccount, hls, isCreate and
        // persionCount from fields it fills.
        parseIntent();
        registerObservers(true);
        enterRoom();

        // Seeds statisticsCount from the launch extra; for "12" the count starts at 12.
        statisticsPersion(persionCount);
    }

    private LinearLayout gift_layout;
    private ImageView gift_img;
    private TextView giftFrom;
    private TextView gift_num;
    private GifView mGifView;
    List<String> giftJsonList;
    Animation mShowAction;
    Animation mHiddenAction;

    /**
     * The two animations are loaded once and shared by every gift; showAnim replaces their
     * listeners for each gift.
     */
    private void initView() {
        gift_img = (ImageView) findViewById(R.id.gift_img);
        gift_layout = (LinearLayout) findViewById(R.id.gift_layout);
        giftFrom = (TextView) findViewById(R.id.giftFrom);
        gift_num = (TextView) findViewById(R.id.gift_num);
        mShowAction = AnimationUtils.loadAnimation(this, R.anim.gift_in);
        mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.gift_out);
        // 存放礼物数据
        giftJsonList = new ArrayList<>();
        // parseIntent reads the same extra again later, so both reads give the same value.
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        chat_fragment_layout = (FrameLayout) findViewById(R.id.chat_fragment_layout);
    }

    /**
     * Running viewer count. It is seeded from the persionCount extra and then changed by the RTS
     * join and leave callbacks.
     */
    private int statisticsCount;

    /**
     * Overload that only parses the starting count; the boolean overload below adjusts it.
     */
    private void statisticsPersion(String persionCount) {
        statisticsCount = Integer.parseInt(persionCount);
    }

    private String sessionId;
    private String sessionName;

    /**
     * Each gift is queued. A new animation starts only when none is running; after that, the end
     * of each gift drains the queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiftEvent(GiftEvent event) {
        String giftJson = event.getGiftInfo();
        giftJsonList.add(giftJson);
        // Right after add the size is never zero, so isAniShow alone decides whether a new
        // animation starts here.
        if (!isAniShow && giftJsonList.size() != 0) {
            showAnim(giftJsonList.get(0));
        }
    }

    private void showAnim(String giftJson) {
        // Every caller passes giftJsonList.get(0) after checking the list is non-empty, so this
        // drops exactly the gift being shown.
        giftJsonList.remove(0);
        Log.i("gift", "gift_json " + giftJson);

        // The outer JSON carries code, message and info. Info is itself a JSON string holding the
        // sender nickname, count and image URL.
        String code = JSONParser.getStringFromJsonString("code", giftJson);
        String message = JSONParser.getStringFromJsonString("message", giftJson);
        String info = JSONParser.getStringFromJsonString("info", giftJson);
        String name = JSONParser.getStringFromJsonString("usernick", info);
        String gift_num_str = JSONParser.getStringFromJsonString("number", info);
        String gift_img_url = JSONParser.getStringFromJsonString("gift_img", info);
        Log.i("gift", "img_url------- >  " + gift_img_url);
        // Only code "1" plays an animation, and its end or a failed image moves on to the next
        // queued gift. For "2" and any other code, isAniShow stays false and the next queued gift
        // is shown at once.
        if (TextUtils.equals(code, "1")) {
            isAniShow = true;
            giftFrom.setText(name + "送出了");
            gift_num.setText("x " + gift_num_str);
            // The show animation starts only once Glide has delivered the image, so a slow load
            // delays the gift rather than showing an empty icon.
            Glide.with(this).load(gift_img_url).into(new GlideDrawableImageViewTarget(gift_img) {
                @Override
                public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                    super.onResourceReady(drawable, anim);
                    gift_layout.startAnimation(mShowAction);
                    // The listeners are set again for each gift because mShowAction and
                    // mHiddenAction are the same instances for every gift.
                    mShowAction.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isAniShow = true;
                            Log.e("msg", "礼物动画> onAnimationStart ");
                            gift_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                                            /*显示播放时间*/
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1500);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                gift_layout.startAnimation(mHiddenAction);
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The end of the hide animation frees the slot and starts the next
                            // queued gift, which is how a queue of several gifts plays back one
                            // after another.
                            isAniShow = false;
                            gift_layout.setVisibility(View.GONE);
                            if (giftJsonList.size() > 0) {
                                showAnim(giftJsonList.get(0));
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // A failed image load never starts an animation, so the flag is cleared here
                    // and the next gift is tried at once.
                    isAniShow = false;
                    if (giftJsonList.size() > 0) {
                        showAnim(giftJsonList.get(0));
                    }
                }
            });
        } else if (TextUtils.equals(code, "2")) {
            // Code "2" shows the server message and then opens VirtualActivity.
            toastUtils.show(message);
            startAct(new Intent(), VirtualActivity.class);
        } else {
            toastUtils.show(message);
        }
        // After code "1" the flag is already true, so this is skipped. For other codes it
        // recurses, so three queued gifts with code "3" each toast their message within one call
        // chain.
        if (!isAniShow && giftJsonList.size() > 0) {
            showAnim(giftJsonList.get(0));
        }
    }

    /**
     * True from a code "1" gift until its hide animation ends or its image fails to load. While it
     * is set, GiftEvent only queues.
     */
    boolean isAniShow;

    /**
     * Each observer registered in onCreate and enterRoom is removed with register=false, using the
     * same roomId key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        registerObserversOnline(false);
        registerObservers(false);
        registerRTSObservers(roomId, false);
    }

    private void onLoginDone() {
        DialogMaker.dismissProgressDialog();
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * roomName is shown by the chat fragment; enterRoom passes the room id as that name.
     */
    private void initChatRoomFragment(final String roomName) {
        initFragment();

        if (fragment != null) {
            fragment.setRooIdTextInf(roomId);
            // Every method of this ModuleProxy does nothing: sendMessage and isLongClickEnabled
            // return false, and the other two are empty.
            fragment.initLiveVideo(roomInfo, roomName, isCreate, shareUrl, hls, new ModuleProxy() {
                @Override
                public boolean sendMessage(IMMessage msg) {
                    return false;
                }

                @Override
                public void onInputPanelExpand() {

                }

                @Override
                public void shouldCollapseInputPanel() {

                }

                @Override
                public boolean isLongClickEnabled() {
                    return false;
                }
            });
        } else {
            // Retries every 50 ms on the main handler, with no retry limit.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initChatRoomFragment(roomName); // 初始化消息列表直到成功为止
                }
            }, 50);
        }
    }

    /**
     * The whiteboard fragment is declared in the layout, so it is looked up by id. While it is not
     * found yet, the lookup is retried every 50 ms with no limit.
     */
    private void initRTSFragment(final ChatRoomInfo roomInfo) {
        rtsFragment = (ChatRoomRTSFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_rts_fragment);
        if (rtsFragment != null) {
            rtsFragment.initRTSView(roomId, roomInfo);
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initRTSFragment(roomInfo);
                }
            }, 50);
        }
    }

    /**
     * Same 50 ms polling as initRTSFragment, but it only re-initialises the fragment's views.
     * joinRTSSession calls it on the creator's successful join.
     */
    private void updateRTSFragment() {

        rtsFragment = (ChatRoomRTSFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_rts_fragment);
        if (rtsFragment != null) {
            rtsFragment.initView();
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateRTSFragment();
                }
            }, 50);
        }
    }


    // 加入会话
    private void joinRTSSession() {
        Preferences.getRTSRecord();
        // Must be balanced by closeLoadingDialog, which each of the three callbacks below calls.
        DialogUtils.createProgressDialog(this);
        // The room id doubles as the session name. On success, only the creator's path refreshes
        // the RTS fragment; the progress dialog closes on every outcome. Failure or exception
        // closes this screen.
        RTSManager2.getInstance().joinSession(roomInfo.getRoomId(), true, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
                    ChatRoomMemberCache.getInstance().setRTSOpen(true);
                    updateRTSFragment();
                    toastUtils.show("加入成功");
                }
                DialogUtils.closeLoadingDialog();
            }

            @Override
            public void onFailed(int code) {
                toastUtils.show("加入失败");
                LiveActivity.this.finish();
                DialogUtils.closeLoadingDialog();
                LogUtil.d(TAG, "join rts session failed, code:" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                toastUtils.show("加入失败");
                LiveActivity.this.finish();
                DialogUtils.closeLoadingDialog();
            }
        });
        // Stored right after the join request is issued. onConnectResult and receiveDataObserver
        // use this field rather than their own session argument.
        sessionId = roomInfo.getRoomId();
    }

    // 创建会话
    private void initRTSSession() {
        // enterRoom sets roomInfo before calling this, so the check only matters for other
        // callers.
        if (roomInfo != null) {
            Log.e("msg", " roomInfo " + roomInfo.getCreator() + " account  " + DemoCache.getAccount());
            if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
                // The room id is the session name and the room name is the extra data, so creator
                // and viewers meet on the same session.
                RTSManager2.getInstance().createSession(roomInfo.getRoomId(), roomInfo.getName(), new RTSCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(LiveActivity.this, "创建多人白板房间成功", Toast.LENGTH_SHORT).show();
                        joinRTSSession();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure code 417 is treated as the session already being booked, and the
                        // code joins anyway. Other failure codes and exceptions are shown, and no
                        // join is attempted.
                        if (code == 417) {
                            Toast.makeText(LiveActivity.this, "多人白板房间已经被预定", Toast.LENGTH_SHORT).show();
                            joinRTSSession();
                        } else {
                            Toast.makeText(LiveActivity.this, "创建多人白板房间失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Toast.makeText(LiveActivity.this, "创建多人白板房间失败", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                // Viewers skip creation and join the session the creator made.
                joinRTSSession();
            }
        }
    }

    /**
     * Observers are keyed by the roomId field; the sessionName argument is only stored. Both call
     * sites pass roomId, so the two agree.
     */
    private void registerRTSObservers(String sessionName, boolean register) {
        this.sessionName = sessionName;
        RTSManager.getInstance().observeHangUpNotification(roomId, endSessionObserver, register);
        RTSManager2.getInstance().observeChannelState(roomId, channelStateObserver, register);
        RTSManager2.getInstance().observeReceiveData(roomId, receiveDataObserver, register);
    }

    /**
     * Separate from userStatusObserver in registerObservers. Both react to wontAutoLogin: this one
     * logs the user out, while the other leaves the chat room.
     */
    private void registerObserversOnline(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserveronLine, register);
    }

    /**
     * true returns the old count and then increments it (post-increment); false decrements first
     * and returns the new value. From 5, true returns 5 and leaves 6, and false returns 4 and
     * leaves 4.
     */
    private int statisticsPersion(boolean isLeave) {
        if (isLeave) {
            return statisticsCount++;
        } else {
            return --statisticsCount;
        }
    }

    public void setCall(persinCall call) {
        this.call = call;
    }

    /**
     * When the SDK reports that auto-login will not recover, the user is logged out and the User
     * singleton is reset before setByUser runs with the user field captured in onCreate.
     */
    Observer<StatusCode> userStatusObserveronLine = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                // 被踢出、账号被禁用、密码错误等情况，自动登录失败，需要返回到登录界面，
                LogoutHelper.logout(LiveActivity.this, true);
                User.getInstance().reSetUser();
                setByUser(user);
            }
        }
    };

    /**
     * Raw intent string. It is passed to the chat fragment as text and parsed into
     * statisticsCount.
     */
    private String persionCount;

    /**
     * The room info is filled with fixed announcement, name, mute and valid-flag values and an
     * empty broadcast URL, with the host account as creator. The order is chat fragment,
     * whiteboard fragment, session create or join, and then the RTS observers for roomId.
     */
    private void enterRoom() {
        roomInfo = new ChatRoomInfo();
        roomInfo.setRoomId(roomId);
        Log.e("msg", "roomid  --- >  " + roomId);
        // A null "account" extra would make the getCreator().equals calls in the join, connect and
        // kick-out handlers throw, so that extra is required.
        roomInfo.setCreator(maccount);
        Log.i("msgmaccount", "maccount:" + maccount);
        roomInfo.setAnnouncement("ss");
        roomInfo.setName("dasdsa");
        roomInfo.setMute(1);
        roomInfo.setValidFlag(1);
        roomInfo.setBroadcastUrl("");
        initChatRoomFragment(roomId);

        // initFragment has already assigned fragment during initChatRoomFragment, so the count is
        // passed here as the intent string.
        if (fragment != null) {
            fragment.setRooIdTextInf(roomId);
            fragment.setCount(persionCount);
        }

        initRTSFragment(roomInfo);
        initRTSSession();
        registerRTSObservers(roomId, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the whiteboard fragment only once it has been found; otherwise only the
        // base class handles them.
        if (rtsFragment != null) {
            rtsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * RTS会话结束通知
     */
    private Observer<RTSCommonEvent> endSessionObserver = new Observer<RTSCommonEvent>() {
        // Any hang-up notification for roomId closes the screen.
        @Override
        public void onEvent(RTSCommonEvent rtsCommonEvent) {
            Log.e("msg", "结束回话");
            LiveActivity.this.finish();
        }
    };

    /**
     * 网络通道建立回调
     */
    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onConnectResult(String sessionId, RTSTunnelType tunType, long channelId, int code, String recordFile) {
            // A connect code other than 200 leaves the session stored in the sessionId field and
            // does not retry.
            if (code != 200) { //连接失败，离开当前会话
                Log.e("msg", " onConnectResult  sessionId  " + LiveActivity.this.sessionId);
                RTSManager2.getInstance().leaveSession(LiveActivity.this.sessionId, null);

            } else {  //连接成功（目前主要通知数据通道的建立）
                List<Transaction> cache = new ArrayList<>(1);
                // 创建者
                if (roomInfo.getCreator().equals(DemoCache.getAccount())) {
                    // Only the creator's first successful connect clears its own strokes and sends
                    // a flip to page 1. Later connects, such as after a network drop, ask
                    // TransactionCenter to resync instead.
                    if (isFirstComing) {
                        // 创建者第一次连接会话,建立白板会话
                        isFirstComing = false;
                        cache.add(new Transaction().makeClearSelfTransaction());
                        cache.add(new Transaction().makeFlipTranscation("", 0, 0, 1));
                        // Sent with no target account, unlike the viewer's sync request below,
                        // which goes only to the creator.
                        TransactionCenter.getInstance().sendToRemote(LiveActivity.this.sessionId, null, cache);
                    } else {
                        // 同步白板操作状态
                        TransactionCenter.getInstance().onNetWorkChange(LiveActivity.this.sessionId, true);
                    }
                } else {
                    // 预约者
                    Toast.makeText(LiveActivity.this, "send sync request", Toast.LENGTH_SHORT).show();
                    // A viewer first marks the network change and then asks the creator for the
                    // current whiteboard state.
                    TransactionCenter.getInstance().onNetWorkChange(LiveActivity.this.sessionId, false);
                    cache.add(new Transaction().makeSyncRequestTransaction());
                    TransactionCenter.getInstance().sendToRemote(LiveActivity.this.sessionId, roomInfo.getCreator(), cache);
                }
            }
        }

        @Override
        public void onChannelEstablished(String sessionId, RTSTunnelType tunType) {
            // Only the audio tunnel switches on the speaker; the data tunnel needs no action here.
            if (tunType == RTSTunnelType.AUDIO) {
                // 设置开启扬声器-应用于视频时
                RTSManager2.getInstance().setSpeaker(sessionId, true);
            }
        }

        @Override
        public void onUserJoin(String sessionId, RTSTunnelType tunType, String account) {
            Log.e("msg", "On User Join, account:" + account);
            if (fragment != null) {

                if (call != null) {
                    Log.e("msg", " join --> true");
                    call.persionCountBack(++statisticsCount);
                } else {
                    Log.e("msg", " join --> false");
                }
            }
        }

        @Override
        public void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event) {
            Log.e("msg", "msg ---maccount  > " + maccount);
            Log.e("msg", "msg ---account  > " + account);

            if (call != null) {
                Log.e("msg", " dadoasoda ");
                call.persionCountBack(--statisticsCount);
            } else {
                Log.e("msg", "kong ---- >");
            }

            // TextUtils.equals accepts nulls. Only the host's own departure opens the end-of-live
            // dialog; other departures are just logged.
            if (TextUtils.equals(maccount, account)) {
                OutDialog exit = new OutDialog(LiveActivity.this, R.style.easy_dialog_style, "当前老师直播结束");
                exit.show();
            } else {
                Log.e(TAG, "当前 : " + account + " 离开 ");

            }
        }

        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType tunType) {
            Toast.makeText(LiveActivity.this, "onDisconnectServer, tunType=" + tunType.toString(), Toast.LENGTH_SHORT).show();
            if (tunType == RTSTunnelType.DATA) {
                Toast.makeText(LiveActivity.this, "TCP通道断开，自动结束会话", Toast.LENGTH_SHORT).show();
                RTSManager2.getInstance().leaveSession(sessionId, null);
                toastUtils.show("网速不好，已断开连接");
                finish();
            } else if (tunType == RTSTunnelType.AUDIO) {
            }
        }

        @Override
        public void onError(String sessionId, RTSTunnelType tunType, int code) {
            // Errors are only shown; the session is neither left nor retried.
            Toast.makeText(LiveActivity.this, "onError, tunType=" + tunType.toString() + ", error=" + code, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNetworkStatusChange(String sessionId, RTSTunnelType tunnelType, int value) {
            LogUtil.i(TAG, "network status:" + value);
        }
    };

    /**
     * 接收数据处理
     */
    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        // Decodes bytes 0 to getLength() as UTF-8. Every Java platform must support that charset,
        // so the placeholder stays only if decoding throws.
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            String data = "[parse bytes error]";
            try {
                data = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Log.e("msg", "获取发送数据的用户 ----- >  " + rtsTunData.getAccount());
            acc = rtsTunData.getAccount();
            // Passes the decoded text to TransactionCenter under the sessionId field, with the
            // sender account so replies can be addressed.
            TransactionCenter.getInstance().onReceive(sessionId, rtsTunData.getAccount(), data);
        }
    };

    /**
     * Chat room online status, chat room kick-out and account login status share one register
     * flag, so they are added and removed together.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * A missing EXTRA_MODE gives false; the other extras are null when absent.
     */
    private void parseIntent() {
        maccount = getIntent().getStringExtra("account");
        id = getIntent().getStringExtra("id");
        setId(id);
        examUrl = getIntent().getStringExtra("examUrl");
        setExamUrl(examUrl);
        persionCount = getIntent().getStringExtra("persionCount");
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        setRoomId(roomId);
        isCreate = getIntent().getBooleanExtra(EXTRA_MODE, false);
        hls = getIntent().getStringExtra("hls");
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Adds the fragment on every call and reuses the existing instance if there is one. commit()
     * only schedules the transaction, so the fragment's view may not exist yet when this returns.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = new ChatRoomFragment();
        }
        transaction.add(R.id.chat_fragment_layout, fragment);
        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * super is not called, so Back reaches only the chat fragment, and the screen closes only if
     * that fragment closes it.
     */
    @Override
    public void onBackPressed() {
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    public void setRoomInfo(ChatRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * The VideoListener callbacks that do work forward to the chat fragment; those without a body
     * here ignore the event.
     */
    @Override
    public void onVideoOn(String account) {
        if (fragment != null) {
            fragment.onVideoOn(account);
        }
    }

    @Override
    public void onVideoOff(String account) {
        if (fragment != null) {
            fragment.onVideoOff(account);
        }
    }

    @Override
    public void onTabChange(boolean remove) {
        if (fragment != null) {
            fragment.onTabChange(remove);
        }
    }

    @Override
    public void onKickOutSuccess(String account) {

    }

    @Override
    public void onUserLeave(String account) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers) {
    }

    /**
     * The whiteboard fragment is looked up on demand in case enterRoom's polling has not found it
     * yet.
     */
    @Override
    public void onAcceptConfirm() {
        if (rtsFragment == null) {
            rtsFragment = (ChatRoomRTSFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_rts_fragment);
        }
        if (rtsFragment != null) {
            rtsFragment.onAcceptConfirm();
        }
    }

    public boolean isCreate() {
        return isCreate;
    }

    /**
     * Null until joinRTSSession has issued its join request.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Connecting and logging-in states update the loading dialog text. Logged-in and offline
     * states set the fragment's online flag. Auto-login failures are left to userStatusObserver.
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData status) {
            Log.e("msg", "监听房间状态");
            if (status.status == StatusCode.CONNECTING) {
                DialogMaker.updateLoadingMessage("连接中...");
            } else if (status.status == StatusCode.UNLOGIN) {
                // When the SDK's enter error code for this room is 13002, the room is exited and
                // the fragment is told it was kicked out; any other code only marks the fragment
                // offline.
                if (NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId) == 13002) {
                    Toast.makeText(LiveActivity.this, R.string.chatroom_status_exception, Toast.LENGTH_SHORT).show();

                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    if (fragment != null) {
                        fragment.onKickOut();
                    }
                } else {
                    Toast.makeText(LiveActivity.this, R.string.nim_status_unlogin, Toast.LENGTH_SHORT).show();

                    if (fragment != null) {
                        fragment.onOnlineStatusChanged(false);
                    }
                }

            } else if (status.status == StatusCode.LOGINING) {
                DialogMaker.updateLoadingMessage("加载中...");
            } else if (status.status == StatusCode.LOGINED) {
                // 状态变更为登录完成后，通知fragment更新数据
                if (fragment != null) {
                    fragment.onOnlineStatusChanged(true);
                }

            } else if (status.status.wontAutoLogin()) {
                // 自动登录失败由 userStatusObserver 处理
            } else if (status.status == StatusCode.NET_BROKEN) {
                Toast.makeText(LiveActivity.this, R.string.net_broken, Toast.LENGTH_SHORT).show();

                if (fragment != null) {
                    fragment.onOnlineStatusChanged(false);
                }
            }

            // Every status is logged, including ones that match no branch above.
            LogUtil.i(TAG, "Chat Room Online Status:" + status.status.name());
        }
    };

    /**
     * Only the toast text depends on the reason, and the invalid-room toast appears only for
     * non-creators. Every kick-out ends with the fragment's onKickOut.
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                if (!roomInfo.getCreator().equals(DemoCache.getAccount())) {
                    Toast.makeText(LiveActivity.this, R.string.meeting_closed, Toast.LENGTH_SHORT).show();

                }
            } else if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
                Toast.makeText(LiveActivity.this, R.string.kick_out_by_master, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LiveActivity.this, "被踢出聊天室，reason:" + chatRoomKickOutEvent.getReason(), Toast.LENGTH_SHORT).show();
            }

            if (fragment != null) {
                fragment.onKickOut();
            }
        }
    };

    /**
     * When auto-login will not recover, this leaves the chat room and tells the fragment it was
     * kicked out, with no retry.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                if (fragment != null) {
                    fragment.onKickOut();
                }
            }
        }
    };

    /**
     * Receives the viewer count after each RTS join or leave while it is set through setCall.
     */
    public interface persinCall {
        /**
         * 获取当前房间观看的人数
         */
        void persionCountBack(int statisticsPersion);

    }
}
