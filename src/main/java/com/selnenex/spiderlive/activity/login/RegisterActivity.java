/*
 * Runs registration in two steps hosted in one container. RegisterFragment1 takes a phone number,
 * requests a verification code, and checks the entered code against the one the server returned.
 * RegisterFragment2 takes the password, its confirmation and a push code, then submits the
 * registration. The first fragment passes the phone number and code to the second through
 * arguments and adds the switch to the back stack, so back returns to step one. A Handler inside
 * the first fragment runs a 60-second countdown on the code button. A successful registration
 * opens LoginActivity and closes this activity.
 */
package com.selnenex.spiderlive.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.base.model.HttpBaseModel;
import com.selnenex.spiderlive.http.HttpUtils;
import com.selnenex.spiderlive.moduls.base.view.BaseFragment;
import com.selnenex.spiderlive.utils.DialogUtils;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.ToastUtils;
import com.selnenex.spiderlive.views.WebDialog;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout frameLayout;
    private ImageView backImg;
    public String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    protected void initView() {
        backImg = (ImageView) findViewById(R.id.backImg);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        // Sets the toastUtils field inherited from BaseActivity.
        toastUtils = ToastUtils.getInstance(getApplicationContext());

        // 进来初始化布局，选择输入手机号的fragment
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new RegisterFragment1()).commit();

        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                getFragmentManager().popBackStack();

                // onBackPressed pops step two off the support back stack when it is there;
                // otherwise it finishes the activity.
                onBackPressed();
                break;
        }
    }

    /**
     * 选择输入手机字段
     */
    public static class RegisterFragment1 extends BaseFragment implements View.OnClickListener {
        private EditText username_et;
        private Button getVertifyCode_btn;
        private Button next_btn;
        private EditText vertifyCode_et;
        private String vertifyCode;
        private String mobile;
        private HttpBaseModel model;
        private ToastUtils toastUtils;
        /**
         * Terms check box; it can only be toggled after clause_tv has opened the terms.
         */
        private CheckedTextView agree;
        private TextView clause_tv;
        /**
         * Set the first time the terms dialog is opened and never reset afterwards.
         */
        private boolean isRead;
        /**
         * Filled from the verification-code response; info holds the code that next_btn compares
         * the user's entry against.
         */
        String code,info;

        @Override
        public int getContentView() {
            return R.layout.fragment_register1;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (toastUtils != null)
                toastUtils.cancel();
            // Drops pending countdown ticks so none of them run and touch the button after the
            // fragment is gone.
            handlerEnterprise.removeCallbacksAndMessages(null);
        }

        @Override
        public void initContentView(View viewContent) {
            model = new HttpBaseModel(getContext());
            username_et = (EditText) viewContent.findViewById(R.id.username_et);
            vertifyCode_et = (EditText) viewContent.findViewById(R.id.vertifyCode_et);
            getVertifyCode_btn = (Button) viewContent.findViewById(R.id.getVertifyCode_btn);
            next_btn = (Button) viewContent.findViewById(R.id.next_btn);
            agree= (CheckedTextView) viewContent.findViewById(R.id.agree);
            clause_tv= (TextView) viewContent.findViewById(R.id.clause_tv);
            agree.setOnClickListener(this);
            clause_tv.setOnClickListener(this);
            getVertifyCode_btn.setOnClickListener(this);
            next_btn.setOnClickListener(this);
            toastUtils = ToastUtils.getInstance(getContext());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.getVertifyCode_btn:
                    mobile = username_et.getText().toString();
                    // Starts the countdown at the current iEnterprise value, which is 60 unless a
                    // countdown is already running, and the button stays unclickable until it
                    // reaches zero.
                    handlerEnterprise.sendEmptyMessage(iEnterprise);
                    getVertifyCode_btn.setClickable(false);
                    getVertifyCode();
                    break;
                case R.id.next_btn:
                    // Checks run in order: terms accepted, then code match; each failure shows a
                    // toast and stays on step one.
                    if (!agree.isChecked()) {
                        ToastUtils.getInstance(getActivity()).show("请先阅读服务条款！");
                        break;
                    }
                    mobile = username_et.getText().toString();
                    vertifyCode = vertifyCode_et.getText().toString();
                    // info is null until a code response arrives, so without a request every entry
                    // is rejected as wrong.
                    if (!vertifyCode.equals(info)) {
                        ToastUtils.getInstance(getContext()).show("验证码不正确");
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    // The key "cod" must match what RegisterFragment2 reads from its arguments.
                    bundle.putString("cod", vertifyCode);
                    RegisterFragment2 registerFragment2=new RegisterFragment2();
                    registerFragment2.setArguments(bundle);// 传递手机号过去
                    // addToBackStack lets back return to this step instead of leaving the screen.
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frameLayout, registerFragment2).commit();
                    break;
                case R.id.agree:
                    // Until the terms dialog has been opened, tapping the check box only shows a
                    // reminder.
                    if (isRead) {
                        agree.toggle();
                    } else {
                        ToastUtils.getInstance(getActivity()).show("请先阅读服务条款！");
                    }
                    break;
                case R.id.clause_tv:
                    WebDialog dialog=new WebDialog(getActivity(), "http://www.terms.example/index.php?m=page&a=index&id=27"
                            , R.style.easy_dialog_style);
                    dialog.show();
                    // Opening the dialog is enough to count the terms as read.
                    isRead=true;
                    break;
            }

        }

        private void getVertifyCode() {
            model.getVertifyCode(mobile, new HttpUtils.OnLceHttpResultListener() {
                @Override
                public void onResult(String result) {
                    // The server message is shown whatever the code; code and info are kept for
                    // the check on next_btn.
                    code = JSONParser.getStringFromJsonString("code", result);
                    String message = JSONParser.getStringFromJsonString("message", result);
                    info = JSONParser.getStringFromJsonString("info", result);
                    ToastUtils.getInstance(getContext()).show(message);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Shows the exception text; info keeps whatever value it had before.
                    ToastUtils.getInstance(getContext()).show(e.toString());
                }
            });
        }

        /**
         * Seconds left on the countdown; 60 is both the start value and the reset value.
         */
        private int iEnterprise = 60;
        // 验证码倒计时，每秒减一，归零后恢复按钮
        @SuppressLint("HandlerLeak")
        private Handler handlerEnterprise = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // msg.what carries the seconds left. Starting at 60, the handler shows 60, then
                // after one second decrements to 59 and sends that back, and so on. When 0
                // arrives, the text switches to the retry label, the counter resets to 60 and the
                // button becomes clickable again.
                int s = msg.what;
                if (s > 0) {
                    // 设置文本
                    getVertifyCode_btn.setText("" + s);
                    // The handler only calls run() of this Thread object on its own thread; no new
                    // thread is started.
                    handlerEnterprise.postDelayed(new Thread(new Runnable() {
                        @Override
                        public void run() {
                            iEnterprise--;
                            handlerEnterprise.sendEmptyMessage(iEnterprise);
                        }
                    }), 1000);
                } else {
                    getVertifyCode_btn.setText("重新获取");
                    iEnterprise = 60;
                    getVertifyCode_btn.setClickable(true);
                }
            }

        };
    }

    /**
     * 输入注册密码字段
     */
    public static class RegisterFragment2 extends BaseFragment implements View.OnClickListener {
        private TextView username_tv;
        private EditText password_et;
        private EditText affirm_et;
        private Button next_btn;
        private HttpBaseModel model;
        private String mobile;
        private String pass;
        private String affirmPass;
        private String pid;
        private String cod;
        private EditText pushcode_et;

        @Override
        public int getContentView() {
            return R.layout.fragment_register2;
        }

        @Override
        public void initContentView(View viewContent) {
            model = new HttpBaseModel(getContext());
            // The arguments must carry mobile and cod, as RegisterFragment1 sets them.
            mobile = getArguments().getString("mobile");
            cod = getArguments().getString("cod");
            username_tv = (TextView) viewContent.findViewById(R.id.username_tv);
            password_et = (EditText) viewContent.findViewById(R.id.password_et);
            affirm_et = (EditText) viewContent.findViewById(R.id.affirm_et);
            pushcode_et= (EditText) viewContent.findViewById(R.id.pushcode_et);
            next_btn = (Button) viewContent.findViewById(R.id.next_btn);
            next_btn.setOnClickListener(this);
            username_tv.setText(mobile);
        }

        @Override
        public void onClick(View v) {
            pass = password_et.getText().toString();
            affirmPass = affirm_et.getText().toString();
            pid= pushcode_et.getText().toString();
            // Only equality is checked here, so matching empty passwords still go on to the
            // server.
            if (!pass.equals(affirmPass)) {
                ToastUtils.getInstance(getContext()).show("密码不一致");
                return;
            }
            DialogUtils.createLoadingDialog(getActivity()).show();
            // pid is the push code field's text, sent as typed even when empty.
            model.register(mobile, pass,pid,cod, new HttpUtils.OnLceHttpResultListener() {
                @Override
                public void onResult(String result) {
                    // The dialog is closed on result, completion and error, so it closes whichever
                    // of these callbacks fire.
                    DialogUtils.closeLoadingDialog();
                    String code = JSONParser.getStringFromJsonString("code", result);
                    String message = JSONParser.getStringFromJsonString("message", result);
                    // On success the screen returns to login and the host activity finishes,
                    // removing both steps.
                    if ("1".equals(code)) {
                        ToastUtils.getInstance(getContext()).show("注册成功");
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        ToastUtils.getInstance(getContext()).show(message);
                    }
                }

                @Override
                public void onCompleted() {
                    DialogUtils.closeLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    DialogUtils.closeLoadingDialog();
                    ToastUtils.getInstance(getContext()).show(e.toString());
                }
            });

        }
    }


}
