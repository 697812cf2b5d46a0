// Stand-in for the Alipay SDK: a billing stand-in that answers unpaid; only a test may switch it to paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set only by tests, through reflection. */
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once, showing nothing: "4000" to an order without its number and total, else "6001"
     * unpaid, or "9000" when paid; "result" echoes the order. Like the SDK, not on the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("payV2 called on the main thread");
        }
        boolean order = orderInfo.matches("(.*&)?out_trade_no=\\w+(&.*)?")
                && orderInfo.matches("(.*&)?total_amount=\\d+(\\.\\d+)?(&.*)?");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", !order ? "4000" : paid ? "9000" : "6001");
        result.put("result", orderInfo);
        result.put("memo", !order ? "订单参数错误" : paid ? "支付成功" : "未支付");
        return result;
    }
}
