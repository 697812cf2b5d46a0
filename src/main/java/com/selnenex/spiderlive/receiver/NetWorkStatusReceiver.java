/*
 * Passes each connectivity-change broadcast on as NetUtils' state code to the single listener
 * stored in a static field of BaseActivity.
 */
package com.selnenex.spiderlive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.utils.NetUtils;

/**
 * Tells the current screen (BaseActivity.evevt) the network state on each connectivity change.
 */
public class NetWorkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and nothing is delivered while no listener is set.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && BaseActivity.evevt != null) {
            BaseActivity.evevt.onNetChange(NetUtils.getNetWorkState(context));
        }
    }

    /**
     * Receives the state code: -1 for no network, 0 for mobile, 1 for wifi.
     */
    public interface NetEvevt {
        void onNetChange(int netMobile);
    }
}
