/*
 * Seeds four invited users into the stub server, then checks the invitation screen and the code
 * screen opened from it. Every seeded row names its inviter last: 1004 to 1006 are invited by
 * 1001, and 1007 by 1004. The test waits on asynchronous loads with waitFor and reads the list's
 * laid-out children. It then decodes the QR bitmap with ZXing to compare the encoded address.
 */
package com.selnenex.spiderlive.me;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.me.InviteActivity;
import com.selnenex.spiderlive.activity.me.MyCodeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InviteTest extends MeBase {

    /**
     * Supplies four complete user rows in the pipe format built by invitee.
     */
    @Override
    protected String[] seed() {
        return new String[]{invitee(1004, "小丽", 3, 1001), invitee(1005, "小华", 0, 1001), invitee(1006, "小军", 0, 1001), invitee(1007, "小芳", 0, 1004)};
    }

    /**
     * Builds a pipe-separated user row: id, a mobile made by appending the id to 1380000 (1004
     * gives 13800001004), password and name. Fixed fields, the rank and the two dates follow, then
     * sign, stu and token values derived from the id, the default avatar and finally the inviter
     * id.
     */
    private static String invitee(int id, String name, int rank, int by) {
        return "user|" + id + "|1380000" + id + "|123456|" + name + "|1|18||" + rank + "|2024-01-01|2099-12-31|0|0|sign" + id + "|stu" + id + "|token" + id + "|avatar_default.png|" + by;
    }

    /** The code and count, the invitees in four columns with names, counts and badges; the code image opens the QR of the spread address. */
    @Test
    public void invitations() throws Exception {
        me("13800000001").findViewById(R.id.InvitationLayout).performClick();
        final InviteActivity invite = next(main, InviteActivity.class);
        // The count loads asynchronously. Five means the two invitees already shown first in the
        // list plus the three seeded with inviter 1001; 1007 belongs to 1004.
        waitFor(() -> "5人".equals(texts(invite, R.id.invite_num_tv)));
        assertEquals("SL1001", texts(invite, R.id.myCode_tv));
        RecyclerView list = (RecyclerView) invite.findViewById(R.id.invite_recyclerView);
        String shown = "";
        // Per item, the name and referral count are followed by the badge level, or "-" when the
        // badge is hidden. 小丽 counts 1 because 1007 names 1004, and rank 0 invitees show no badge.
        for (int i = 0; i < 5; i++) {
            View item = list.getChildAt(i);
            ImageView badge = (ImageView) item.findViewById(R.id.level_img);
            shown += texts(item, R.id.name_tv, R.id.num_tv) + " " + (badge.getVisibility() == View.VISIBLE ? badge.getDrawable().getLevel() : "-") + ",";
        }
        assertEquals("小红|推荐：0 2,小刚|推荐：0 1,小丽|推荐：1 3,小华|推荐：0 -,小军|推荐：0 -,", shown);
        // Items 0 and 3 share a top while item 4 lies lower, so the grid places four items per
        // row.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(3).getTop());
        assertTrue(list.getChildAt(4).getTop() > list.getChildAt(0).getTop());

        invite.findViewById(R.id.codeImg).performClick();
        MyCodeActivity code = next(invite, MyCodeActivity.class);
        assertEquals("我的推荐码：SL1001|小明", texts(code, R.id.myCode_tv, R.id.name_tv));
        final ImageView avatar = (ImageView) code.findViewById(R.id.inviteHeaderImg), qr = (ImageView) code.findViewById(R.id.QRCode);
        // The avatar and the QR image load asynchronously, so both are awaited before the bitmap
        // is read.
        waitFor(() -> avatar.getDrawable() != null && qr.getDrawable() != null);
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The ARGB pixels go through a luminance source and a hybrid binarizer into QRCodeReader.
        // The check therefore compares the decoded text, whose address ends in the logged-in uid
        // 1001.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        assertEquals("http://app.example/index.php/User/spread/index/uid/1001", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText());
    }
}
