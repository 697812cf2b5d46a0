/*
 * Sends recharge requests to the server and passes each parsed reply to observers. It holds a
 * single shared instance, and the event machinery comes from Observer. Both request methods follow
 * the same path: they show a loading dialog, call HttpUtilMine, and close the dialog in either
 * callback. On success they pull code, message and info out of the JSON reply and dispatch them
 * under the caller's askFor name, so observers must register under that exact string. Failures are
 * only logged, and nothing is dispatched for them.
 */
package com.selnenex.spiderlive.observer;

import android.content.Context;
import android.util.Log;

import com.selnenex.spiderlive.myhttp.HttpCallBack;
import com.selnenex.spiderlive.myhttp.HttpUtilMine;
import com.selnenex.spiderlive.observer.base.Observer;
import com.selnenex.spiderlive.utils.DialogUtils;
import com.selnenex.spiderlive.utils.JSONParser;

public class RechargeObserver extends Observer {
    private RechargeObserver(){
    }

    public static RechargeObserver rechargeObserver;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RechargeObserver getInstance(){
        if(rechargeObserver==null){
            rechargeObserver=new RechargeObserver();
        }
        return rechargeObserver;
    }
    public final String ask_for_recharge="ask_for_recharge";
    public final String ASK_FOR_RECHARGE_COINS="ask_for_recharge_coins";
    public final String ask_for_upgrade="ask_for_upgrade";

    /**
     * askFor is the event name passed to dispatchEvent, not a request parameter; kinds is used
     * both in the request and as the log tag suffix.
     */
    public void recharge(final Context context, String apisign, final String kinds, String moneys, String method, final String askFor){
        DialogUtils.createLoadingDialog(context).show();
        HttpUtilMine.recharge(context, apisign, kinds, moneys, method, new HttpCallBack() {
            @Override
            public void onSuccess(String con) {
                DialogUtils.closeLoadingDialog();
                Log.i("充值"+kinds,con);
                String code  = JSONParser.getStringFromJsonString("code",con);
                String message  = JSONParser.getStringFromJsonString("message",con);
                String info  = JSONParser.getStringFromJsonString("info",con);
                // Observers receive params in the order code, message, info, each as a String
                // taken from the reply.
                dispatchEvent(askFor,code,message,info);
            }

            @Override
            public void onFailure(String code) {
                // A failed request only closes the dialog and logs, so registered observers are
                // not notified and must not wait for an event here.
                DialogUtils.closeLoadingDialog();
                Log.e("充值"+kinds,code);
            }
        });
    }

    /**
     * Same flow as recharge, but the request goes through HttpUtilMine.rechargeUpdate instead.
     */
    public void rechargeUpdate(final Context context, String apisign, final String kinds, String moneys, String method, final String askFor){
        DialogUtils.createLoadingDialog(context).show();
        HttpUtilMine.rechargeUpdate(context, apisign, kinds, moneys, method, new HttpCallBack() {
            @Override
            public void onSuccess(String con) {
                DialogUtils.closeLoadingDialog();
                Log.i("充值"+kinds,con);
                String code  = JSONParser.getStringFromJsonString("code",con);
                String message  = JSONParser.getStringFromJsonString("message",con);
                String info  = JSONParser.getStringFromJsonString("info",con);
                dispatchEvent(askFor,code,message,info);
            }

            @Override
            public void onFailure(String code) {
                DialogUtils.closeLoadingDialog();
                Log.e("充值"+kinds,code);
            }
        });
    }
}
