/*
 * Subclasses set order_str and money_str and then call payV2, which runs the blocking PayTask on a
 * new thread and posts the toast back to the UI thread.
 */
package com.selnenex.spiderlive.alipay;

import com.alipay.sdk.app.PayTask;
import com.selnenex.spiderlive.activity.base.BaseActivity;

import java.util.Map;

/**
 * Pays the order in order_str for money_str through Alipay and toasts the outcome.
 */
public abstract class BaseAlipayActivity extends BaseActivity {
    protected String order_str;
    protected String money_str;

    protected void payV2() {
        // Example: order_str "A1" and money_str "9.90" give "out_trade_no=A1&total_amount=9.90";
        // the values go in unencoded.
        final String orderInfo = "out_trade_no=" + order_str + "&total_amount=" + money_str;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(BaseAlipayActivity.this).payV2(orderInfo, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "9000" is Alipay's success status; any other or missing status toasts
                        // the memo as the reason.
                        if ("9000".equals(result.get("resultStatus"))) {
                            toastUtils.show("支付成功");
                        } else {
                            toastUtils.show("支付失败：" + result.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }
}
