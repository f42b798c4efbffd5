/*
 * Robolectric tests for the account and profile screens reached from the My tab. Each test starts
 * with a new account (password 123456), already logged in, on the My tab. Tests click views, read
 * toasts and use Host.await to wait for replies that arrive later. They then check the outcome in
 * the stored member, the clipboard or direct HTTP calls to the backend, so a change is proven on
 * the server and not only on screen.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Password change, switch account, delete account (Settings), profile edit,
 * avatar, the profile card on the My tab and copying the id.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Phone number of the account created in setUp. Tests compare it with on-screen text and with
     * the stored member.
     */
    private String phone;
    /**
     * Main screen after login. settings() and userInfo() both start from it, so they rely on setUp
     * having opened the My tab.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp", DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
        // Creates an account under a fresh number and keeps the phone, because later steps log in
        // with it and assert against it.
        phone = Host.account(Host.newPhone(), "123456", null);
        main = Host.logIn(phone, "123456");
        // The My tab holds every entry point these tests click: sett_rl, head_iv and copy_but.
        Host.click(main, R.id.my_rb);
    }

    /**
     * Sets the text on the view directly, without key events, so any TextView or EditText id
     * works.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the stand-in answers for this member. */
    private static String memberInfo(int userId) throws Exception {
        // Builds a body such as {"userId":42} for id 42 and returns the raw reply string. The call
        // is synchronous because it uses execute on the test thread.
        return new OkHttpClient().newCall(new Request.Builder().url("http://api.merchant-app.example/app/my/findInfoByUserId")
                .post(RequestBody.create("{\"userId\":" + userId + "}", MediaType.get("application/json"))).build())
                .execute().body().string();
    }

    /**
     * Returns the activity that the settings click started, taken from Host.next.
     */
    private Activity settings() throws Exception {
        Host.click(main, R.id.sett_rl);
        return Host.next();
    }

    @Test
    public void changePassword() throws Exception {
        Host.click(settings(), R.id.xgmm_rl);
        Activity reset = Host.next();
        assertEquals(phone, text(reset, R.id.phone_tv));
        // A five-digit password is rejected on the device, before any request, and the toast asks
        // for a six-digit password.
        type(reset, R.id.pwd_et, "12345");
        Host.click(reset, R.id.login_rl);
        assertEquals("请输入6位数新密码", Host.toast());
        // An eight-digit password gets past the check that rejected five digits.
        type(reset, R.id.pwd_et, "20240601");
        // The failure mode is switched off in finally, so an assertion error here cannot leave
        // later steps or tests with a failing backend.
        ApiStandIn.backendDown(true);
        try {
            Host.click(reset, R.id.login_rl);
            Host.await("the failure", () -> "服务器异常，请稍后再试".equals(Host.toast()));
        } finally {
            ApiStandIn.backendDown(false);
        }
        // A failed request leaves the reset screen open, so the same screen and password are
        // submitted again.
        assertFalse(reset.isFinishing());
        Host.click(reset, R.id.login_rl);
        Host.await("the change", reset::isFinishing);
        assertEquals("修改成功", Host.toast());
        // Only succeeds if the server stored the new password.
        Host.logIn(phone, "20240601");
        assertEquals(phone, MemberUtils.getMember().getPhone());
    }

    @Test
    public void switchAccount() throws Exception {
        // Created before settings opens, so the second login has an account to use.
        String other = Host.account(Host.newPhone(), "654321", null);
        Activity settings = settings();
        Host.click(settings, R.id.qiehuan_rl);
        // Switching finishes settings at once, synchronously, before any login screen is used.
        assertTrue(settings.isFinishing());
        Activity login = Host.next();
        ((CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        Host.click(login, R.id.phone_rl);
        Activity form = Host.next();
        type(form, R.id.acconut_et, other);
        type(form, R.id.pwd_et, "654321");
        ((CheckBox) form.findViewById(R.id.login_cb)).setChecked(true);
        Host.click(form, R.id.login_rl);
        Host.await("login", form::isFinishing);
        MainActivity again = (MainActivity) Host.next();
        Host.click(again, R.id.my_rb);
        // Waits until the card shows the uid of the member now stored, proving it reloaded for the
        // second account.
        Host.await("the other card", () -> ((TextView) Host.find(again, R.id.id_tv)).getText().toString().equals("账号:" + MemberUtils.getUid()));
        assertEquals(other, MemberUtils.getMember().getPhone());
    }

    @Test
    public void deleteAccount() throws Exception {
        // Read before deletion, because afterwards no member is logged in.
        int id = MemberUtils.getUid();
        Activity settings = settings();
        Host.click(settings, R.id.zx_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel button only closes the dialog. The test then reopens it and confirms with
        // submit_but.
        dialog.findViewById(R.id.clear_but).performClick();
        assertFalse(dialog.isShowing());
        Host.click(settings, R.id.zx_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_but).performClick();
        Host.await("the deletion", settings::isFinishing);
        assertEquals("注销成功!", Host.toast());
        assertFalse(MemberUtils.isLogin());
        assertTrue(Host.next() instanceof LoginActivity);
        // Asks the backend about the old uid; the user-not-found text shows the server removed it,
        // not just a local logout.
        assertTrue(memberInfo(id).contains("用户不存在"));
    }

    /**
     * Waits for the account line so fields are read only after the profile has loaded.
     */
    private Activity userInfo() throws Exception {
        Host.click(main, R.id.head_iv);
        Activity info = Host.next();
        Host.await("the profile", () -> text(info, R.id.zhanghao_tv).equals("账号:" + MemberUtils.getUid()));
        return info;
    }

    @Test
    public void editProfile() throws Exception {
        Activity info = userInfo();
        assertEquals(MemberUtils.getMember().getNickname(), text(info, R.id.nick_et));
        assertEquals("", text(info, R.id.jianjie_et));
        type(info, R.id.nick_et, "");
        Host.click(info, R.id.update_tv);
        assertEquals("请输入昵称", Host.toast());
        // Surrounding spaces are given on purpose: the reread profile is expected to show the
        // nickname trimmed.
        type(info, R.id.nick_et, " 小王 ");
        type(info, R.id.weixin_et, "wang_wx");
        type(info, R.id.qq_et, "10001");
        type(info, R.id.phone_et, "13800000000");
        type(info, R.id.jianjie_et, "批发童装");
        Host.click(info, R.id.update_tv);
        Host.await("the update", () -> "个人信息修改成功".equals(Host.toast()));

        // Reopens the profile so values come from a fresh load, not from the fields just typed.
        Activity again = userInfo();
        assertEquals(Arrays.asList("小王", "wang_wx", "10001", "13800000000", "批发童装"), Arrays.asList(text(again, R.id.nick_et),
                text(again, R.id.weixin_et), text(again, R.id.qq_et), text(again, R.id.phone_et), text(again, R.id.jianjie_et)));
    }

    @Test
    public void changeAvatar() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        // Creates DCIM in case it is missing, so the stream can be opened.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity info = userInfo();
        Dialog explain = ShadowDialog.getLatestDialog();
        // Acts only when the latest dialog is an AlertDialog that is showing; otherwise the test
        // goes straight on.
        if (explain instanceof AlertDialog && explain.isShowing()) {
            ((AlertDialog) explain).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.idle(0);
        }
        // Storage permissions are granted for request code 1 before the avatar click.
        Host.allow(info, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.click(info, R.id.head_iv);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alrano.photopicker.PhotoPickerActivity", picker.getComponent().getClassName());
        // Returns the picture path under select_result to the profile screen, as the picker
        // activity's result.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        Host.await("the avatar", () -> "个人信息修改成功".equals(Host.toast()));

        // headImg sits inside the item object of the member reply.
        String head = new com.google.gson.JsonParser().parse(memberInfo(MemberUtils.getUid())).getAsJsonObject()
                .getAsJsonObject("item").get("headImg").getAsString();
        assertTrue(head, head.startsWith("http://images.example/head_"));
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(head).build()).execute().body().bytes();
        // Byte equality with the local file shows the upload reached the image host unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), served);
    }

    @Test
    public void profileCardAndCopyId() throws Exception {
        Host.await("the card", () -> ((TextView) Host.find(main, R.id.id_tv)).getText().toString().equals("账号:" + MemberUtils.getUid()));
        assertEquals(MemberUtils.getMember().getNickname(), ((TextView) Host.find(main, R.id.name_tv)).getText().toString());
        Host.click(main, R.id.copy_but);
        assertEquals("复制成功", Host.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the bare uid: for uid 42 it holds "42", while the card shows
        // "账号:42".
        assertEquals(String.valueOf(MemberUtils.getUid()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
