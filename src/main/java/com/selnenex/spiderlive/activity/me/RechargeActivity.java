/*
 * Tops up the user's balance: the amount and payment method are entered here, and the confirm
 * button sends a recharge request through RechargeObserver. Its reply arrives in callback. When
 * the JSON in the reply names "alipay" as method, the order string and total are copied into
 * fields inherited from BaseAlipayActivity, and payV2 is called. The callback is registered in
 * onCreate and removed in onDestroy.
 */
package com.selnenex.spiderlive.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.alipay.BaseAlipayActivity;
import com.selnenex.spiderlive.observer.RechargeObserver;
import com.selnenex.spiderlive.observer.base.IRunnableWithParams;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.LouisTitleBar;

public class RechargeActivity extends BaseAlipayActivity implements View.OnClickListener{
    private CheckBox weixinpayChecked;
    private CheckBox alipayChecked;
    private EditText money_et;
    private String money;
    private Button affirm_btn;
    /**
     * Holds "alipay" or "weixin" from the check boxes until a reply comes in; callback then
     * overwrites it with the method read from the reply's JSON.
     */
    private String pay_type;
    /**
     * Raw JSON data string from the latest reply, read later by gotoAliPay.
     */
    private String info;
    private LouisTitleBar payBar;

    /**
     * params holds the error code, message and data in that order. Payment is started before the
     * message toast and before an error code of "1" finishes the screen.
     */
    IRunnableWithParams callback = new IRunnableWithParams() {
        @Override
        public void run(String name, Object[] params) {
            if (name.equals(RechargeObserver.getInstance().ask_for_recharge)) {
                String error = (String) params[0];
                String message = (String) params[1];
                info = (String) params[2];
                pay_type = JSONParser.getStringFromJsonString("method",info);
                if ("alipay".equals(pay_type)){
                    gotoAliPay();
                }
                ToastUtils.getInstance(getApplicationContext()).show(message);
                if("1".equals(error)){
                    RechargeActivity.this.finish();
                }
            }
        }
    };

    /**
     * Skips null or empty data; otherwise reads the "order" and "total" keys into the inherited
     * fields that payV2 uses.
     */
    private void gotoAliPay(){
        if(!TextUtils.isEmpty(info)){
            order_str = JSONParser.getStringFromJsonString("order",info);
            money_str = JSONParser.getStringFromJsonString("total",info);
            payV2();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        RechargeObserver.getInstance().addObserver(RechargeObserver.getInstance().ask_for_recharge, this, callback);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RechargeObserver.getInstance().removeObserver(RechargeObserver.getInstance().ask_for_recharge, this, callback);
    }

    private void initView() {
        // Starts as "alipay", so the button works without touching either box.
        pay_type = "alipay";
        weixinpayChecked =  findViewById(R.id.weixinpayChecked);
        alipayChecked = findViewById(R.id.alipayChecked);
        money_et = findViewById(R.id.money_et);
        affirm_btn = findViewById(R.id.affirm_btn);
        affirm_btn.setOnClickListener(this);

        payBar = findViewById(R.id.payBar);
        payBar.initTitleBar("充值",R.mipmap.back,true,0,false);
        payBar.setTitleBarBackgroundColor(R.color.white);
        payBar.setCenterColor(R.color.black,20);
        payBar.setLineColor(R.color.line);
        payBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                RechargeActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // The two listeners make the boxes act as a pair: checking one unchecks the other and sets
        // pay_type. CompoundButton.setChecked with an unchanged state does not notify again, so
        // these calls do not loop. Unchecking leaves pay_type as it was.
        weixinpayChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    weixinpayChecked.setChecked(true);
                    alipayChecked.setChecked(false);
                    pay_type = "weixin";
                }else {
                    weixinpayChecked.setChecked(false);
                }
            }
        });
        alipayChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    weixinpayChecked.setChecked(false);
                    alipayChecked.setChecked(true);
                    pay_type = "alipay";
                }else {
                    alipayChecked.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.affirm_btn:
                // Checks run in order: empty input, then WeChat not yet offered, then the numeric
                // value.
                money = money_et.getText().toString();
                if(TextUtils.isEmpty(money)){
                    ToastUtils.getInstance(this).show("充值数量不能为空");
                }else if("weixin".equals(pay_type)){
                    ToastUtils.getInstance(this).show("暂未开放微信支付！");
                }else {
                    // m stays null when parsing fails, for example on "abc", so bad input gets the
                    // same message as zero or a negative amount.
                    Double m = null;
                    try {
                        m = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        // 输入不是有效数字时按无效金额处理
                    }
                    if(m == null || m <= 0){
                        ToastUtils.getInstance(this).show("充值金额不能小于0");
                    }else {
                        // The amount goes out as m+"", so an input of "50" is sent as "50.0", with
                        // "moneys" as the recharge type.
                        RechargeObserver.getInstance().recharge(this,user.apisign,"moneys",m+"",pay_type, RechargeObserver.getInstance().ask_for_recharge);
                    }
                }
                break;
            default:
                break;
        }
    }
}
