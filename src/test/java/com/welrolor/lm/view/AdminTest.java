/*
 * Drives the hidden admin screens end to end against the backend reached through Host. The screens
 * are the password dialog opened by a long press in settings, adding views and heat, grabbing
 * goods from another shop's album address, the merchant lists and creating and paging virtual
 * accounts. Accounts and goods are made by posting to the backend. The test then acts on the UI
 * and checks the toasts and what the backend returns. admin() builds on passwordDialog(), so every
 * panel test goes through the dialog first.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alrano.photopicker.PhotoPickerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrolor.lm.Host;
import com.welrolor.lm.R;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hidden admin panel, views and heat, album grab, the merchant lists and virtual accounts. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    @Before
    public void setUp() throws Exception {
        // Host.reset runs before every test, so each test builds its own accounts and screens.
        Host.reset();
    }

    /** My tab → 设置 → long press on the title → the password dialog. */
    private Dialog passwordDialog() throws Exception {
        // Both preferences are written before Host.launch, so the first screens already see them;
        // checkUpadetApp gets today's date in the same yyyy-MM-dd form DateUtil produces.
        PreferenceUtils.getInstance().setPrefBoolean("open", true);
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp", DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
        Host.launch();
        // Two seconds of idling come before the main activity is taken from Host.next.
        Host.idle(2000);
        Activity main = Host.next();
        Host.click(main, R.id.my_rb);
        Host.click(main, R.id.sett_rl);
        Activity setting = Host.next();
        // The long press on the settings title is what shows the dialog; the latest shown dialog
        // is taken from ShadowDialog.
        Host.find(setting, R.id.set_tv).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Types the password, taps save, idles once and returns the last toast, so callers compare the
     * toast text directly.
     */
    private static String enter(Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.admin_pwd_et)).setText(password);
        dialog.findViewById(R.id.save_rl).performClick();
        Host.idle(0);
        return Host.toast();
    }

    private AdminActivity admin() throws Exception {
        // Enters the accepted password on a fresh dialog; the panel is then the next started
        // activity.
        enter(passwordDialog(), "wkhy2021");
        return (AdminActivity) Host.next();
    }

    private static void type(Activity activity, int id, Object text) {
        ((EditText) Host.find(activity, id)).setText(String.valueOf(text));
    }

    /** A merchant made as the app's admin makes one, with a password; returns its id. */
    private static int merchant(String phone) throws Exception {
        // Role 3 marks a shop account here and in GoodsTest, while plain users get null; the id is
        // read from item.id of the login response.
        Host.account(phone, "pw123456", 3);
        return Host.post("app/login/account", "{\"account\":\"" + phone + "\",\"password\":\"pw123456\"}").getAsJsonObject("item").get("id").getAsInt();
    }

    /**
     * Linear scan comparing each row's field as a string with String.valueOf(value), so an int id
     * 42 matches a JSON 42; it returns the first match or null, and it throws on a row lacking the
     * field.
     */
    private static JsonObject find(JsonArray array, String field, Object value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(field).getAsString().equals(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    private static ArrayList<String> rows(Activity list) {
        RecyclerView recycler = Host.find(list, R.id.recycler_view);
        // Measuring and laying out in a 1080 × 20000 box makes the RecyclerView bind enough rows
        // to have them as children; only laid-out children are read, so a shorter box would
        // undercount a long list.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 20000);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Rows without name_tv, such as a load-more footer, are skipped.
            TextView name = recycler.getChildAt(i).findViewById(R.id.name_tv);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void longPressAndPasswordOpenThePanel() throws Exception {
        Dialog dialog = passwordDialog();
        // An empty and a wrong password each give their own toast, start nothing and leave the
        // dialog up; only the accepted one dismisses it and opens AdminActivity.
        assertEquals("请输入密码", enter(dialog, ""));
        assertEquals("密码错误", enter(dialog, "wkhy2020"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        enter(dialog, "wkhy2021");
        assertFalse(dialog.isShowing());
        assertTrue(Host.next() instanceof AdminActivity);
    }

    @Test
    public void viewsAndHeatAreAdded() throws Exception {
        int shop = merchant(Host.newPhone());
        Host.post("app/shop/addGoods", "{\"userId\":" + shop + ",\"desc\":\"热度\",\"goodsImgs\":[]}");
        AdminActivity admin = admin();
        // Tapping with no count entered only gives the prompt toast.
        Host.click(admin, R.id.zjlll);
        assertEquals("请输入增加数量", Host.toast());
        type(admin, R.id.nums_et, 7);
        Host.click(admin, R.id.zjlll);
        Host.await("views", () -> "操作成功".equals(Host.toast()));
        // The old success toast is cleared so the heat wait cannot pass on the views result.
        ShadowToast.reset();
        Host.click(admin, R.id.zjrd);
        Host.await("heat", () -> "操作成功".equals(Host.toast()));
        JsonObject hot = Host.post("app/home/hotList", "{}").getAsJsonObject("item");
        // The merchant is new with one goods item, so after adding 7 both the shop's views and the
        // goods' viewed are expected to read 7 in the hot list.
        assertEquals(7, find(hot.getAsJsonArray("shopVoList"), "id", shop).get("views").getAsInt());
        assertEquals(7, find(hot.getAsJsonArray("goodsVos"), "userId", shop).get("viewed").getAsInt());
    }

    @Test
    public void albumIsGrabbedIntoTheMerchantsShop() throws Exception {
        int album = merchant(Host.newPhone());
        // Three goods go on the album shop; a grab of 2 is expected to import the two newest, 三
        // and 二.
        for (String desc : new String[]{"一", "二", "三"}) {
            Host.post("app/shop/addGoods", "{\"userId\":" + album + ",\"desc\":\"" + desc + "\",\"goodsImgs\":[\"http://img.example/" + desc + ".jpg\"]}");
        }
        int shop = merchant(Host.newPhone());
        AdminActivity admin = admin();
        Host.click(admin, R.id.zq_but);
        assertEquals("请输入商家ID", Host.toast());
        type(admin, R.id.sdid_et, shop);
        type(admin, R.id.goods_et, 2);
        // The address is padded with spaces; one not of the /shop/<id> form gives the failure
        // toast, and the next one ends with the album shop's id.
        type(admin, R.id.xcurl_et, " http://www.demo-shop.example/album/x ");
        Host.click(admin, R.id.zq_but);
        Host.await("the failure", () -> "无法识别该相册地址".equals(Host.toast()));
        type(admin, R.id.xcurl_et, " http://api.merchant-app.example/shop/" + album + " ");
        Host.click(admin, R.id.zq_but);
        Host.await("the grab", () -> "已导入2款商品".equals(Host.toast()));
        JsonArray own = Host.post("app/shop/goodsList", "{\"userId\":" + shop + "}").getAsJsonArray("items");
        assertEquals(2, own.size());
        assertTrue(find(own, "desc", "三") != null && find(own, "desc", "二") != null);
    }

    /**
     * Opens the list from the given panel row and reads totals from the backend. It waits for the
     * title to show that count, checks that the first row is the newest name and that the left-out
     * name is absent, then waits until paging has loaded every row.
     */
    private void list(int row, String path, String newest, String left) throws Exception {
        AdminActivity admin = admin();
        Host.click(admin, row);
        Activity list = Host.next();
        int totals = Host.post(path, "{}").get("totals").getAsInt();
        // The expected title has a full-width opening bracket and an ASCII closing one, and must
        // match exactly.
        Host.await("the list", () -> ((TextView) Host.find(list, R.id.set_tv)).getText().toString().equals("所有商家（" + totals + ")"));
        ArrayList<String> names = rows(list);
        assertEquals(newest, names.get(0));
        assertFalse(names.contains(left));
        Host.await("every page", () -> rows(list).size() == totals);
    }

    @Test
    public void allMerchantsListsEveryRealAccount() throws Exception {
        String virtual = Host.newPhone();
        merchant(virtual);
        while (Host.post("web/user/think-user/list", "{}").get("totals").getAsInt() <= 15) Host.account(Host.newPhone(), "pw123456", null);
        String user = Host.account(Host.newPhone(), "pw123456", null);
        // Names are a prefix plus phone.substring(7), which for an 11-digit phone is its last four
        // digits; the newest plain user should come first and the virtual shop should be absent.
        list(R.id.all_rl, "web/user/think-user/list", "用户" + user.substring(7), "店" + virtual.substring(7));
    }

    @Test
    public void openedMerchantsListsOnlyShops() throws Exception {
        String user = Host.account(Host.newPhone(), "pw123456", null);
        String shop = Host.newPhone();
        merchant(shop);
        list(R.id.kt_rl, "web/user/think-user/openedMerchants", "店" + shop.substring(7), "用户" + user.substring(7));
    }

    @Test
    public void virtualAccountIsCreatedWithAvatarAndStatus() throws Exception {
        AdminActivity admin = admin();
        Host.click(admin, R.id.xn_rl);
        Activity list = Host.next();
        Host.click(list, R.id.add_tv);
        AddXNSJActivity add = (AddXNSJActivity) Host.next();
        // Storage permission is granted with request code 1; saving before picking an avatar only
        // gives the prompt toast.
        Host.allow(add, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.click(add, R.id.save_rl);
        assertEquals("请上传头像", Host.toast());

        // A four-byte file serves as the picked photo; the picker must be asked for one picture,
        // and the default of 9 makes a missing extra fail.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        Host.click(add, R.id.head_iv);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, picker.getIntExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, 9));
        // Returning the path under select_result starts the upload; headUrl is then fetched over
        // HTTP and must serve the same four bytes.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        Host.await("the avatar upload", () -> Host.held(add, "headUrl") != null);
        String url = (String) Host.held(add, "headUrl");
        assertTrue(url, url.startsWith("http://images.example/head_"));
        okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        assertArrayEquals(new byte[]{1, 2, 3, 4}, served.body().bytes());

        String phone = Host.newPhone();
        type(add, R.id.sjmc_et, "客服" + phone.substring(7));
        type(add, R.id.dlsj_et, phone);
        type(add, R.id.bzxx_et, "备注");
        Host.click(add, R.id.ghzt_et);
        // The status dialog's first NumberPicker is set to 2 and its confirm button pressed; the
        // field should then show 供货商.
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) all(options, NumberPicker.class).get(0)).setValue(2);
        for (View b : all(options, Button.class)) {
            if ("确定".contentEquals(((Button) b).getText())) b.performClick();
        }
        assertEquals("供货商", ((EditText) Host.find(add, R.id.ghzt_et)).getText().toString());
        Host.click(add, R.id.save_rl);
        // A successful save finishes the add screen.
        Host.await("the account", add::isFinishing);

        // Pausing and resuming the list makes it reload, and the new name is expected there; the
        // backend row must carry the uploaded headImg and status 3.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Host.await("the reloaded list", () -> rows(list).contains("客服" + phone.substring(7)));
        JsonObject created = find(Host.post("web/user/think-user/virtualList", "{\"pageNo\":1,\"pageSize\":15}").getAsJsonArray("items"), "phone", phone);
        assertEquals(url, created.get("headImg").getAsString());
        assertEquals(3, created.get("status").getAsInt());
    }

    @Test
    public void virtualAccountsPageFromTheStartAfterComingBack() throws Exception {
        while (Host.post("web/user/think-user/virtualList", "{}").get("totals").getAsInt() <= 15) merchant(Host.newPhone());
        AdminActivity admin = admin();
        Host.click(admin, R.id.xn_rl);
        Activity list = Host.next();
        Host.await("the last page", () -> !rows(list).isEmpty() && list.findViewById(R.id.load_more_load_end_view).isShown());
        merchant(Host.newPhone());
        int totals = Host.post("web/user/think-user/virtualList", "{}").get("totals").getAsInt();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        // After one more account, the reload must end with exactly totals rows, which holds only
        // if paging restarts from the first page rather than appending after the old end.
        Host.await("every page", () -> rows(list).size() == totals);
    }

    /**
     * Depth-first walk that collects root and every descendant of the given type in child order,
     * so get(0) is the first match in the layout.
     */
    private static ArrayList<View> all(View root, Class<?> type) {
        ArrayList<View> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
