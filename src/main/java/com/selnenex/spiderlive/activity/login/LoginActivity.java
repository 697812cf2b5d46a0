/*
 * Signs a user in by phone number and password in two stages: an HTTP login through HttpBaseModel,
 * then a NIM SDK login with the account id and token that the HTTP response returned. setUser
 * copies the response's info object into user before loginWangyi reads accid and nettoken from it,
 * so that order is required. A loading dialog opens when the request starts, and onLoginDone
 * closes it on most finish paths. The SDK success path saves the credentials, applies notification
 * settings and opens the main screen. The activity can also be started with a kick-out flag that
 * makes it show a notice dialog when it is created.
 */
package com.selnenex.spiderlive.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.base.BaseActivity;
import com.selnenex.spiderlive.activity.base.model.HttpBaseModel;
import com.selnenex.spiderlive.config.AuthPreferences;
import com.selnenex.spiderlive.config.UserPreferences;
import com.selnenex.spiderlive.education.DemoCache;
import com.selnenex.spiderlive.education.inject.FlavorDependent;
import com.selnenex.spiderlive.education.ui.dialog.DialogMaker;
import com.selnenex.spiderlive.education.ui.dialog.EasyAlertDialogHelper;
import com.selnenex.spiderlive.education.utils.string.MD5;
import com.selnenex.spiderlive.http.HttpUtils;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.utils.DialogUtils;
import com.selnenex.spiderlive.utils.JSONParser;
import com.selnenex.spiderlive.utils.StringUtils;
import com.selnenex.spiderlive.utils.ToastUtils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView register_tv;
    private TextView forgotpass_tv;
    private TextView notLogin_tv;
    private EditText username_et;
    private EditText password_et;
    private Button login_btn;
    private ToastUtils toastUtils;
    private String username;
    private String password;

    /**
     * Intent extra key, written by start(Context, boolean) and read by parseIntent.
     */
    private static final String KICK_OUT = "KICK_OUT";
    /**
     * Pending SDK login; set in loginWangyi and reset to null by onLoginDone.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    private HttpBaseModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        parseIntent();
    }


    public static void start(Context context) {
        // Opens the login screen without the kick-out notice.
        start(context, false);
    }

    /**
     * 监听被T
     */
    private void parseIntent() {
        // A missing extra defaults to false, so a plain launch shows no dialog.
        boolean isKickOut = getIntent().getBooleanExtra(KICK_OUT, false);
        Log.e("msg", "isKickOut   " + isKickOut);
        if (isKickOut) {
            EasyAlertDialogHelper.showOneButtonDiolag(this,
                    getString(R.string.kickout_notify),
                    getString(R.string.kickout_content),
                    getString(R.string.ok), true, null);
        }
    }

    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP removes activities above an existing login instance, and SINGLE_TOP lets that
        // instance receive the intent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KICK_OUT, kickOut);
        context.startActivity(intent);
    }

    protected void initView() {
        model = new HttpBaseModel(this);
        toastUtils = ToastUtils.getInstance(this);
        register_tv = (TextView) findViewById(R.id.register_tv);
        forgotpass_tv = (TextView) findViewById(R.id.forgotpass_tv);
        notLogin_tv = (TextView) findViewById(R.id.notLogin_tv);
        username_et = (EditText) findViewById(R.id.username_et);
        password_et = (EditText) findViewById(R.id.password_et);
        login_btn = (Button) findViewById(R.id.login_btn);

        register_tv.setOnClickListener(this);
        forgotpass_tv.setOnClickListener(this);
        notLogin_tv.setOnClickListener(this);
        login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.register_tv:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.forgotpass_tv:
                intent.setClass(this, ResetPasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.login_btn:
                username = username_et.getText().toString();
                password = password_et.getText().toString();
                // The phone format check runs first, so the emptiness check below only sees
                // usernames that already passed it; in practice it is the password that can still
                // be empty there.
                if (!StringUtils.isMobileNO(username)) {
                    toastUtils.show("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    toastUtils.show("账号和密码不能为空");
                } else {
                    login();
                }
                break;

            case R.id.notLogin_tv:
                // Skips sign-in: opens MainActivity and closes the login screen.
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private String tokenFromPassword(String password) {
        return MD5.getStringMD5(password);
    }

    /**
     * 登陆请求
     */
    private void login() {
        // The loading dialog stays up through both the HTTP and the SDK login; onLoginDone closes
        // it when either stage ends.
        DialogUtils.createLoadingDialog(this).show();
        model.login(username, password, new HttpUtils.OnLceHttpResultListener() {
            @Override
            public void onResult(String result) {
                String code = JSONParser.getStringFromJsonString("code", result);
                String message = JSONParser.getStringFromJsonString("message", result);
                String info = JSONParser.getStringFromJsonString("info", result);
                // Only code "1" counts as success; any other value, such as "0", shows the
                // server's message and ends the attempt.
                if ("1".equals(code)) {
                    // setUser must fill user before loginWangyi runs, because loginWangyi reads
                    // accid and nettoken from it.
                    setUser(info);
                    loginWangyi();
                } else {
                    ToastUtils.getInstance(LoginActivity.this).show(message);
                    onLoginDone();
                    DialogMaker.dismissProgressDialog();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport failure: closes the loading dialog and shows the generic failure
                // string.
                onLoginDone();
                Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 网易云登录
     */
    private void loginWangyi() {
        // Credentials come from the fields that setUser parsed out of the HTTP response.
        LoginInfo loginInfo = new LoginInfo(user.accid, user.nettoken);
        Log.i("params", "accid:" + user.accid);
        // Kept in loginRequest so onLoginDone can clear it once the attempt ends.
        loginRequest = NIMClient.getService(AuthService.class).login(loginInfo);
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Marks the user as logged in before setByUser receives it.
                LoginActivity.this.user.isLogin = true;
                ToastUtils.getInstance(getApplicationContext()).show(user.mobile);
                setByUser(user);
                Log.i("loginWangyi", "login success");
                onLoginDone();
                // The account is recorded and the account and token are persisted only after the
                // SDK has accepted them.
                DemoCache.setAccount(user.accid);
                saveLoginInfo(user.accid, user.nettoken);

                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化免打扰
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                // 进入主界面
                startActivity(new Intent(LoginActivity.this, FlavorDependent.getInstance().getMainClass()));
                // Finishing removes the login screen, so pressing back from the main screen does
                // not return here.
                LoginActivity.this.finish();
            }

            @Override
            public void onFailed(int code) {
                Log.e("loginWangyi", "onFailed");
                onLoginDone();
                // Codes 302 and 404 get the generic failure string; any other code, for example
                // 500, shows the failure text followed by 500.
                if (code == 302 || code == 404) {
                    Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("loginWangyi", "onException");
                // Only closes the dialog; no message is shown to the user.
                onLoginDone();
            }
        });
    }


    /**
     * Alternative SDK login that uses the given mobile and password directly as account and token,
     * with no HTTP step. On success it saves those values, marks the user logged in and opens
     * MainActivity rather than the flavor's main class.
     */
    private void AccInfo(final String moblie, final String pass) {
        LoginInfo loginInfo = new LoginInfo(moblie, pass);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        Log.e("msg", "开始执行到这儿了  --  》" + loginInfo);
                        Log.i("loginWangyi", "onSuccess");
                        onLoginDone();

                        DemoCache.setAccount(moblie);

                        saveLoginInfo(moblie, pass);
                        LoginActivity.this.user.isLogin = true;
                        ToastUtils.getInstance(getApplicationContext()).show(user.mobile);
                        setByUser(user);
                        // 初始化消息提醒
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                        // 初始化免打扰
                        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                        // 进入主界面
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i("loginWangyi", "onFailed");
                        onLoginDone();
                        if (code == 302 || code == 404) {
                            Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Log.i("loginWangyi", "onException");
                        onLoginDone();
                    }
                };
        Log.e("msg", "执行到这儿了 ---  》  ");
        // The callback is attached without storing the request in loginRequest.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);


    }

    /**
     * Ends an attempt: drops the pending SDK request and closes the loading dialog opened in
     * login().
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogUtils.closeLoadingDialog();
    }

    // 这里的登录帐号为网易云信的. 保存下来
    private void saveLoginInfo(final String account, final String token) {
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }

    /**
     * Reads each field of the info JSON string into user one key at a time.
     */
    public void setUser(String info) {
        user.id=JSONParser.getStringFromJsonString("id",info);
        user.user_nicename=JSONParser.getStringFromJsonString("user_nicename",info);
        user.ranks=JSONParser.getStringFromJsonString("ranks",info);
        user.mobile=JSONParser.getStringFromJsonString("mobile",info);
        user.sex=JSONParser.getStringFromJsonString("sex",info);
        user.age=JSONParser.getStringFromJsonString("age",info);
        user.signature=JSONParser.getStringFromJsonString("signature",info);
        user.coins=JSONParser.getStringFromJsonString("coins",info);
        user.moneys=JSONParser.getStringFromJsonString("moneys",info);
        user.signature=JSONParser.getStringFromJsonString("signature",info);
        user.coins=JSONParser.getStringFromJsonString("coins",info);
        user.user_url=JSONParser.getStringFromJsonString("user_url",info);
        user.unioncount=JSONParser.getStringFromJsonString("unioncount",info);
        user.userscounts=JSONParser.getStringFromJsonString("userscounts",info);
        user.apisign=JSONParser.getStringFromJsonString("apisign",info);
        user.avatar=JSONParser.getStringFromJsonString("avatar",info);
        user.accid=JSONParser.getStringFromJsonString("accid",info);
        user.nettoken=JSONParser.getStringFromJsonString("nettoken",info);
        user.msgcount=JSONParser.getStringFromJsonString("msgcount",info);
       // This local User shadows the field from here on; the whole info object is parsed again
       // with Gson only to copy its urls onto the User singleton.
       User user=new Gson().fromJson(info, User.class);
        User.getInstance().urls=user.urls;
    }

    @Override
    public void onNetChange(int netMobile) {

    }
}
