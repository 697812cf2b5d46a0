/*
 * Exercises the login, registration and password-reset screens under Robolectric against the test
 * base's server, checking toasts, dialogs, started screens and saved user state. Each test builds
 * a screen, fills fields with type, clicks buttons, then either reads the last toast at once for
 * checks made on the device or waits for toasts that follow a request. requestCode and code work
 * as a pair: the first waits until a code was sent for a mobile, the second reads that code out of
 * the server by reflection. Some tests stop the server to reach the failure path.
 */
package com.selnenex.spiderlive.entry;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.netease.nimlib.sdk.Cloud;
import com.selnenex.spiderlive.AppTestBase;
import com.selnenex.spiderlive.MainActivity;
import com.selnenex.spiderlive.R;
import com.selnenex.spiderlive.activity.login.LoginActivity;
import com.selnenex.spiderlive.activity.login.RegisterActivity;
import com.selnenex.spiderlive.activity.login.ResetPasswordActivity;
import com.selnenex.spiderlive.config.AuthPreferences;
import com.selnenex.spiderlive.user.User;
import com.selnenex.spiderlive.views.WebDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /** A wrong password shows the server's message; the right one fills, signs in, saves the user and opens Main. */
    @Test
    public void loginFillsUserAndOpensMain() throws Exception {
        // The mobile is well formed, so the wrong password reaches the server; its answer arrives
        // later, hence waitForToast, and the screen stays open.
        LoginActivity login = login("13800000001", "654321");
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        // logIn comes from the base class; after it, the singleton user, the IM account and the
        // "user" preferences are all checked for the same account.
        logIn("13800000001", "123456");
        User user = User.getInstance();
        assertTrue(user.isLogin);
        assertEquals("小明", user.user_nicename);
        assertEquals("stu1001", Cloud.account);
        assertEquals("stu1001", AuthPreferences.getUserAccount());
        // The saved user is stored as JSON under "userStr", so a substring check is enough to see
        // that the sign was persisted.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString("userStr", "").contains("\"apisign\":\"sign1001\""));
    }

    /** A malformed mobile and an empty password are refused without a request; a failed request ends the loading with a notice. */
    @Test
    public void loginRefusesBadInput() throws Exception {
        // Ten digits fail the local format check before any request, so the toast is already there
        // and lastToast needs no waiting.
        login("1380000001", "123456");
        assertEquals("请输入正确的手机号码", lastToast());
        login("13800000001", "");
        assertEquals("账号和密码不能为空", lastToast());
        // Neither refusal created a loading dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // With the server stopped, the next well-formed login fails on the network and must still
        // hide its loading dialog.
        server.stop();
        login("13800000001", "123456");
        waitForToast("登录失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** "not now" opens Main as a guest; a kick-out start shows the one-button notice. */
    @Test
    public void loginAsGuestOrKickedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.notLogin_tv).performClick();
        next(login, MainActivity.class);
        assertFalse(User.getInstance().isLogin);
        // The true flag starts Login in its kick-out mode, which shows the alert titled with the
        // notice.
        LoginActivity.start(login, true);
        next(login, LoginActivity.class);
        assertEquals("下线通知", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** Code and countdown, terms read before agreeing, password with invite code, Login; the account logs in. The code goes to the server with the account. */
    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        final RegisterActivity register = next(login, RegisterActivity.class);
        requestCode(register, R.id.username_et, "13900000009");
        // The countdown starts at 60 as soon as the code is sent; advancing the main looper clock
        // by one second moves it to 59.
        assertEquals("60", text(register, R.id.getVertifyCode_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59", text(register, R.id.getVertifyCode_btn));
        CheckedTextView agree = (CheckedTextView) register.findViewById(R.id.agree);
        agree.performClick();
        // Agreeing before the terms were opened is refused and leaves the box unchecked.
        assertEquals("请先阅读服务条款！", lastToast());
        assertFalse(agree.isChecked());
        // Opening the clause dialog and closing it is what makes the next agree click succeed.
        register.findViewById(R.id.clause_tv).performClick();
        ((WebDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_close).performClick();
        agree.performClick();
        // code needs a prior requestCode for the same mobile; otherwise the map has no entry and
        // the lookup throws.
        type(register, R.id.vertifyCode_et, code("13900000009"));
        register.findViewById(R.id.next_btn).performClick();
        // Idling lets the second registration step appear, which shows the mobile from step one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13900000009", text(register, R.id.username_tv));
        type(register, R.id.password_et, "abc123");
        type(register, R.id.affirm_et, "abc123");
        type(register, R.id.pushcode_et, "SL1001");
        register.findViewById(R.id.next_btn).performClick();
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        // Finishing Register returns to Login, where the new account must be able to sign in.
        next(register, LoginActivity.class);
        logIn("13900000009", "abc123");
        // Logging back in as the first account reloads its userscounts, which must read "3" after
        // this registration.
        logIn("13800000001", "123456");
        assertEquals("3", User.getInstance().userscounts);
    }

    /** Agreeing to unread terms, a wrong code, a mistyped confirmation and a registered mobile are refused. */
    @Test
    public void registerRefusesUnreadTermsWrongCodeTakenMobile() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        requestCode(register, R.id.username_et, "13800000003");
        // Next without agreeing gets the terms toast even though a code was already sent.
        register.findViewById(R.id.next_btn).performClick();
        assertEquals("请先阅读服务条款！", lastToast());
        register.findViewById(R.id.clause_tv).performClick();
        register.findViewById(R.id.agree).performClick();
        // Appending "1" makes the typed code differ from the issued one; the check is local, so
        // the toast is immediate.
        type(register, R.id.vertifyCode_et, code("13800000003") + "1");
        register.findViewById(R.id.next_btn).performClick();
        assertEquals("验证码不正确", lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        // No pushcode field means the screen never moved on to the password step.
        assertNull(register.findViewById(R.id.pushcode_et));
        type(register, R.id.vertifyCode_et, code("13800000003"));
        register.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(register, R.id.password_et, "abc123");
        type(register, R.id.affirm_et, "abc124");
        register.findViewById(R.id.next_btn).performClick();
        assertEquals("密码不一致", lastToast());
        // The latest dialog is still the clause WebDialog, so the mismatch check opened no loading
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
        type(register, R.id.affirm_et, "abc123");
        register.findViewById(R.id.next_btn).performClick();
        // This mobile already exists in the server data, so the request fails, the screen stays
        // and the loading dialog is hidden.
        waitForToast("该手机号已注册");
        assertFalse(register.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Code and countdown; a wrong code is refused by the server; the right one changes the password. */
    @Test
    public void resetPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotpass_tv).performClick();
        final ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
        requestCode(reset, R.id.tel_et, "13800000002");
        // The code button stays unclickable while its countdown runs.
        assertFalse(reset.findViewById(R.id.getVertifyCode_btn).isClickable());
        // Polls until the countdown shows 59 instead of advancing the looper clock itself.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "59".equals(text(reset, R.id.getVertifyCode_btn));
            }
        });
        type(reset, R.id.newPass_et, "newpass");
        type(reset, R.id.affirmPass_et, "newpass");
        // Unlike Register, the wrong code is only caught after the request, so the toast must be
        // awaited.
        type(reset, R.id.vertifyCode_et, code("13800000002") + "1");
        reset.findViewById(R.id.affirm_btn).performClick();
        waitForToast("验证码不正确");
        assertFalse(reset.isFinishing());
        type(reset, R.id.vertifyCode_et, code("13800000002"));
        reset.findViewById(R.id.affirm_btn).performClick();
        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());
        // The old password now fails, proving the change reached the server.
        login("13800000002", "123456");
        waitForToast("密码错误");
        logIn("13800000002", "newpass");
    }

    /** Empty fields and a differing confirmation are refused without a request. */
    @Test
    public void resetRefusesIncompleteForm() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.tel_et, "13800000002");
        type(reset, R.id.vertifyCode_et, "123456");
        // The new password fields are still empty, so the form counts as incomplete.
        reset.findViewById(R.id.affirm_btn).performClick();
        assertEquals("请完善信息", lastToast());
        type(reset, R.id.newPass_et, "newpass");
        type(reset, R.id.affirmPass_et, "newpas");
        reset.findViewById(R.id.affirm_btn).performClick();
        assertEquals("密码不一致", lastToast());
    }

    /**
     * Builds a fresh Login screen for every call and returns without waiting, so callers decide
     * whether to read or await the toast.
     */
    private static LoginActivity login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username_et, mobile);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /**
     * Waits for the sent toast so the server has stored a code for this mobile before code is
     * called.
     */
    private static void requestCode(Activity screen, int mobileField, String mobile) throws Exception {
        type(screen, mobileField, mobile);
        screen.findViewById(R.id.getVertifyCode_btn).performClick();
        waitForToast("验证码已发送");
    }

    /** The SMS code that the stand-in server sent to the mobile. */
    private String code(String mobile) throws Exception {
        // Reads the private "codes" map of the base class's server, keyed by mobile; the value is
        // turned into text with toString.
        Field codes = StubServer.class.getDeclaredField("codes");
        codes.setAccessible(true);
        return ((Map<?, ?>) codes.get(server)).get(mobile).toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
