/*
 * Shows the user's profile page, with avatar, name, signature, counters, balance, membership level
 * and unread-message badge, and sends taps on its rows to other screens. initContentView binds the
 * views once and fills them from the shared User singleton if the user is already logged in. On
 * each resume a logged-in user's data is fetched over HTTP, copied into that same singleton and
 * repainted through setMineInfo, and a blurred avatar is loaded as the header background. onClick
 * sends logged-out users to login or shows a prompt, and sends logged-in users to the screen for
 * the tapped row. Values written into the User instance here stay on it after this fragment is
 * gone.
 */
package com.selnenex.spiderlive.moduls.me.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.selnenex.spiderlive.moduls.base.view.BaseFragment;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.BoxBlurFilterUtils;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    private TextView userName, signature, focus_num, invite_num, virtual_num, myVirtual_num, myInvite_num, balance_tv, myLevel, ranks_time, msgCount_tv;
    /**
     * Holds eight clickable rows, filled in initContentView in a fixed order; every slot must
     * resolve to a view, because the loop that adds listeners calls each element.
     */
    private LinearLayout layouts[] = new LinearLayout[8];
    private ImageView bgLayout, sex;
    private CircleImageView headimg;
    private User user;
    RelativeLayout gradeLayout;
    /**
     * One Intent is shared by every logged-in tap in onClick, so extras put for one row stay on it
     * for later rows.
     */
    private Intent intent;
    private ToastUtils utils;

    @Override
    public void initContentView(View viewContent) {
        intent = new Intent();
        utils = ToastUtils.getInstance(getContext());
        headimg = (CircleImageView) viewContent.findViewById(R.id.headerImg);
        user = User.getInstance();
        ranks_time = (TextView) viewContent.findViewById(R.id.ranks_time);
        msgCount_tv = (TextView) viewContent.findViewById(R.id.msgCount_tv);
        bgLayout = (ImageView) viewContent.findViewById(R.id.bgLayout);
        // findMineInfoView must run before isLogIn, because setMineInfo writes into the views it
        // binds; bgLayout, msgCount_tv and ranks_time are bound above for the same reason.
        findMineInfoView(viewContent);
        isLogIn();
        // The avatar always listens for taps, but userName only gets a listener when the user was
        // logged out at setup, which is what onClick's login shortcut relies on.
        headimg.setOnClickListener(this);
        layouts[0] = (LinearLayout) viewContent.findViewById(R.id.AccountLayout);
        gradeLayout = (RelativeLayout) viewContent.findViewById(R.id.gradeLayout);
        gradeLayout.setOnClickListener(this);
        layouts[1] = (LinearLayout) viewContent.findViewById(R.id.inviteLayout);
        layouts[2] = (LinearLayout) viewContent.findViewById(R.id.virtualLayout);
        layouts[3] = (LinearLayout) viewContent.findViewById(R.id.InvitationLayout);
        layouts[4] = (LinearLayout) viewContent.findViewById(R.id.messeLayout);
        layouts[5] = (LinearLayout) viewContent.findViewById(R.id.consultLayout);
        layouts[6] = (LinearLayout) viewContent.findViewById(R.id.coupleLayout);
        layouts[7] = (LinearLayout) viewContent.findViewById(R.id.settingLayout);
        for (LinearLayout layout : layouts) {
            layout.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so a logged-in user's counts and badge are fetched
        // again each time; logged-out users trigger no request.
        if (user.isLogin) {
            getuserInfo();
            // Blurred avatar as the header background
            Glide.with(getContext())
                    .load("http://media.example/data/upload/avatar/" + user.avatar)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The blurred drawable goes into bgLayout's image, in front of the
                            // background colour that isLogIn set.
                            Drawable drawable = BoxBlurFilterUtils.BoxBlurFilter(resource);
                            bgLayout.setImageDrawable(drawable);
                        }
                    });
        }
    }

    private void getuserInfo() {
        // The request is signed with user.apisign, and the response is parsed in two steps: first
        // the top-level fields, then the fields inside the info string.
        HttpUtilMine.getUserInfo(getActivity(), user.apisign, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.i("getUserInfo", result);
                String code = JSONParser.getStringFromJsonString("code", result);
                // Fields are copied only when code is anything other than "0"; a "0" response
                // leaves both the user and the views unchanged.
                if (!"0".equals(code)) {
                    String info = JSONParser.getStringFromJsonString("info", result);
                    user.coins = JSONParser.getStringFromJsonString("coins", info);
                    user.moneys = JSONParser.getStringFromJsonString("moneys", info);
                    user.unioncount = JSONParser.getStringFromJsonString("unioncount", info);
                    user.userscounts = JSONParser.getStringFromJsonString("userscounts", info);
                    user.ranks = JSONParser.getStringFromJsonString("ranks", info);
                    user.ranks_begintime = JSONParser.getStringFromJsonString("ranks_begintime", info);
                    user.ranks_endtime = JSONParser.getStringFromJsonString("ranks_endtime", info);
                    user.ranks_begintime = JSONParser.getStringFromJsonString("ranks_begintime", info);
                    user.ranks_endtime = JSONParser.getStringFromJsonString("ranks_endtime", info);
                    user.msgcount = JSONParser.getStringFromJsonString("msgcount", info);
                    // The host activity must be a BaseActivity, which receives the refreshed user
                    // through setByUser. Once the fragment is detached there is none, and only the
                    // shared user keeps the fields.
                    BaseActivity aty = (BaseActivity) getActivity();
                    if (aty != null) {
                        aty.setByUser(user);
                        // Views are repainted only while an activity is attached, so a response
                        // that arrives after the fragment is detached does not touch them.
                        setMineInfo();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Failures are only logged, and the views keep whatever setMineInfo last wrote.
                Log.e("getUserInfo", error);
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // utils is set only in initContentView, so the null check covers a fragment destroyed
        // before its view was built.
        if (utils != null) {
            utils.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Login state is read at tap time, not taken from setup, so a user who logs in while this
        // view exists gets the full menu without a rebuild.
        if (!User.getInstance().isLogin) {
            if (v == headimg || v == userName) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                // The host activity is finished after LoginActivity starts, so it no longer sits
                // in the back stack.
                getActivity().finish();
            } else {
                // Any other tap while logged out only shows a prompt to log in first.
                ToastUtils.getInstance(getActivity()).show("请先登录后再试");
            }
        } else {
            // Each case hands the shared intent and a target class to startAct; the two web rows
            // add a title and url from the user's urls object, and settings adds index 1.
            switch (v.getId()) {
                case R.id.headerImg:
                    startAct(intent, EditionActivity.class);
                    break;
                case R.id.AccountLayout:
                    startAct(intent, MyAccountActivity.class);
                    break;
                case R.id.gradeLayout:
                    startAct(intent, MyGradeActivity.class);
                    break;
                case R.id.inviteLayout:
                    intent.putExtra("title", User.getInstance().urls.record_name);
                    intent.putExtra("url", User.getInstance().urls.record_urls);
                    startAct(intent, WebActivity.class);
                    break;
                case R.id.virtualLayout:
                    startAct(intent, VirtualActivity.class);
                    break;
                case R.id.InvitationLayout:
                    startAct(intent, InviteActivity.class);
                    break;
                case R.id.messeLayout:
                    intent.putExtra("title", User.getInstance().urls.message_name);
                    intent.putExtra("url", User.getInstance().urls.message_urls);
                    startAct(intent, WebActivity.class);
                    break;
                case R.id.consultLayout:
                    startAct(intent, AboutActivity.class);
                    break;
                case R.id.coupleLayout:
                    startAct(intent, FeedbackActivity.class);
                    break;
                case R.id.settingLayout:
                    intent.putExtra("index", 1);
                    startAct(intent, SettingActivity.class);
                    break;
            }
        }
    }

    private void isLogIn() {
        boolean logIn = user.isLogin;
        if (logIn) {
            // The colour set here sits behind bgLayout's image, which onResume later fills with
            // the blurred avatar for logged-in users.
            bgLayout.setBackgroundColor(getResources().getColor(R.color.white));
            setMineInfo();
        } else
            bgLayout.setBackgroundColor(getResources().getColor(R.color.textcolor));
    }

    private void findMineInfoView(View viewContent) {
        userName = (TextView) viewContent.findViewById(R.id.userName);
        if (!user.isLogin) {
            userName.setOnClickListener(this);
        }
        signature = (TextView) viewContent.findViewById(R.id.signature);
        focus_num = (TextView) viewContent.findViewById(R.id.focus_num);
        invite_num = (TextView) viewContent.findViewById(R.id.invite_num);
        virtual_num = (TextView) viewContent.findViewById(R.id.virtual_num);
        myLevel = (TextView) viewContent.findViewById(R.id.myLevel);
        myVirtual_num = (TextView) viewContent.findViewById(R.id.myVirtual_num);
        myInvite_num = (TextView) viewContent.findViewById(R.id.myInvite_num);
        balance_tv = (TextView) viewContent.findViewById(R.id.balance_tv);
        sex = (ImageView) viewContent.findViewById(R.id.sex);
    }

    private void setMineInfo() {
        userName.setText(user.user_nicename);
        signature.setText(user.signature);
        focus_num.setText(user.unioncount);
        invite_num.setText(user.userscounts);
        virtual_num.setText(user.coins);
        balance_tv.setText(user.moneys);
        // The badge shows only for a non-empty count other than "0": "5" shows 5, while "" or "0"
        // hides it.
        if (!TextUtils.isEmpty(user.msgcount) && !"0".equals(user.msgcount)) {
            msgCount_tv.setText(user.msgcount);
            msgCount_tv.setVisibility(View.VISIBLE);
        } else
            msgCount_tv.setVisibility(View.GONE);

        // Ranks "1" to "3" each pick a level label; any other value, including "0", leaves
        // myLevel's text as it was.
        if ("1".equals(user.ranks))
            myLevel.setText("初级会员");
        else if ("2".equals(user.ranks))
            myLevel.setText("中级会员");
        else if ("3".equals(user.ranks))
            myLevel.setText("高级会员");

        myVirtual_num.setText(user.coins);
        myInvite_num.setText(user.userscounts);
        // The avatar URL is the fixed upload path plus user.avatar, the same address onResume
        // loads for the blurred header.
        Glide.with(getContext()).load("http://media.example/data/upload/avatar/" + user.avatar).centerCrop().into(headimg);
        // Rank "0" hides the validity line; any other rank shows it, so with begin A and end B it
        // reads the prefix, then A, the long dash and B.
        if (user.ranks.equals("0"))
            ranks_time.setVisibility(View.GONE);
        else {
            ranks_time.setVisibility(View.VISIBLE);
            ranks_time.setText("有效期:" + user.ranks_begintime + "——" + user.ranks_endtime);
        }

        // Sex "1" or "2" picks an icon; any other value hides the icon, and nothing in this class
        // makes it visible again.
        if ("1".equals(user.sex))
            sex.setImageResource(R.mipmap.boy);
        else if ("2".equals(user.sex))
            sex.setImageResource(R.mipmap.girl);
        else
            sex.setVisibility(View.GONE);
    }
}
