/*
 * Robolectric tests that walk the login screens the way a user would, using Host helpers to launch
 * the app, click views and take each newly started activity. Every test reaches the login screen
 * through loginScreen. The WeChat tests register a fake WeChat package and deliver its reply
 * through the SDK's message channel; the phone tests fill in the phone form. Outcomes are checked
 * through toasts, MemberUtils' login state and the saved app_token preference, and setUp resets
 * these before each test.
 */
package com.welrolor.lm.view;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.maning.mndialoglibrary.MProgressDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.welrolor.lm.Host;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.standin.ApiStandIn;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login (and with the server down), phone login, password reset with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the same Host state and the same three
        // preferences; checkUpadetApp gets today's date in yyyy-MM-dd form, the same value
        // MyAlbumTest.album stores before logging in.
        Host.reset();
        PreferenceUtils.getInstance().setPrefBoolean("open", true);
        PreferenceUtils.getInstance().setPrefBoolean("show", true);
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp", DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /** My tab → the name → LoginActivity, as a user reaches it. */
    private static Activity loginScreen() throws Exception {
        Host.launch();
        // Advances two seconds of the app's queued main-thread work before taking the next started
        // activity, which the rest of the helper treats as the main screen.
        Host.idle(2000);
        Activity main = Host.next();
        Host.click(main, R.id.my_rb);
        Host.click(main, R.id.name_tv);
        return Host.next();
    }

    /** WeChat as a phone has it: the package, signed with the certificate the SDK checks for. */
    private static void installWeChat() throws Exception {
        // WX_APP_SIGNATURE is a private static field of the SDK, read by reflection so the fake
        // package carries exactly the signature string the SDK compares against.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // get(null) works because the field is static; the string becomes the package's only
        // signature.
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        // Registering the package with Robolectric's shadow package manager makes later package
        // lookups in the app find it as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's reply reaching the app as the SDK's channel delivers it: sent from WeChat's package. */
    private static void weChatAnswers(SendAuth.Resp resp) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        // toBundle writes the response's code, state and error fields into the bundle that the
        // receiving entry activity reads back.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper delegates everything to the application except getPackageName, so the
        // message appears to come from com.tencent.mm rather than from the app under test.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
    }

    @Test
    public void weChatLogin() throws Exception {
        Activity login = loginScreen();
        TextView tips = login.findViewById(R.id.tips_iv);
        // With the agreement box still unticked, the tap only reveals the tips view; ticking the
        // box hides it again.
        Host.click(login, R.id.login_rl);
        assertEquals(View.VISIBLE, tips.getVisibility());
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        assertEquals(View.GONE, tips.getVisibility());
        // The box is ticked but no WeChat package exists yet, so the tap ends in a toast and
        // starts no activity.
        Host.click(login, R.id.login_rl);
        assertEquals("请先安装微信~", Host.toast());

        installWeChat();
        Host.click(login, R.id.login_rl);
        // getNextStartedActivity removes the intent from Robolectric's queue; the request is
        // rebuilt from its extras to read the scope and state the app sent.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        // WeChat's part: the user agrees, and WeChat hands the app's entry activity a code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx" + Host.newPhone();
        // A real reply echoes the request's state, so the response copies it from the captured
        // request.
        resp.state = req.state;
        weChatAnswers(resp);
        Activity entry = Host.next();
        // The entry activity finishes as soon as it has passed the reply on; the login itself then
        // completes asynchronously, hence the await.
        assertTrue(entry.isFinishing());
        Host.await("WeChat login", () -> MemberUtils.isLogin());
        assertFalse(PreferenceUtils.getDefStr("app_token").isEmpty());
        MainActivity main = (MainActivity) Host.next();
        // Once the main screen has been started, the login screen must already be finishing.
        assertTrue(login.isFinishing());
        Host.click(main, R.id.my_rb);
        Host.await("profile", () -> ((TextView) Host.find(main, R.id.id_tv)).getText().toString().equals("账号:" + MemberUtils.getUid()));
        assertEquals("微信用户" + MemberUtils.getUid(), ((TextView) Host.find(main, R.id.name_tv)).getText().toString());
    }

    @Test
    public void weChatLoginWithTheServerDownSaysItFailed() throws Exception {
        Activity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        installWeChat();
        Host.click(login, R.id.login_rl);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx" + Host.newPhone();
        resp.state = new SendAuth.Req(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras()).state;
        // The backend is switched back on in finally, so a failed await cannot leave it down for
        // later tests.
        ApiStandIn.backendDown(true);
        try {
            weChatAnswers(resp);
            Host.next();
            Host.await("the failure", () -> "登陆失败".equals(Host.toast()));
        } finally {
            ApiStandIn.backendDown(false);
        }
        // After the failure no progress dialog remains, nobody is logged in, and the login screen
        // stays open so the user can try again.
        assertFalse(MProgressDialog.isShowing());
        assertFalse(MemberUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatDenialLogsNobodyIn() throws Exception {
        Activity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        installWeChat();
        // This test starts the request from login_iv instead of login_rl; both are expected to
        // open WeChat.
        Host.click(login, R.id.login_iv);
        SendAuth.Resp resp = new SendAuth.Resp();
        // A denial carries an error code and no code value, so the app has nothing to exchange for
        // a login.
        resp.errCode = SendAuth.Resp.ErrCode.ERR_AUTH_DENIED;
        resp.state = new SendAuth.Req(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras()).state;
        weChatAnswers(resp);
        assertTrue(Host.next().isFinishing());
        // The sleep gives any background work half a second, and idle(0) then runs whatever it
        // posted, so a late login or a new screen would show up before the asserts below.
        Thread.sleep(500);
        Host.idle(0);
        assertFalse(MemberUtils.isLogin());
        assertNull(Host.next());
        assertFalse(login.isFinishing());
    }

    /**
     * Turns the checked IOException into an AssertionError so the call can be used inside
     * Host.await lambdas.
     */
    private static String sms(String phone) {
        try {
            return ApiStandIn.smsCode(phone);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the text directly, with no key events, which is enough for screens that read the field
     * when a button is tapped.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void phoneLogin() throws Exception {
        // Creates an account with this password and no third value, and returns the phone number
        // the form is later filled with.
        String phone = Host.account(Host.newPhone(), "pass1234", null);
        Activity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        Host.click(login, R.id.phone_rl);
        assertTrue(login.isFinishing());
        Activity form = Host.next();
        // The form checks its inputs in a fixed order: agreement box first, then an empty phone,
        // then an empty password, and only then asks the server.
        Host.click(form, R.id.login_rl);
        assertEquals(View.VISIBLE, form.findViewById(R.id.tips_iv).getVisibility());
        ((CheckBox) form.findViewById(R.id.login_cb)).setChecked(true);
        Host.click(form, R.id.login_rl);
        assertEquals("请输入手机号码", Host.toast());
        type(form, R.id.acconut_et, phone);
        Host.click(form, R.id.login_rl);
        assertEquals("请输入密码", Host.toast());
        type(form, R.id.pwd_et, "wrong99");
        Host.click(form, R.id.login_rl);
        Host.await("the refusal", () -> "账号或密码错误".equals(Host.toast()));
        assertFalse(MemberUtils.isLogin());

        type(form, R.id.pwd_et, "pass1234");
        Host.click(form, R.id.login_rl);
        Host.await("login", form::isFinishing);
        assertEquals(phone, MemberUtils.getMember().getPhone());
        assertFalse(PreferenceUtils.getDefStr("app_token").isEmpty());
        MainActivity main = (MainActivity) Host.next();
        Host.click(main, R.id.my_rb);
        Host.await("profile", () -> ((TextView) Host.find(main, R.id.id_tv)).getText().toString().equals("账号:" + MemberUtils.getUid()));
    }

    @Test
    public void resetForgottenPasswordWithSmsCode() throws Exception {
        String phone = Host.account(Host.newPhone(), "old12345", null);
        Activity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        Host.click(login, R.id.phone_rl);
        Activity form = Host.next();
        // Dropping the first digit leaves the number one digit short, which the forgot-password
        // link rejects before sending any SMS.
        type(form, R.id.acconut_et, phone.substring(1));
        Host.click(form, R.id.wjmm_tv);
        assertEquals("请输入正确的手机号", Host.toast());
        type(form, R.id.acconut_et, phone);
        Host.click(form, R.id.wjmm_tv);

        // The code held before the request is kept, so the await below can tell when a new SMS has
        // been issued.
        String before = ApiStandIn.smsCode(phone);
        Activity code = Host.next();
        assertEquals("+86 " + phone, ((TextView) code.findViewById(R.id.phone_tv)).getText().toString());
        Host.await("the SMS", () -> !before.equals(sms(phone)));
        // Once the countdown has ended, a tap asks for a new code and counts down again.
        Host.idle(60000);
        TextView resend = code.findViewById(R.id.hqyzm_tv);
        assertEquals("重新获取验证码", resend.getText().toString());
        String first = sms(phone);
        resend.performClick();
        Host.await("the new SMS", () -> !first.equals(sms(phone)));
        // Runs the countdown's first posted tick, so the label shows the seconds remaining.
        Host.idle(0);
        assertTrue(resend.getText().toString().endsWith("秒后重新获取"));
        // Three digits counts as not filled in: the screen asks for the code and sends nothing to
        // the server.
        type(code, R.id.yzm_et, "123");
        Host.click(code, R.id.ok_tv);
        assertEquals("请填写验证码", Host.toast());
        String sent = ApiStandIn.smsCode(phone);
        // Types a six-digit code that is guaranteed to differ from the one sent: 111111 if the
        // sent code happens to be 000000, otherwise 000000.
        type(code, R.id.yzm_et, sent.equals("000000") ? "111111" : "000000");
        Host.click(code, R.id.ok_tv);
        Host.await("the refusal", () -> "验证码错误".equals(Host.toast()));
        type(code, R.id.yzm_et, sent);
        Host.click(code, R.id.ok_tv);
        Host.await("the check", code::isFinishing);
        assertEquals("验证成功", Host.toast());

        Activity reset = Host.next();
        type(reset, R.id.pwd_et, "20240601");
        // The confirmation differs from the new password, so the screen refuses before any request
        // is made.
        type(reset, R.id.pwd_c_et, "20240610");
        Host.click(reset, R.id.login_rl);
        assertEquals("请再次确认密码", Host.toast());
        type(reset, R.id.pwd_c_et, "20240601");
        Host.click(reset, R.id.login_rl);
        Host.await("the new password", reset::isFinishing);
        assertEquals("修改成功", Host.toast());
        // Logging in with the new password through Host proves the backend stored it.
        Host.logIn(phone, "20240601");
        assertEquals(phone, MemberUtils.getMember().getPhone());
    }
}
