/*
 * Recharges the user's virtual coins. onCreate registers the callback with RechargeObserver under
 * "ask_for_recharge_coins", and onDestroy removes it with the same key, activity and callback, so
 * replies reach only a live screen. The radio group sets the pay type, and the confirm button
 * checks the amount before asking the observer to recharge. The callback reads the reply. When the
 * server names alipay as the method, it takes the order and total into fields of the base class
 * and calls payV2. It then shows the message and closes on code "1".
 */
package com.selnenex.spiderlive.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.alipay.BaseAlipayActivity;
import com.selnenex.spiderlive.observer.RechargeObserver;
import com.selnenex.spiderlive.observer.base.IRunnableWithParams;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.LouisTitleBar;

/**
 * 我的虚拟币
 */
public class VirtualActivity extends BaseAlipayActivity implements View.OnClickListener {

    private LouisTitleBar virtualBar;
    private Button affirm_btn;

    private RadioGroup payGroup;
    private RadioButton alipay, weixinpay, loosePay;

    /**
     * Holds "alipay", "weixin" or "moneys" from the radio group, and the callback overwrites it
     * with the server's "method" value.
     */
    private String pay_type;
    private TextView coins_tv;
    private EditText num_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual);
        // Registered before any request can be sent, and the key must match the one passed to
        // recharge and checked in the callback.
        RechargeObserver.getInstance().addObserver("ask_for_recharge_coins",this,callback);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RechargeObserver.getInstance().removeObserver("ask_for_recharge_coins",this,callback);
    }

    private void initView() {
        // Until the user picks another button, a recharge is requested with alipay.
        pay_type = "alipay";

        alipay = (RadioButton) findViewById(R.id.alipay);
        weixinpay = (RadioButton) findViewById(R.id.weixinpay);
        loosePay = (RadioButton) findViewById(R.id.loosePay);

        affirm_btn = (Button) findViewById(R.id.affirm_btn);
        affirm_btn.setOnClickListener(this);

        num_et = (EditText) findViewById(R.id.num_et);
        coins_tv = (TextView) findViewById(R.id.coins_tv);
        // Shows the coin count the user object holds as a string.
        coins_tv.setText(user.coins);

        payGroup = (RadioGroup) findViewById(R.id.payGroup);
        virtualBar = (LouisTitleBar) findViewById(R.id.virtualBar);
        virtualBar.initTitleBar("我的虚拟币", R.mipmap.back, true, 0, false);
        virtualBar.setCenterColor(R.color.black, 20);
        virtualBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Maps the checked button id to the pay type string sent to the server; an id matching
        // none of the three leaves the type unchanged.
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == alipay.getId()) {
                    alipay.setChecked(true);
                    pay_type = "alipay";
                } else if (checkedId == weixinpay.getId()) {
                    weixinpay.setChecked(true);
                    pay_type = "weixin";
                } else if (checkedId == loosePay.getId()) {
                    loosePay.setChecked(true);
                    pay_type = "moneys";
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.affirm_btn:
                //提交充值
                num = num_et.getText().toString();
                // Checks run in order: empty input, then weixin, which is refused here before any
                // parsing, then a non-positive amount.
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.getInstance(this).show("充值数量不能为空");
                } else if ("weixin".equals(pay_type)) {
                    ToastUtils.getInstance(this).show("暂未开放微信支付！");
                } else {
                    // The amount is sent as text built from the Double, so an input of "5" goes
                    // out as "5.0".
                    Double amount = Double.parseDouble(num);
                    // Zero and negative values stop here with a message and no request.
                    if (amount <= 0) {
                        ToastUtils.getInstance(this).show("充值数量不能小于0");
                        return;
                    }

                    RechargeObserver.getInstance().recharge(this,
                            user.apisign, "coins",
                            amount + "", pay_type,
                            "ask_for_recharge_coins"
                    );
                }
                break;
        }
    }

    /**
     * Does nothing when the reply text is empty. Otherwise it reads "order" and "total" from the
     * reply JSON into fields of the base class before calling payV2.
     */
    private void gotoAliPay(){
        if (!TextUtils.isEmpty(info)){
            order_str = JSONParser.getStringFromJsonString("order",info);//订单号
            money_str = JSONParser.getStringFromJsonString("total",info);//金额
            payV2();
        }
    }

    private String info;
    private String num;
    /**
     * datas carries the result code, the message and the raw reply JSON in that order. Any other
     * event type is ignored.
     */
    IRunnableWithParams callback = new IRunnableWithParams(){
        @Override
        public void run(String type, Object[] datas) {
            if (type.equals("ask_for_recharge_coins")) {
                String code = (String) datas[0];
                String message = (String) datas[1];
                info = (String) datas[2];//充值返回的数据
                // The server's method replaces the type the user picked, so only a reply naming
                // alipay starts the payment.
                pay_type = JSONParser.getStringFromJsonString("method",info);
                if ("alipay".equals(pay_type)){
                    gotoAliPay();
                }
                ToastUtils.getInstance(getApplicationContext()).show(message);
                // With code "1" the screen closes right after payV2 is called; other codes only
                // show the message.
                if ("1".equals(code)) {
                    finish();
                }

            }

        }
    };
}
