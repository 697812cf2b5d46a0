/*
 * Drives the membership grade screen from the Me tab and checks its texts, dialogs and the profile
 * it leaves behind against the stub server's rows. Each test logs in through the MeBase helpers
 * and picks a level. It then taps the confirm button, answers the latest dialog with ok(), and
 * reads the outcome from toasts, started intents or a reloaded Me tab. rankRules rewrites the
 * logged-in user's server row for each rank before reopening the screen, so each pass loads fresh
 * data.
 */
package com.selnenex.spiderlive.me;

import android.view.View;
import android.widget.ImageView;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.me.MyGradeActivity;
import com.selnenex.spiderlive.activity.me.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GradeTest extends MeBase {

    /**
     * Reads the content text of the most recently shown dialog, so it reflects only the dialog
     * raised by the click just before it.
     */
    private static String dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content_tv);
    }

    /**
     * Clicks the affirm button of the most recent dialog. In membership, the first call confirms
     * the purchase and the second accepts the offer to recharge.
     */
    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.affirm_btn).performClick();
    }

    /** A member short of money is offered Recharge; a non-member buys a level from the balance, which sets the rank and dates. */
    @Test
    public void membership() throws Exception {
        // First pass: a junior member whose balance does not cover the high level.
        me("13800000003").findViewById(R.id.gradeLayout).performClick();
        // The grade screen is built by hand from the intent the Me tab started, so its controller
        // can be destroyed before the second login.
        ActivityController<MyGradeActivity> screen = Robolectric.buildActivity(MyGradeActivity.class, started(main, MyGradeActivity.class)).setup();
        MyGradeActivity grade = screen.get();
        assertEquals("初级会员|2024-01-01——2099-12-31|续费会员", texts(grade, R.id.level_tv, R.id.time_tv, R.id.affirm_btn));
        grade.findViewById(R.id.level_high_tv).performClick();
        // The tap opens the purchase dialog. Confirming it brings the balance refusal as a toast,
        // followed by a second dialog offering a recharge.
        tap(grade, R.id.affirm_btn);
        ok();
        waitForToast("余额不足！");
        assertEquals("您的余额不足，是否前去充值？", dialog());
        ok();
        started(grade, RechargeActivity.class);
        screen.destroy();

        // Second pass: a non-member buys the middle level from the balance and returns to the Me
        // tab.
        me("13800000001").findViewById(R.id.gradeLayout).performClick();
        grade = next(main, MyGradeActivity.class);
        grade.findViewById(R.id.level_middle_tv).performClick();
        tap(grade, R.id.affirm_btn);
        ok();
        waitForToast("购买成功");
        assertTrue(grade.isFinishing());
        // The expected validity runs from today to the same date one month later, using
        // Calendar.add. For example, 31 January gives 28 or 29 February. The balance shows 1000
        // minus the middle price of 500.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        String today = day.format(date.getTime());
        date.add(Calendar.MONTH, 1);
        assertEquals("中级会员|有效期:" + today + "——" + day.format(date.getTime()) + "|500", texts(tab(), R.id.myLevel, R.id.ranks_time, R.id.balance_tv));
    }

    /** For each rank its label, image level, validity and button; for each level the button, price and dialog text. */
    @Test
    public void rankRules() throws Exception {
        // Shared fragments of the dialog texts: buy for a non-member, renew for the same level and
        // diff for upgrades. lower covers a level below the current rank, where the price is 0 and
        // the dialog refuses.
        String buy = "尊敬的会员您好，您正在购买", lower = "购买会员 0 尊敬的会员您好，您当前会员等级高于所选等级，请您在当前会员到期之后，直接购买低等级会员";
        String renew = "您即将续费蜘蛛学吧", month = "会员,续费后有效期将延长一个月", diff = " 尊敬的会员您好，本次补差价";
        // One line per rank 0 to 3. Each line holds the label, the level_img drawable level, the
        // time_tv visibility (8 is GONE, 0 VISIBLE) and the button text, then the button, price
        // and dialog for low, middle and high. Upgrade prices are differences, e.g. rank 1 to high
        // is 900 - 200 = 700.
        String[] expected = {
                "非会员 0 8 购买会员|购买会员 200 " + buy + "初级会员，有效期一个月|购买会员 500 " + buy + "中级会员，有效期一个月|购买会员 900 " + buy + "高级会员，有效期一个月",
                "初级会员 1 0 续费会员|续费会员 200 " + renew + "初级" + month + "|升级会员 300" + diff + "300元升级中级会员，会员有效期不变|升级会员 700" + diff + "700元升级高级会员，会员有效期不变",
                "中级会员 2 0 续费会员|" + lower + "|续费会员 500 " + renew + "中级" + month + "|升级会员 400" + diff + "400元升级高级会员，会员有效期不变",
                "高级会员 3 0 续费会员|" + lower + "|" + lower + "|续费会员 900 " + renew + "高级" + month};
        main = logIn("13800000001", "123456");
        for (int rank = 0; rank < 4; rank++) {
            // The live server row of user 1001 is changed in place, so the profile reload inside
            // tab() sees the new rank and a far end date.
            user("1001").put("ranks", "" + rank);
            user("1001").put("ranks_endtime", "2099-12-31");
            tab().findViewById(R.id.gradeLayout).performClick();
            MyGradeActivity grade = next(main, MyGradeActivity.class);
            String shown = texts(grade, R.id.level_tv) + " " + ((ImageView) grade.findViewById(R.id.level_img)).getDrawable().getLevel() + " "
                    + grade.findViewById(R.id.time_tv).getVisibility() + " " + texts(grade, R.id.affirm_btn);
            for (int level : new int[]{R.id.level_low_tv, R.id.level_middle_tv, R.id.level_high_tv}) {
                grade.findViewById(level).performClick();
                // tap returns the toast the click raised, and stripping its prefix leaves just the
                // price. dialog() then reads the dialog opened by the same click.
                shown += "|" + texts(grade, R.id.affirm_btn) + " " + tap(grade, R.id.affirm_btn).replace("本次需支付金额：", "") + " " + dialog();
            }
            assertEquals(expected[rank], shown);
        }
    }
}
