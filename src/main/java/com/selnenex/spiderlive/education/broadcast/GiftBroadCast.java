/*
 * Receives broadcasts with one fixed action and passes the position and name extras to a single
 * callback stored in a static field, which a caller must register with setCastCallBack before the
 * broadcast arrives.
 */
package com.selnenex.spiderlive.education.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 广播接收器
 */

public class GiftBroadCast extends BroadcastReceiver {

    public static CastCallBack castCallBack ;

    public static void setCastCallBack(CastCallBack castCallBack) {
        GiftBroadCast.castCallBack = castCallBack;
    }

    public interface CastCallBack{
        void call(int position ,String gitfName);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.broadcast.test".equals(intent.getAction())) {
            // A missing position extra yields 0.
            int position = intent.getIntExtra("position", 0);
            // Name is null when the extra is absent.
            String gitfName = intent.getStringExtra("name");
            Log.e("msg", "  onReceive  " + position );
            if(castCallBack != null){
                castCallBack.call(position, gitfName);
            }else{
                Log.e("msg" ,"广播回调为空---  >  " + position);
            }
        }
    }
}
