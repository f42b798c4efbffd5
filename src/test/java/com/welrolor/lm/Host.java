package com.welrolor.lm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrolor.lm.standin.ApiStandIn;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part for the app under Robolectric: starts the API stand-in, opens the launcher
 * activity, opens each activity the app starts, runs the main looper and its delays, and draws
 * the screen.
 */
public final class Host {

    private Host() {
    }

    /** A fresh install: the stand-in runs, preferences are empty, nobody is logged in. */
    public static void reset() throws Exception {
        ApiStandIn.start();
        Field instance = PreferenceUtils.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        PreferenceUtils.initializeInstance(RuntimeEnvironment.getApplication());
        MemberUtils.saveMember(null);
        // A fresh app has a fresh event bus: screens earlier tests left open would take its events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Opens the activity the manifest names as MAIN/LAUNCHER, as the phone's launcher does. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return open(main);
    }

    /** Opens the activity that the intent names, through its whole start. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Opens the next activity the app has started, or returns null when it started none. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : open(intent);
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper while background work (network, files) goes on, until the condition
     * holds. Its clock moves on too, so that lists are laid out again in the next frame.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** What the screen holds in its own field of this name (what it was last given, say). */
    public static Object held(Object screen, String name) {
        try {
            java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user allows the permissions in the phone's dialog that the activity asked for: the
     * request leaves the list of started activities and the answer reaches the activity.
     */
    public static void allow(Activity activity, int requestCode, String... permissions) {
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no permission request", request != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        activity.onRequestPermissionsResult(requestCode, permissions, granted);
        idle(0);
    }

    /** Taps the view with this id that is on screen (hidden tabs hold views with the same ids). */
    public static void click(Activity activity, int id) {
        find(activity, id).performClick();
        idle(0);
    }

    /** The view with this id that is on screen, else the first one in the window. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        View first = activity.findViewById(id);
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view.getId() == id && view.isShown()) return (T) view;
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), first != null);
        return (T) first;
    }

    /**
     * What a user did before the test: an account on the stand-in with this password, made as
     * the app makes one (SMS code, code check, new password). With a status, the admin screens'
     * createVirtual makes it first (3 and up: a merchant).
     */
    public static String account(String phone, String password, Integer status) throws Exception {
        if (status != null) {
            post("web/user/think-user/createVirtual", "{\"phone\":\"" + phone + "\",\"nickname\":\"店" + phone.substring(7)
                    + "\",\"desc\":\"\",\"headImg\":\"/static/admin/images/head_default.gif\",\"status\":" + status + "}");
        }
        post("app/login/getCode", "{\"phone\":\"" + phone + "\"}");
        post("app/login/codeVer", "{\"phone\":\"" + phone + "\",\"code\":\"" + ApiStandIn.smsCode(phone) + "\"}");
        post("app/login/updatePwd", "{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}");
        return phone;
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** The stand-in's answer to a call the app makes, which must succeed (for what a user did before the test, or to read the result back). */
    public static JsonObject post(String path, String json) {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://api.merchant-app.example/" + path)
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(path + ": " + answer, 200, answer.get("code").getAsInt());
            return answer;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Installs, accepts the agreement, and logs in with phone and password the way a user does:
     * My tab, the name, phone login, the form. Returns the main screen that follows.
     */
    public static com.welrolor.lm.MainActivity logIn(String phone, String password) throws Exception {
        PreferenceUtils.getInstance().setPrefBoolean("open", true);
        PreferenceUtils.getInstance().setPrefBoolean("show", true);
        launch();
        idle(2000);
        Activity main = next();
        click(main, R.id.my_rb);
        click(main, R.id.name_tv);
        Activity login = next();
        ((android.widget.CheckBox) login.findViewById(R.id.login_cb)).setChecked(true);
        click(login, R.id.phone_rl);
        Activity form = next();
        ((android.widget.EditText) form.findViewById(R.id.acconut_et)).setText(phone);
        ((android.widget.EditText) form.findViewById(R.id.pwd_et)).setText(password);
        ((android.widget.CheckBox) form.findViewById(R.id.login_cb)).setChecked(true);
        click(form, R.id.login_rl);
        await("login", form::isFinishing);
        return (com.welrolor.lm.MainActivity) next();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws the activity's window, and a dialog shown over it, into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
