/*
 * Shows the user's membership tier and lets them pick one of three tiers to renew, buy or upgrade.
 * initView fills in the profile and marks the current tier through selecteLevel. Tier clicks call
 * selecteLevel and then changeButtonText, and these share the fields selected_rank and pay_money.
 * The confirm button recomputes pay_money with affirmMoney, and showDialog then opens a TextDialog
 * tagged with an action string. String events on EventBus either open the recharge screen or send
 * an upgrade request through RechargeObserver, whose reply comes back to callback.
 */
package com.selnenex.spiderlive.activity.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.observer.RechargeObserver;
import com.selnenex.spiderlive.observer.base.IRunnableWithParams;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.LouisTitleBar;
import com.selnenex.spiderlive.views.TextDialog;
import com.selnenex.spiderlive.views.WebDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGradeActivity extends BaseActivity implements View.OnClickListener {
    private LouisTitleBar gradeBar;
    private TextView aggrement_tv;
    private TextView level_tv;
    private TextView name_tv;
    private TextView tel_tv;
    private TextView youxiaoqi_tv;
    private TextView time_tv;
    private Button affirm_btn;
    private TextView level_low_tv;
    private TextView level_middle_tv;
    private TextView level_high_tv;
    private CircleImageView headImg;
    private ImageView level_img;
    /**
     * Set to "moneys" only when the confirm button is clicked, and sent along with the upgrade
     * request in onEvent.
     */
    private String pay_type;
    /**
     * Amount as a string: selecteLevel sets the list price, and affirmMoney replaces it with the
     * amount actually due before showDialog and onEvent read it.
     */
    private String pay_money;

    /**
     * Receives the reply registered under ask_for_upgrade. params holds the error code, message
     * and data in that order, each cast to String. The message is always shown, and an error code
     * of "1" closes the screen.
     */
    IRunnableWithParams callback = new IRunnableWithParams() {
        @Override
        public void run(String name, Object[] params) {
            if (name.equals(RechargeObserver.getInstance().ask_for_upgrade)) {
                String error = (String) params[0];
                String message = (String) params[1];
                String data = (String) params[2];
                ToastUtils.getInstance(getApplicationContext()).show(message);
                if ("1".equals(error)) {
                    MyGradeActivity.this.finish();
                }

                // Only a message exactly equal to the insufficient-balance text opens this dialog.
                // Its "noMoney" tag is the one onEvent turns into opening RechargeActivity.
                if ("余额不足！".equals(message)) {
                    TextDialog textDialog = new TextDialog(MyGradeActivity.this, R.style.easy_dialog_style, "您的余额不足，是否前去充值？", "noMoney");
                    textDialog.show();
                }
            }
        }
    };
    /**
     * Uses the same codes "0" to "3" as user.ranks, so showDialog, affirmMoney and
     * changeButtonText can compare the two strings directly.
     */
    private String selected_rank = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_grade);
        // Both subscriptions made here are undone in onDestroy with the same name, instance and
        // callback.
        RechargeObserver.getInstance().addObserver(RechargeObserver.getInstance().ask_for_upgrade, this, callback);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RechargeObserver.getInstance().removeObserver(RechargeObserver.getInstance().ask_for_upgrade, this, callback);
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        initTitle();
        aggrement_tv = findViewById(R.id.aggrement_tv);
        level_tv = findViewById(R.id.level_tv);
        level_img = findViewById(R.id.level_img);
        name_tv = findViewById(R.id.name_tv);
        tel_tv = findViewById(R.id.tel_tv);
        youxiaoqi_tv = findViewById(R.id.youxiaoqi_tv);
        time_tv = findViewById(R.id.time_tv);
        affirm_btn = findViewById(R.id.affirm_btn);
        level_low_tv = findViewById(R.id.level_low_tv);
        level_middle_tv = findViewById(R.id.level_middle_tv);
        level_high_tv = findViewById(R.id.level_high_tv);
        headImg = findViewById(R.id.headImg);

        aggrement_tv.setOnClickListener(this);
        affirm_btn.setOnClickListener(this);
        level_low_tv.setOnClickListener(this);
        level_middle_tv.setOnClickListener(this);
        level_high_tv.setOnClickListener(this);

        // The begin and end times are joined by a long dash; the else branch below hides this line
        // for non-members.
        time_tv.setText(user.ranks_begintime + "——" + user.ranks_endtime);
        name_tv.setText(user.user_nicename);
        tel_tv.setText(user.mobile);
        Glide.with(this).load("http://b.app-server.example/data/upload/avatar/" + user.avatar).centerCrop().into(headImg);

        // 1表示初级会员，2表示中级会员，3表示高级会员
        if ("1".equals(user.ranks)) {
            level_tv.setText("初级会员");
            level_img.setVisibility(View.VISIBLE);
            // Passes the rank as the drawable level of level_img, so the three tiers share one
            // ImageView.
            level_img.setImageLevel(1);
            time_tv.setVisibility(View.VISIBLE);
            // Preselects the user's own tier, so pressing the button straight away renews it.
            selecteLevel("low");
            affirm_btn.setText("续费会员");
        } else if ("2".equals(user.ranks)) {
            level_tv.setText("中级会员");
            level_img.setVisibility(View.VISIBLE);
            level_img.setImageLevel(2);
            time_tv.setVisibility(View.VISIBLE);
            selecteLevel("middle");
            affirm_btn.setText("续费会员");
        } else if ("3".equals(user.ranks)) {
            level_tv.setText("高级会员");
            level_img.setVisibility(View.VISIBLE);
            level_img.setImageLevel(3);
            time_tv.setVisibility(View.VISIBLE);
            selecteLevel("high");
            affirm_btn.setText("续费会员");
        } else {
            level_tv.setText("非会员");
            level_img.setVisibility(View.GONE);
            time_tv.setVisibility(View.GONE);
            youxiaoqi_tv.setVisibility(View.GONE);
            selecteLevel("0");
            affirm_btn.setText("购买会员");
        }
    }

    private void initTitle() {
        gradeBar = findViewById(R.id.gradeBar);
        gradeBar.initTitleBar("我的等级", R.mipmap.back, true, 0, false);
        gradeBar.setCenterColor(R.color.black, 20);
        gradeBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                MyGradeActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.level_low_tv:
                selecteLevel("low");
                // selecteLevel must run first because changeButtonText compares user.ranks against
                // the selected_rank it has just set.
                changeButtonText("low");
                break;
            case R.id.level_middle_tv:
                selecteLevel("middle");
                changeButtonText("middle");
                break;
            case R.id.level_high_tv:
                selecteLevel("high");
                changeButtonText("high");
                break;
            case R.id.aggrement_tv:
                WebDialog webDialog = new WebDialog(this, "http://b.app-server.example/index.php?m=page&a=index&id=26", R.style.easy_dialog_style);
                webDialog.show();
                break;
            case R.id.affirm_btn:
                // affirmMoney must overwrite the list price before showDialog and the toast read
                // pay_money. For example, a rank "1" user who picks high sees 700, not 900.
                affirmMoney();
                pay_type = "moneys";
                showDialog();
                ToastUtils.getInstance(this).show("本次需支付金额：" + pay_money);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread for every String event. "jiangji" does nothing, since no payment is
     * due. "noMoney" opens RechargeActivity. Any other string, such as the "xufei", "shengji" or
     * "buy" tags showDialog gives its TextDialog, sends an upgrade request with the current
     * pay_money and pay_type, and the reply reaches callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String model) {
        if (model.equals("jiangji")) {

        } else if (model.equals("noMoney")) {
            Intent intent = new Intent(MyGradeActivity.this, RechargeActivity.class);
            startActivity(intent);
        } else {
            RechargeObserver.getInstance().rechargeUpdate(this, user.apisign, "upgrade", pay_money, pay_type, RechargeObserver.getInstance().ask_for_upgrade);
        }
    }

    /**
     * Chooses the dialog message and the action tag it carries. The same tier gives "xufei".
     * Otherwise pay_money decides: "0" gives "jiangji"; 300, 400 or 700 give "shengji"; 200, 500
     * or 900 give "buy". Any other amount falls back to "buy" with an empty message.
     */
    private void showDialog() {
        String message = "";
        String method = "";
        // This branch wins even when pay_money is not zero. For example, a rank "3" user with high
        // selected has 900 due but still gets "xufei".
        if (selected_rank.equals(user.ranks)) {
            method = "xufei";
            if ("1".equals(selected_rank)) {
                message = "您即将续费蜘蛛学吧初级会员,续费后有效期将延长一个月";
            } else if ("2".equals(selected_rank)) {
                message = "您即将续费蜘蛛学吧中级会员,续费后有效期将延长一个月";
            } else if ("3".equals(selected_rank)) {
                message = "您即将续费蜘蛛学吧高级会员,续费后有效期将延长一个月";
            }
        } else {
            if ("0".equals(pay_money)) {
                method = "jiangji";
                message = "尊敬的会员您好，您当前会员等级高于所选等级，请您在当前会员到期之后，直接购买低等级会员";
            } else {
                if ("300".equals(pay_money)) {
                    method = "shengji";
                    message = "尊敬的会员您好，本次补差价300元升级中级会员，会员有效期不变";
                } else if ("400".equals(pay_money)) {
                    method = "shengji";
                    message = "尊敬的会员您好，本次补差价400元升级高级会员，会员有效期不变";
                } else if ("700".equals(pay_money)) {
                    method = "shengji";
                    message = "尊敬的会员您好，本次补差价700元升级高级会员，会员有效期不变";
                } else if ("200".equals(pay_money)) {
                    method = "buy";
                    message = "尊敬的会员您好，您正在购买初级会员，有效期一个月";
                } else if ("500".equals(pay_money)) {
                    method = "buy";
                    message = "尊敬的会员您好，您正在购买中级会员，有效期一个月";
                } else if ("900".equals(pay_money)) {
                    method = "buy";
                    message = "尊敬的会员您好，您正在购买高级会员，有效期一个月";
                } else {
                    method = "buy";
                }
            }
        }
        TextDialog textDialog = new TextDialog(this, R.style.easy_dialog_style, message, method);
        textDialog.show();
    }

    /**
     * Price table keyed on selected tier and current rank. Tier 1 costs 200 for rank "1" or "0",
     * otherwise 0. Tier 2 costs 300 from "1", 0 from "3", otherwise 500. Tier 3 costs 700 from
     * "1", 400 from "2", otherwise 900. No selection costs 0.
     */
    private void affirmMoney() {
        if ("1".equals(selected_rank)) {
            if (user.ranks.equals("1") || user.ranks.equals("0")) {
                pay_money = "200";
            } else {
                // A higher member picking tier 1 owes nothing; showDialog turns this 0 into the
                // "jiangji" notice.
                pay_money = "0";
            }
        } else if ("2".equals(selected_rank)) {
            if (user.ranks.equals("1")) {
                pay_money = "300";
            } else if (user.ranks.equals("3")) {
                pay_money = "0";
            } else {
                pay_money = "500";
            }
        } else if ("3".equals(selected_rank)) {
            if (user.ranks.equals("1")) {
                pay_money = "700";
            } else if (user.ranks.equals("2")) {
                pay_money = "400";
            } else {
                pay_money = "900";
            }
        } else {
            pay_money = "0";
        }
    }

    /**
     * Same tier shows renew. For a different tier: rank "3" always shows buy; rank "2" shows
     * upgrade for high and buy for low; rank "1" shows upgrade; any other rank shows buy. For rank
     * "2", middle never reaches the inner branch, because it equals the user's own tier.
     */
    private void changeButtonText(String level) {
        String text = "";
        if (user.ranks.equals(selected_rank)) {
            affirm_btn.setText("续费会员");
        } else {
            if (user.ranks.equals("3")) {
                text = "购买会员";
            } else if (user.ranks.equals("2")) {
                if (level.equals("high")) {
                    text = "升级会员";
                } else if (level.equals("low")) {
                    text = "购买会员";
                }
            } else if (user.ranks.equals("1")) {
                text = "升级会员";
            } else {
                text = "购买会员";
            }
            affirm_btn.setText(text);
        }
    }

    /**
     * Maps "low", "middle" and "high" to selected_rank "1" to "3", highlights only that view and
     * sets the list price to 200, 500 or 900. Any other string clears every highlight and sets
     * both fields to "0".
     */
    private void selecteLevel(String level) {
        Drawable drawable_n = this.getResources().getDrawable(R.drawable.deposit_nomal_bg);
        Drawable drawable_s = this.getResources().getDrawable(R.drawable.deposit_select_bg);
        if ("low".equals(level)) {
            selected_rank = "1";
            level_low_tv.setBackground(drawable_s);
            level_middle_tv.setBackground(drawable_n);
            level_high_tv.setBackground(drawable_n);
            pay_money = "200";
        } else if ("middle".equals(level)) {
            selected_rank = "2";
            level_low_tv.setBackground(drawable_n);
            level_middle_tv.setBackground(drawable_s);
            level_high_tv.setBackground(drawable_n);
            pay_money = "500";
        } else if ("high".equals(level)) {
            selected_rank = "3";
            level_low_tv.setBackground(drawable_n);
            level_middle_tv.setBackground(drawable_n);
            level_high_tv.setBackground(drawable_s);
            pay_money = "900";
        } else {
            selected_rank = "0";
            level_low_tv.setBackground(drawable_n);
            level_middle_tv.setBackground(drawable_n);
            level_high_tv.setBackground(drawable_n);
            pay_money = "0";
        }
    }
}
