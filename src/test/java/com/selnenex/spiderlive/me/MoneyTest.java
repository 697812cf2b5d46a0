/*
 * Tests the account, recharge, coin and withdraw screens against the stub server, while a private
 * static paid flag on PayTask, set by reflection, decides the Alipay outcome. unpaid() resets the
 * flag to false after each test. An Alipay attempt therefore fails with 支付失败：未支付 unless a test
 * sets it. Input checks come back synchronously through tap, while server answers are awaited with
 * waitForToast and then compared with the order and tixian rows.
 */
package com.selnenex.spiderlive.me;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.me.MyAccountActivity;
import com.selnenex.spiderlive.activity.me.RechargeActivity;
import com.selnenex.spiderlive.activity.me.VirtualActivity;
import com.selnenex.spiderlive.activity.me.WebActivity;
import com.selnenex.spiderlive.activity.me.WithdrawActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoneyTest extends MeBase {

    @After
    public void unpaid() throws Exception {
        paid(false);
    }

    /**
     * Sets the static field, hence the null target.
     */
    private static void paid(boolean paid) throws Exception {
        Field field = PayTask.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.set(null, paid);
    }

    /** The balance is the server's on resume; the record button and both rows open their screens. */
    @Test
    public void myAccount() throws Exception {
        me("13800000001").findViewById(R.id.AccountLayout).performClick();
        // The account screen is built from the started intent so it can be paused and resumed.
        ActivityController<MyAccountActivity> screen = Robolectric.buildActivity(MyAccountActivity.class, started(main, MyAccountActivity.class)).setup();
        final MyAccountActivity account = screen.get();
        assertEquals("1000", texts(account, R.id.balance_tv));
        settle();
        // The balance is changed on the server; pausing and resuming reloads it, and the new value
        // is awaited.
        user("1001").put("moneys", "880");
        screen.pause().resume();
        waitFor(() -> texts(account, R.id.balance_tv).equals("880"));

        account.findViewById(R.id.dealBtn).performClick();
        // The record button opens WebActivity with the record page of uid 1001.
        Intent record = started(account, WebActivity.class);
        assertEquals("签到记录http://b.server.example/index.php/Api/Page/record/uid/1001", record.getStringExtra("title") + record.getStringExtra("url"));
        account.findViewById(R.id.rechargeLayout).performClick();
        started(account, RechargeActivity.class);
        account.findViewById(R.id.depositLayout).performClick();
        started(account, WithdrawActivity.class);
    }

    /** Empty, non-numeric, zero and negative amounts and WeChat are refused; Alipay pays the server's order through the stand-in. */
    @Test
    public void recharge() throws Exception {
        logIn("13800000001", "123456");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        assertEquals("充值数量不能为空", tap(recharge, R.id.affirm_btn));
        // Non-numeric, zero and negative amounts all draw the same message.
        for (String bad : new String[]{"abc", "0", "-5"}) {
            type(recharge, R.id.money_et, bad);
            assertEquals("充值金额不能小于0", tap(recharge, R.id.affirm_btn));
        }
        type(recharge, R.id.money_et, "50");
        recharge.findViewById(R.id.weixinpayChecked).performClick();
        assertEquals("暂未开放微信支付！", tap(recharge, R.id.affirm_btn));
        recharge.findViewById(R.id.alipayChecked).performClick();
        // Alipay makes the server record an order. The payment then fails as unpaid and the screen
        // closes. The order row holds uid 1001, kind moneys, total 50 and method alipay.
        tap(recharge, R.id.affirm_btn);
        waitForToast("支付失败：未支付");
        assertTrue(recharge.isFinishing());
        List<Map<String, String>> orders = rows("order");
        assertEquals("1001 moneys 50 alipay", String.join(" ", orders.get(0).get("uid"), orders.get(0).get("kinds"), orders.get(0).get("total"), orders.get(0).get("method")));

        // With paid set, a fresh screen's payment succeeds.
        paid(true);
        RechargeActivity paid = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        type(paid, R.id.money_et, "20");
        tap(paid, R.id.affirm_btn);
        waitForToast("支付成功");
    }

    /** An empty amount and a too short balance are refused; coins are bought from the balance, or through Alipay. */
    @Test
    public void virtualCoins() throws Exception {
        logIn("13800000001", "123456");
        VirtualActivity coins = Robolectric.buildActivity(VirtualActivity.class).setup().get();
        // User 1001 starts with 50 coins and a balance of 1000.
        assertEquals("50", texts(coins, R.id.coins_tv));
        assertEquals("充值数量不能为空", tap(coins, R.id.affirm_btn));
        // loosePay pays from the balance. 5000 coins are refused and the screen stays open.
        coins.findViewById(R.id.loosePay).performClick();
        type(coins, R.id.num_et, "5000");
        tap(coins, R.id.affirm_btn);
        waitForToast("余额不足！");
        assertFalse(coins.isFinishing());
        type(coins, R.id.num_et, "100");
        tap(coins, R.id.affirm_btn);
        waitForToast("兑换成功");
        assertTrue(coins.isFinishing());
        // Buying 100 coins takes 100 from the balance: 1000 - 100 = 900 and 50 + 100 = 150.
        assertEquals("900|150", user("1001").get("moneys") + "|" + user("1001").get("coins"));

        // A fresh screen left on its default payment goes through Alipay, so the failed payment
        // still leaves an order of kind coins.
        VirtualActivity alipay = Robolectric.buildActivity(VirtualActivity.class).setup().get();
        type(alipay, R.id.num_et, "10");
        tap(alipay, R.id.affirm_btn);
        waitForToast("支付失败：未支付");
        assertEquals("coins", rows("order").get(0).get("kinds"));
    }

    /** Methods switch panels, 全部提现 copies the balance; bad amounts, missing account or name and more than the balance are refused; a request lowers it. */
    @Test
    public void withdraw() throws Exception {
        logIn("13800000001", "123456");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertEquals("可用余额￥1000", texts(withdraw, R.id.totle_money_tv));
        withdraw.findViewById(R.id.bankpay).performClick();
        // panels gives the visibility of the WeChat/Alipay panel, then of the bank panel. Bank
        // shows "8 0", i.e. GONE then VISIBLE, and WeChat reverses it.
        assertEquals("8 0", panels(withdraw));
        withdraw.findViewById(R.id.weixinpay).performClick();
        assertEquals("0 8", panels(withdraw));
        assertEquals("提现金额不能为空", tap(withdraw, R.id.affirm_btn));
        withdraw.findViewById(R.id.withdrawAll_tv).performClick();
        assertEquals("1000", texts(withdraw, R.id.money_et));
        type(withdraw, R.id.money_et, "99");
        // 99 is under the minimum of 100. 2000 passes the local checks once both account and name
        // are filled, and is then refused by the server as above the balance.
        assertEquals("提现金额最低为100", tap(withdraw, R.id.affirm_btn));
        type(withdraw, R.id.money_et, "2000");
        type(withdraw, R.id.usernum_et, "wx123");
        assertEquals("账号和姓名不能为空", tap(withdraw, R.id.affirm_btn));
        type(withdraw, R.id.name_et, "小明");
        tap(withdraw, R.id.affirm_btn);
        waitForToast("提现金额超过余额");
        assertFalse(withdraw.isFinishing());

        // The bank method uses its own name and card fields. 100 is accepted and the balance drops
        // from 1000 to 900.
        withdraw.findViewById(R.id.bankpay).performClick();
        type(withdraw, R.id.name_bank_et, "王小明");
        type(withdraw, R.id.bank_num_et, "6222000011112222");
        type(withdraw, R.id.money_et, "100");
        tap(withdraw, R.id.affirm_btn);
        waitForToast("提现申请已提交");
        assertTrue(withdraw.isFinishing());
        // Stripping the list brackets leaves one map, so exactly one request was stored.
        assertEquals("{uid=1001, count=6222000011112222, money=100, turename=王小明, method=bank}", rows("tixian").toString().replaceAll("^\\[|\\]$", ""));
        assertEquals("900", user("1001").get("moneys"));
    }

    /** 全部提现 of a balance with decimals passes the minimum check and is withdrawn whole. */
    @Test
    public void withdrawDecimalBalance() throws Exception {
        // The balance is set before login so the logged-in user loads 650.5.
        user("1001").put("moneys", "650.5");
        logIn("13800000001", "123456");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        withdraw.findViewById(R.id.withdrawAll_tv).performClick();
        type(withdraw, R.id.usernum_et, "wx123");
        type(withdraw, R.id.name_et, "小明");
        tap(withdraw, R.id.affirm_btn);
        waitForToast("提现申请已提交");
        // The whole 650.5 is stored as the request and the balance falls to 0.
        assertEquals("650.5|0", rows("tixian").get(0).get("money") + "|" + user("1001").get("moneys"));
    }

    /**
     * Returns the two panel visibilities as "weixiAndali bank", e.g. "0 8".
     */
    private static String panels(WithdrawActivity withdraw) {
        return withdraw.findViewById(R.id.weixiAndali).getVisibility() + " " + withdraw.findViewById(R.id.bank).getVisibility();
    }
}
