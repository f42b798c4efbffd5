/*
 * Tests the goods detail and forward screens against the backend behind Host and ApiStandIn. Its
 * static helpers, shared with ShopPageTest, build data through the app's own HTTP endpoints. They
 * log in for an id, upload a solid-colour PNG with a token, publish goods and read back the newest
 * item. Each test makes a merchant with goods and opens the detail from the dynamic feed as a user
 * or a guest. It then checks the shown fields, collecting, the photo preview, long-image saving,
 * the clipboard and the WeChat launch intent. The h2000dp qualifier gives a tall screen so long
 * content gets laid out.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alrano.photopicker.NewPhotoPreviewActivity;
import com.google.gson.JsonObject;
import com.welrolor.lm.Host;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.standin.ApiStandIn;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static com.welrolor.lm.Host.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail, collect, long image, photo preview, forward to WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoodsTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // Today's date in checkUpadetApp is written before any screen opens in every test.
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp", DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    // ---- setup through the stand-in's HTTP endpoints the app uses (shared with ShopPageTest)

    /** Logs the account in on the stand-in and returns its user id. */
    public static int userId(String phone, String password) {
        // A failed login gives no item, so getAsJsonObject returns null and the chain throws.
        return post("app/login/account", "{\"account\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                .getAsJsonObject("item").get("id").getAsInt();
    }

    /** Uploads a picture of one colour as the publish screens do (token, Qiniu) and returns its address. */
    public static String picture(int rgb) throws Exception {
        // A 60 × 40 image filled with one colour; with rgb 0xff0000 every pixel is red.
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) for (int y = 0; y < 40; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // nanoTime keeps keys distinct across calls, so two pictures in one goods item never
        // collide.
        String key = "goods_" + System.nanoTime() + ".png";
        String token = post("app/home/token", "{}").get("item").getAsString();
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("key", key)
                .addFormDataPart("file", key, okhttp3.RequestBody.create(png.toByteArray(), okhttp3.MediaType.get("image/png"))).build();
        // The multipart form carries the token, the key and the PNG bytes, and any status but 200
        // fails the setup; the address is Constant.qiniuUrl plus the key.
        assertEquals(200, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://upload.qiniu.example/")
                .post(body).build()).execute().code());
        return Constant.qiniuUrl + key;
    }

    /** Publishes goods for the shop and returns the new item (the first of the shop's list). */
    public static JsonObject publish(int shop, int categoryId, String desc, String price, String... imgs) {
        JsonObject goods = new JsonObject();
        goods.addProperty("userId", shop);
        goods.addProperty("categoryId", categoryId);
        goods.addProperty("desc", desc);
        goods.addProperty("price", price);
        goods.add("goodsImgs", new com.google.gson.Gson().toJsonTree(Arrays.asList(imgs)));
        post("app/shop/addGoods", goods.toString());
        // The returned item is element 0 of the shop's goods list, so this counts on that list
        // putting the newest goods first.
        return post("app/shop/goodsList", "{\"userId\":" + shop + "}").getAsJsonArray("items").get(0).getAsJsonObject();
    }

    public static String shown(Activity activity, int id) {
        return ((TextView) Host.find(activity, id)).getText().toString();
    }

    public static String[] files() {
        // File.list gives null when the directory does not exist, mapped to an empty array so
        // before-and-after counts start at 0.
        String[] names = new File(Constant.imagFilePatch).list();
        return names == null ? new String[0] : names;
    }

    /** The shown view whose text is this, under the root. */
    public static View text(View root, String text) {
        // Depth-first; only a shown TextView matches, so hidden copies of the same text are passed
        // over and the first shown one wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The WeChat app on the phone: a launcher activity in package com.tencent.mm. */
    public static void installWeChat() {
        // Registers the package, its activity and a MAIN/LAUNCHER filter, so a launcher query for
        // com.tencent.mm resolves.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(wechat);
        pm.addActivityIfNotPresent(launcher);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Set by merchantWithGoods or by the missing-picture test and read by openFromFeed.
     */
    private JsonObject goods;

    /** A merchant with one item of two pictures; the user opens it from the feed of the dynamic tab. */
    private GoodsInfoActivity openFromFeed(MainActivity main) throws Exception {
        Host.click(main, R.id.dynamic_rb);
        // Waits until the feed shows the item's description, taps it, then waits for info.goods as
        // the sign that the detail has loaded.
        Host.await("the feed", () -> text(main.getWindow().getDecorView(), goods.get("desc").getAsString()) != null);
        text(main.getWindow().getDecorView(), goods.get("desc").getAsString()).performClick();
        GoodsInfoActivity info = (GoodsInfoActivity) Host.next();
        Host.await("the goods", () -> info.goods != null);
        return info;
    }

    private void merchantWithGoods() throws Exception {
        String shop = Host.account(Host.newPhone(), "shop123", 3);
        // Two pictures, one red and one blue, so the item has exactly two images.
        goods = publish(userId(shop, "shop123"), 0, "连衣裙 " + System.nanoTime(), "88", picture(0xff0000), picture(0x0000ff));
    }

    @Test
    public void detailCollectPreviewAndLongImage() throws Exception {
        merchantWithGoods();
        String buyer = Host.account(Host.newPhone(), "buy123", null);
        GoodsInfoActivity info = openFromFeed(Host.logIn(buyer, "buy123"));
        assertEquals(goods.get("desc").getAsString(), shown(info, R.id.goods_title));
        assertEquals("商品编号: " + goods.get("id").getAsLong(), shown(info, R.id.goodsid_tv));
        assertEquals("88", shown(info, R.id.price_tv));
        // The counter follows the banner, which turns every 3 s of the app's clock; opening the
        // screen's frames can move that clock on by as much while answers are on their way.
        ViewPager banner = (ViewPager) ((ViewGroup) Host.find(info, R.id.mzBanner)).getChildAt(0);
        // With two pictures the counter reads either 1/2 or 2/2, matching the pager position.
        assertEquals((banner.getCurrentItem() + 1) + "/2", shown(info, R.id.mzBanner_count_tv));
        assertTrue(shown(info, R.id.rd_tv).startsWith("热度 "));
        assertEquals(View.VISIBLE, Host.find(info, R.id.fenxiang_rl).getVisibility());
        assertEquals(3, ((ListView) Host.find(info, R.id.img_lv)).getCount());

        // Collect, and the stand-in's list of favourites holds it; the icon follows.
        Host.click(info, R.id.sc_iv);
        int me = userId(buyer, "buy123");
        Host.await("collected", () -> info.goods.isFollow());
        assertTrue(post("app/my/collection", "{\"userId\":" + me + ",\"pageNo\":1,\"pageSize\":50}").toString()
                .contains("\"id\":" + goods.get("id").getAsLong() + ","));
        // The collect icon's background must have been built from R.drawable.collected.
        assertEquals(R.drawable.collected, shadowOf(Host.find(info, R.id.sc_iv).getBackground()).getCreatedFromResId());

        // A picture of the list opens the full-screen preview on all pictures, at that picture.
        ListView list = Host.find(info, R.id.img_lv);
        // Child 2 is tapped and the preview is expected at 2/2, while its photo list holds only
        // the two picture addresses.
        list.getChildAt(2).findViewById(R.id.img_iv).performClick();
        Intent preview = shadowOf(info).getNextStartedActivity();
        assertEquals(NewPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(goods.getAsJsonArray("goodsImgs").get(0).getAsString(),
                goods.getAsJsonArray("goodsImgs").get(1).getAsString()), preview.getStringArrayListExtra("extra_photos"));
        Activity photos = Host.open(preview);
        assertEquals("2/2", shown(photos, R.id.photo_index_tv));

        // The long image, after the storage permission.
        Host.click(info, R.id.changtu_rl);
        // The first tap asks for storage permission; after it is granted with request code 1, the
        // second tap saves, adding exactly one file.
        Host.allow(info, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int before = files().length;
        Host.click(info, R.id.changtu_rl);
        Host.await("the long image", () -> "图片保存成功".equals(Host.toast()));
        assertEquals(before + 1, files().length);
    }

    @Test
    public void longImageOfAPictureThatCannotBeHadSaysSo() throws Exception {
        String shop = Host.account(Host.newPhone(), "shop123", 3);
        // The picture address names a key that was never uploaded, so saving must fail with the
        // failure toast and close its dialog.
        goods = publish(userId(shop, "shop123"), 0, "缺图 " + System.nanoTime(), "88", Constant.qiniuUrl + "gone.png");
        String buyer = Host.account(Host.newPhone(), "buy123", null);
        GoodsInfoActivity info = openFromFeed(Host.logIn(buyer, "buy123"));
        Host.click(info, R.id.changtu_rl);
        Host.allow(info, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.click(info, R.id.changtu_rl);
        Host.await("the failure", () -> "图片保存失败".equals(Host.toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shopAndCopyBeforeTheGoodsHaveComeDoNothing() throws Exception {
        merchantWithGoods();
        // With the backend down the screens never get their goods; the finally block restores it
        // so later tests are unaffected.
        ApiStandIn.backendDown(true);
        try {
            Activity info = Host.open(new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class)
                    .putExtra("0", goods.get("id").getAsLong()));
            Host.click(info, R.id.shangjai_rl);
            // Tapping the shop before the goods have arrived starts no activity, and copying
            // leaves the clipboard empty.
            assertNull(Host.next());
            Activity share = Host.open(new Intent(RuntimeEnvironment.getApplication(), ShareGoodsActivity.class)
                    .putExtra("0", goods.get("id").getAsLong()));
            Host.click(share, R.id.copy_tv);
            assertFalse(((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        } finally {
            ApiStandIn.backendDown(false);
        }
    }

    @Test
    public void collectingAsksAGuestToLogIn() throws Exception {
        merchantWithGoods();
        // No login happens here, so collecting as a guest gives the login toast and starts
        // LoginActivity.
        PreferenceUtils.getInstance().setPrefBoolean("open", true);
        Host.launch();
        Host.idle(2000);
        GoodsInfoActivity info = openFromFeed((MainActivity) Host.next());
        Host.click(info, R.id.sc_iv);
        assertEquals("请先登录...", Host.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forwardCopiesSavesChosenPicturesAndOpensWeChat() throws Exception {
        merchantWithGoods();
        String buyer = Host.account(Host.newPhone(), "buy123", null);
        GoodsInfoActivity info = openFromFeed(Host.logIn(buyer, "buy123"));
        Host.click(info, R.id.fenxiang_rl);
        ShareGoodsActivity share = (ShareGoodsActivity) Host.next();
        Host.await("the goods", () -> shown(share, R.id.desc_tv).length() > 0);
        assertEquals(goods.get("desc").getAsString(), shown(share, R.id.desc_tv));

        Host.click(share, R.id.copy_tv);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(goods.get("desc").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        int me = userId(buyer, "buy123");
        // Copying also records a share of type 2; the match includes the trailing comma so id 12
        // is not found inside id 123.
        Host.await("the share record", () -> post("app/home/browse/records", "{\"userId\":" + me + ",\"type\":2}")
                .toString().contains("\"id\":" + goods.get("id").getAsLong() + ","));

        // The user leaves only the second picture checked, then forwards.
        ViewGroup grid = share.findViewById(R.id.grid_view);
        Host.await("the grid", () -> grid.getChildCount() == 2);
        ((CheckBox) grid.getChildAt(0).findViewById(R.id.share_cb)).setChecked(false);
        Host.click(share, R.id.share_rl);
        Host.allow(share, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int before = files().length;
        Host.click(share, R.id.share_rl);
        // showedToast checks the instruction toast was shown at any time, since later toasts
        // replace the latest one.
        assertTrue(ShadowToast.showedToast("文案已复制,图片保存至手机相册,到达微信后黏贴文字,打开相册上传图片即可"));
        Host.await("the pictures", () -> "图片下载成功！".equals(Host.toast()));
        assertEquals(before + 1, files().length);
        // Three seconds of idling let the WeChat step run; without WeChat it reports that WeChat
        // is missing, and after installWeChat the next started intent is a launcher intent for
        // com.tencent.mm.
        Host.idle(3000);
        assertEquals("未安装微信", Host.toast());

        installWeChat();
        Host.click(share, R.id.share_rl);
        Host.idle(3000);
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertTrue(wechat.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
