// Stand-in for the Alipay SDK: a billing stand-in that answers unpaid; only a test may switch it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests, through reflection. */
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Answers at once, showing nothing: "6001" unpaid, or "9000" when paid; "result" echoes the order. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", orderInfo);
        result.put("memo", paid ? "支付成功" : "未支付");
        return result;
    }
}
