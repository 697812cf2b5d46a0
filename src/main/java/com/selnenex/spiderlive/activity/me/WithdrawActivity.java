/*
 * Lets the user withdraw money balance to alipay, weixin or a bank card. The radio group sets
 * withdrawType and shows either the shared account-and-name panel or the bank panel. Confirm calls
 * withdraw, which reads the inputs of the current type, checks them and sends them with
 * HttpUtilMine.withdraw. The "withdraw all" text fills the amount with the whole balance.
 */
package com.selnenex.spiderlive.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.DrawableRadioButton;
import com.selnenex.spiderlive.views.LouisTitleBar;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    private LouisTitleBar depositBar;
    private RadioGroup payGroup;
    private DrawableRadioButton alipay, weixinpay, bankpay;
    private LinearLayout weixiAndali, bankCardLayout, bank;
    private Button affirm_btn;

    private EditText money_et, usernum_et, name_et, bank_num_et, bank_name_et, name_bank_et;

    private TextView totle_money_tv, withdrawAll_tv;

    /**
     * Starts as alipay, matching the bank panel being hidden in initView.
     */
    private String withdrawType = "alipay";
    private final String ALIPAY = "alipay";
    private final String WEIXIN = "weixin";
    private final String BANK = "bank";

    /**
     * Set by withdraw from whichever inputs belong to the current type.
     */
    private String money;
    private String usernum;
    private String name;
    private String bank_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        initView();
        getuserInfo();
    }


    private void initView() {
        affirm_btn = (Button) findViewById(R.id.affirm_btn);
        affirm_btn.setOnClickListener(this);

        bankCardLayout = (LinearLayout) findViewById(R.id.bankCardLayout);
        bank = (LinearLayout) findViewById(R.id.bank);
        // Hidden at start because the default type uses the shared account-and-name panel.
        bank.setVisibility(View.GONE);
        weixiAndali = (LinearLayout) findViewById(R.id.weixiAndali);

        payGroup = (RadioGroup) findViewById(R.id.payGroup);
        alipay = (DrawableRadioButton) findViewById(R.id.alipay);
        weixinpay = (DrawableRadioButton) findViewById(R.id.weixinpay);
        bankpay = (DrawableRadioButton) findViewById(R.id.bankpay);

        totle_money_tv = (TextView) findViewById(R.id.totle_money_tv);
        withdrawAll_tv = (TextView) findViewById(R.id.withdrawAll_tv);

        // The balance is shown as the string stored on the user, prefixed with a yuan sign.
        totle_money_tv.setText("可用余额￥" + user.moneys);

        withdrawAll_tv.setOnClickListener(this);

        money_et = (EditText) findViewById(R.id.money_et);
        usernum_et = (EditText) findViewById(R.id.usernum_et);
        name_et = (EditText) findViewById(R.id.name_et);
        name_bank_et = (EditText) findViewById(R.id.name_bank_et);
        bank_num_et = (EditText) findViewById(R.id.bank_num_et);
        bank_name_et = (EditText) findViewById(R.id.bank_name_et);

        depositBar = (LouisTitleBar) findViewById(R.id.depositBar);
        depositBar.initTitleBar("提现", R.mipmap.back, true, 0, false);
        depositBar.setTitleBarBackgroundColor(R.color.white);
        depositBar.setCenterColor(R.color.black, 20);
        depositBar.setLineColor(R.color.line);
        depositBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Each branch toggles both panels so that only the inputs for the chosen type are visible.
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == alipay.getId()) {
                    alipay.setChecked(true);
                    bank.setVisibility(View.GONE);
                    weixiAndali.setVisibility(View.VISIBLE);
                    withdrawType = ALIPAY;
                } else if (checkedId == weixinpay.getId()) {
                    weixinpay.setChecked(true);
                    bank.setVisibility(View.GONE);
                    weixiAndali.setVisibility(View.VISIBLE);
                    withdrawType = WEIXIN;
                } else if (checkedId == bankpay.getId()) {
                    bankpay.setChecked(true);
                    bank.setVisibility(View.VISIBLE);
                    weixiAndali.setVisibility(View.GONE);
                    withdrawType = BANK;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.affirm_btn:
                withdraw();
                break;
            case R.id.withdrawAll_tv:
                // Copies the balance text into the amount box unchanged.
                money_et.setText(user.moneys);
                break;
        }
    }


    private void withdraw() {
        // Inputs are read again on every press, so switching type between presses picks the fields
        // of the new type.
        money = money_et.getText().toString();
        //支付宝
        if (withdrawType.equals(ALIPAY)) {
            usernum = usernum_et.getText().toString();

            name = name_et.getText().toString();

        }
        //微信
        if (withdrawType.equals(WEIXIN)) {
            usernum = usernum_et.getText().toString();

            name = name_et.getText().toString();
        }
        //银行卡
        if (withdrawType.equals(BANK)) {
            //姓名用name_bank_et
            name = name_bank_et.getText().toString();
            //卡号用这个
            usernum = bank_num_et.getText().toString();
            //卡名用这个
            bank_name = bank_name_et.getText().toString();
        }

        //金额变量名money
        if (TextUtils.isEmpty(money)) {
            // Checks run in order: empty amount, amount under 100, then empty account or name; for
            // example 99.5 stops at the minimum and 100 passes.
            ToastUtils.getInstance(this).show("提现金额不能为空");
        } else if (Double.parseDouble(money) < 100) {
            ToastUtils.getInstance(this).show("提现金额最低为100");
        }
        //账号变量名usernum  姓名name
        else if (TextUtils.isEmpty(usernum) || TextUtils.isEmpty(name)) {
            // For bank, the account is the card number and the name comes from the bank panel's
            // own name box.
            ToastUtils.getInstance(this).show("账号和姓名不能为空");
        } else {
            // Sends the account, amount, name and type string with the user's apisign.
            HttpUtilMine.withdraw(this, user.apisign, usernum, money, name, withdrawType, new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    Log.i("提现", result);
                    String code = JSONParser.getStringFromJsonString("code", result);
                    String message = JSONParser.getStringFromJsonString("message", result);
                    ToastUtils.getInstance(WithdrawActivity.this).show(message);
                    // Only code "1" closes the screen; other codes just show the server's message.
                    if ("1".equals(code)) {

                        finish();
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A failed request is only logged, and the user sees no message.
                    Log.e("提现", error);
                }
            });
        }
    }


}
