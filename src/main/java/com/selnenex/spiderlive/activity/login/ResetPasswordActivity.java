/*
 * Lets the user reset a password with a phone number, an SMS verification code and a new password
 * typed twice. Pressing the code button sends a code request for the typed number and starts a
 * 60-second countdown on that button. Pressing confirm runs prepareParams, which checks the inputs
 * and copies them into the mobile, cod and newPass fields that reSet then sends. The Timer created
 * by daojishi is shared with onDestroy, which cancels it so no tick runs after the screen is gone.
 */
package com.selnenex.spiderlive.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.base.model.HttpBaseModel;
import com.selnenex.spiderlive.education.DemoCache;
import com.selnenex.spiderlive.http.HttpUtils;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.LouisTitleBar;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Hold the code and info values of the latest verification-code response; they are written
     * only by the getVertifyCode callback.
     */
    String info,code;
    private LouisTitleBar titleBar;
    private EditText newPass_et,tel_et,affirmPass_et,vertifyCode_et;
    private Button affirm_btn,getVertifyCode_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initTitle();
        initView();
    }

    private void initView() {
        tel_et = (EditText) findViewById(R.id.tel_et);
        vertifyCode_et = (EditText) findViewById(R.id.vertifyCode_et);
        newPass_et = (EditText) findViewById(R.id.newPass_et);
        affirmPass_et = (EditText) findViewById(R.id.affirmPass_et);
        getVertifyCode_btn = (Button) findViewById(R.id.getVertifyCode_btn);
        affirm_btn = (Button) findViewById(R.id.affirm_btn);
        getVertifyCode_btn.setOnClickListener(this);
        affirm_btn.setOnClickListener(this);
    }


    private void initTitle() {
        titleBar = (LouisTitleBar) findViewById(R.id.titleBar);
        titleBar.initTitleBar("重置密码", R.mipmap.return_back,true,0,false);
        titleBar.setTitleBarBackgroundColor(R.color.white);
        titleBar.setCenterColor(R.color.black,20);
        titleBar.setLineColor(R.color.gray);
        titleBar.setListener(new LouisTitleBar.TitleBarClickListener() {
            @Override
            public void leftClick() {
                // The left title-bar icon behaves exactly like the system back key.
                onBackPressed();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            // The request is sent and the countdown started on every press, whatever the server
            // later answers, so the button is locked even if the request fails.
            case R.id.getVertifyCode_btn:
                getVertifyCode();
                daojishi();
                break;
            case R.id.affirm_btn:
                reSet();
                break;
        }
    }
    private String mobile,cod,newPass,affirmPass;
    /**
     * Reads all four inputs into fields, so reSet can use them only after this returns true; shows
     * one toast and returns false either when phone, code or new password is empty or when the two
     * passwords differ.
     */
    private boolean prepareParams(){
        boolean valid = false;
        mobile = tel_et.getText().toString();
        cod = vertifyCode_et.getText().toString();
        newPass = newPass_et.getText().toString();
        affirmPass = affirmPass_et.getText().toString();
        if (!TextUtils.isEmpty(mobile)&&!TextUtils.isEmpty(cod)&&!TextUtils.isEmpty(newPass)) {
            // The confirmation field is only compared, not checked for emptiness, so an empty
            // confirmation with a non-empty new password counts as a mismatch.
            if (!TextUtils.equals(newPass,affirmPass)) {
                ToastUtils.getInstance(this).show("密码不一致");
                return false;
            }
            valid = true;
        }else{
            ToastUtils.getInstance(this).show("请完善信息");
        }
        return valid;
    }
    private void reSet(){
        if (prepareParams()) {
            HttpBaseModel model = new HttpBaseModel(this);
            model.reSetPassword(mobile, cod, newPass, new HttpUtils.OnLceHttpResultListener() {
                @Override
                public void onResult(String result) {
                    Log.i("重置密码",result);
                    // This local code shadows the field of the same name, so the reset response
                    // never overwrites the stored verification-code result.
                    String code = JSONParser.getStringFromJsonString("code", result);
                    String message = JSONParser.getStringFromJsonString("message", result);
                    ToastUtils.getInstance(getApplicationContext()).show(message);
                    // The server message is toasted whatever the outcome; only code "1" closes the
                    // screen.
                    if ("1".equals(code)) {
                        finish();
                    }
                }
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    Timer timer;
    /**
     * Seconds left on the countdown; restored to 60 when a countdown ends so the next press starts
     * over.
     */
    int recLen = 60;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks, which would otherwise keep posting updates to this screen's button
        // after it is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The task first runs after one second and then once a second, so the button shows 59, 58, ...
     * 0; on the 61st tick recLen becomes -1, the timer stops and the button gets its retry label
     * back and becomes clickable.
     */
    private void daojishi() {
        //实例化定时器
        timer = new Timer();
        //定时任务
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the button is changed
                // only inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        --recLen;
                        getVertifyCode_btn.setText(""+recLen);
                        if(recLen<0){
                            timer.cancel();
                            getVertifyCode_btn.setText("重新获取");
                            recLen=60;
                            getVertifyCode_btn.setClickable(true);
                        }
                    }
                });
            }
        }, 1000,1000);
        // Runs right after scheduling, before the first tick, so a second press cannot start
        // another timer during the countdown.
        getVertifyCode_btn.setClickable(false);
    }
    private void getVertifyCode(){
        mobile = tel_et.getText().toString();
        HttpBaseModel model = new HttpBaseModel(this);
        model.getVertifyCode(mobile, new HttpUtils.OnLceHttpResultListener() {
            @Override
            public void onResult(String result) {
                // The response's code and info are kept in fields, and its message is shown
                // through the DemoCache context rather than this activity.
                code = JSONParser.getStringFromJsonString("code",result);
                String message = JSONParser.getStringFromJsonString("message",result);
                info = JSONParser.getStringFromJsonString("info",result);
                ToastUtils.getInstance(DemoCache.getContext()).show(message);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.getInstance(DemoCache.getContext()).show(e.toString());
            }
        });
    }
}
