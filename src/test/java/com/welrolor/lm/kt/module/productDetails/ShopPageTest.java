/*
 * Robolectric tests for the shop pages, built on a merchant that setUp creates through the
 * back-office call with three services. The merchant has a profile, two categories and one item in
 * each: a skirt at 25 with one picture and trousers at 1 with two. openShop reaches
 * ShopInfoActivity from the dynamic feed and waits until it reports two products. The tests check
 * the details, the badges, the goods and album tabs with their category filter and pages of 12,
 * the rebuild on the album tab, follow, the contact dialog and the feedback form. Backend requests
 * are checked by reading a request log file named by a system property. The tall default screen
 * lets lists lay out every row; one test picks a short screen so that they scroll.
 */
package com.welrolor.lm.kt.module.productDetails;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrolor.lm.Host;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.fragment.ShopGoodsFragment;
import com.welrolor.lm.fragment.ShopGoodsImageFragment;
import com.welrolor.lm.kt.module.productDetails.widget.ShopInfoViewPage;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.view.FeedbackActivity;
import com.welrolor.lm.view.LoginActivity;
import com.welrolor.lm.view.RuheDaliActivity;
import com.welrolor.lm.view.RuheHeZuoActivity;
import com.welrolor.lm.view.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welrolor.lm.Host.post;
import static com.welrolor.lm.fragment.HomeTabTest.fragment;
import static com.welrolor.lm.fragment.HomeTabTest.scrollToEnd;
import static com.welrolor.lm.view.GoodsTest.files;
import static com.welrolor.lm.view.GoodsTest.installWeChat;
import static com.welrolor.lm.view.GoodsTest.picture;
import static com.welrolor.lm.view.GoodsTest.publish;
import static com.welrolor.lm.view.GoodsTest.shown;
import static com.welrolor.lm.view.GoodsTest.text;
import static com.welrolor.lm.view.GoodsTest.userId;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop page (details, badges, goods and album tabs, category filter and its paging),
 * downloads, follow, contact, the two info pages, feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopPageTest {

    /**
     * The descriptions returned by publish, which the lists show as row titles.
     */
    private String skirt;
    private String trousers;
    private int shopId;
    /**
     * The id listed first by the categorys call is taken to be the category added first.
     */
    private int skirtCategory;
    private String name;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp", DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
        // The back office opens the merchant with its services; the merchant fills in its
        // profile, adds two categories and publishes one item in each.
        String phone = Host.newPhone();
        // The shop name is made from the phone number from index 7 onward.
        name = "店" + phone.substring(7);
        // The three ids in services are expected to give three service badges, ahead of a fourth
        // badge that leads to the cooperation page.
        post("web/user/think-user/createVirtual", "{\"phone\":\"" + phone + "\",\"nickname\":\"" + name + "\",\"headImg\":\"/static/admin/images/head_default.gif\",\"status\":3,\"services\":\"[100,101,110]\"}");
        Host.account(phone, "shop123", null);
        shopId = userId(phone, "shop123");
        // The remark becomes the shop description. The WeChat id "wx_" plus the phone number is
        // what the contact test expects to be shown and copied.
        post("app/my/updateInfo", "{\"userId\":" + shopId + ",\"remark\":\"十三行档口\",\"wechatAccount\":\"wx_" + phone
                + "\",\"phone\":\"" + phone + "\"}");
        post("app/shop/memberCategorysAdd", "{\"userId\":" + shopId + ",\"name\":\"裙子\"}");
        post("app/shop/memberCategorysAdd", "{\"userId\":" + shopId + ",\"name\":\"裤子\"}");
        List<Integer> categories = new ArrayList<>();
        post("app/shop/categorys", "{\"userId\":" + shopId + "}").getAsJsonArray("items")
                .forEach(c -> categories.add(c.getAsJsonObject().get("id").getAsInt()));
        skirtCategory = categories.get(0);
        // The prices 25 and 1 test the rule that a price shows only above 1. With one picture and
        // two, the album expects counts of 1 and 2, and the download expects two new files.
        skirt = publish(shopId, skirtCategory, "裙子 " + phone, "25", picture(0x00ff00)).get("desc").getAsString();
        trousers = publish(shopId, categories.get(1), "裤子 " + phone, "1", picture(0xffff00), picture(0x00ffff))
                .get("desc").getAsString();
    }

    /** The user opens the shop from its newest item in the feed of the dynamic tab. */
    private ShopInfoActivity openShop(MainActivity main) throws Exception {
        Host.click(main, R.id.dynamic_rb);
        // The trousers item was published last, so it is the one looked for in the feed; the
        // search runs over the whole window.
        Host.await("the feed", () -> text(main.getWindow().getDecorView(), trousers) != null);
        View row = text(main.getWindow().getDecorView(), trousers);
        while (row.findViewById(R.id.shop_rl) == null) row = (View) row.getParent();
        row.findViewById(R.id.shop_rl).performClick();
        ShopInfoActivity shop = (ShopInfoActivity) Host.next();
        // Two products on the shop header show that the shop details have arrived.
        Host.await("the shop", () -> "2".contentEquals(((TextView) Host.find(shop, R.id.shop_info_tv_head_product)).getText()));
        return shop;
    }

    private MainActivity guest() throws Exception {
        // Same launch path as the My tab tests: the agreement flag is set, the clock moves on and
        // MainActivity is taken as a guest.
        PreferenceUtils.getInstance().setPrefBoolean("open", true);
        Host.launch();
        Host.idle(2000);
        return (MainActivity) Host.next();
    }

    private static List<String> texts(View list, int id) {
        List<String> texts = new ArrayList<>();
        // Only laid-out rows are read, and rows lacking the view id are skipped, so the result
        // shows what is on screen.
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    @Test
    public void detailsBadgesTabsFilterDownloadAndInfoPages() throws Exception {
        MainActivity main = guest();
        ShopInfoActivity shop = openShop(main);
        assertEquals(name, shown(shop, R.id.shop_info_tv_head_store_name));
        assertEquals("十三行档口", shown(shop, R.id.shop_info_tv_head_desc));
        assertTrue(Integer.parseInt(shown(shop, R.id.shop_info_tv_head_volume)) >= 1);
        View badges = Host.find(shop, R.id.merchant_authentication_rv);
        assertEquals(Arrays.asList("认证商家", "闪电发货", "一件代发", "如何合作"), texts(badges, R.id.item_ma_tv_txt));

        // The goods tab: newest first, a price shown only above 1.
        View goods = Host.find(shop, R.id.pl_rv);
        Host.await("the goods tab", () -> texts(goods, R.id.item_ipl_tv_title).size() == 2);
        assertEquals(Arrays.asList(trousers, skirt), texts(goods, R.id.item_ipl_tv_title));
        // Trousers, priced 1, come first and show an empty price; the skirt shows "￥25".
        assertEquals(Arrays.asList("", "￥25"), texts(goods, R.id.item_ipl_tv_content));

        // The download button of a row saves its pictures.
        int before = files().length;
        ((RecyclerView) goods).getChildAt(0).findViewById(R.id.item_ipl_tv_download).performClick();
        Host.await("the download", () -> "图片下载成功！".equals(Host.toast()));
        // The first row is the trousers with two pictures, so exactly two files are added.
        assertEquals(before + 2, files().length);

        // The category filter, once the shop's categories (全部 and its two) have come.
        Host.await("the categories", () -> ((List<?>) Host.held(shop, "categories")).size() == 3);
        Host.click(shop, R.id.all_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.grid_view);
        assertEquals("全部", ((com.welrolor.lm.http.vo.Category) grid.getAdapter().getItem(0)).getName());
        // Position 1 is the first shop category, the skirts; picking it must also close the
        // dialog.
        grid.performItemClick(null, 1, 1);
        Host.await("the filtered goods", () -> texts(goods, R.id.item_ipl_tv_title).equals(Arrays.asList(skirt)));
        assertFalse(dialog.isShowing());

        // The album tab loads when the user turns to it.
        text(Host.find(shop, R.id.shop_info_sv_tabs), "图集").performClick();
        // Runs the pending main-looper tasks, so that the album fragment's view exists before it
        // is searched.
        Host.idle(0);
        RecyclerView album = Host.find(shop, R.id.recycler_view);
        Host.await("the album", () -> texts(album, R.id.imgCount_tv).size() == 2);
        // Picture counts, newest first: the trousers have 2 and the skirt has 1.
        assertEquals(Arrays.asList("2", "1"), texts(album, R.id.imgCount_tv));
        // The category filter on the album tab.
        Host.click(shop, R.id.all_rl);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
        // Position 2 is the second category, the trousers, so only their count "2" remains.
        Host.await("the filtered album", () -> texts(album, R.id.imgCount_tv).equals(Arrays.asList("2")));

        // A service badge leads nowhere, the last badge to how to cooperate; the My tab to
        // the user guarantee.
        ((RecyclerView) badges).getChildAt(0).performClick();
        // A null from Host.next means that tapping a service badge started no activity.
        assertNull(Host.next());
        ((RecyclerView) badges).getChildAt(3).performClick();
        Activity cooperate = Host.next();
        assertTrue(cooperate instanceof RuheHeZuoActivity);
        assertEquals("如何合作", shown(cooperate, R.id.title_tv));
        assertEquals("file:///android_asset/rhhz.html", ((WebView) cooperate.findViewById(R.id.webView)).getUrl());
        Host.click(main, R.id.my_rb);
        Host.click(main, R.id.rhdl_rl);
        Activity guarantee = Host.next();
        assertTrue(guarantee instanceof RuheDaliActivity);
        assertEquals("用户保障", shown(guarantee, R.id.title_tv));
        assertEquals("file:///android_asset/rhdl.html", ((WebView) guarantee.findViewById(R.id.webView)).getUrl());
    }

    @Test
    public void albumCategoryPagesOnFromItsFirstPage() throws Exception {
        ShopInfoActivity shop = openShop(guest());
        // Twelve more skirts: 14 goods in the album, 13 in the skirt category, pages of 12.
        String photo = picture(0x00ff00);
        // Twelve more skirts make 14 goods, 13 of them skirts, so both the whole album and the
        // skirt filter need a second page of 12.
        for (int i = 0; i < 12; i++) publish(shopId, skirtCategory, "裙子" + i, "25", photo);
        text(Host.find(shop, R.id.shop_info_sv_tabs), "图集").performClick();
        Host.idle(0);
        RecyclerView album = Host.find(shop, R.id.recycler_view);
        // Fourteen counts mean that the second page has arrived; the "没有更多数据" text then marks the
        // end of the list.
        Host.await("the album's second page", () -> texts(album, R.id.imgCount_tv).size() == 14);
        Host.await("the album's last page", () -> text(album, "没有更多数据") != null);
        Host.await("the categories", () -> ((List<?>) Host.held(shop, "categories")).size() == 3);
        Host.click(shop, R.id.all_rl);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        // A count of 13 means that the filter reloaded the skirts from page one and went on to
        // their second page.
        Host.await("the skirts' second page", () -> texts(album, R.id.imgCount_tv).size() == 13);
    }

    @Test
    public void albumTabLoadsWhenThePageIsRebuiltOnIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("0", shopId);
        // setup() brings the activity to resumed; recreate() later rebuilds it the way a rotation
        // does, with the album tab still selected.
        ActivityController<ShopInfoActivity> controller = Robolectric.buildActivity(ShopInfoActivity.class, intent).setup();
        text(Host.find(controller.get(), R.id.shop_info_sv_tabs), "图集").performClick();
        Host.idle(0);
        // The user turns the phone: the page is rebuilt on its album tab.
        ShopInfoActivity shop = controller.recreate().get();
        // After the rebuild, the pager's current fragment must be the album fragment, and it must
        // load its rows without a further tab click.
        Fragment album = ((ShopInfoViewPage) shop.findViewById(R.id.shop_info_viewpage)).currentFragment();
        assertTrue(album instanceof ShopGoodsImageFragment);
        Host.await("the album", () -> texts(album.getView().findViewById(R.id.recycler_view), R.id.imgCount_tv).size() == 2);
    }

    /**
     * The user scrolls the list to its last page, picks the skirts and scrolls on at once, before
     * they come; the skirts then page on from their first page (13 skirts, pages of 12).
     */
    private void pickSkirtsWhileScrolling(Activity shop, RecyclerView list) throws Exception {
        // Keeps scrolling until the helper's result contains the end text, so the unfiltered list
        // has paged through to its end.
        Host.await("the last page", () -> scrollToEnd(list).contains("没有更多数据"));
        Host.await("the categories", () -> ((List<?>) Host.held(shop, "categories")).size() == 3);
        Host.click(shop, R.id.all_rl);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        // Scrolls at once, before the filtered first page arrives, so that a scroll happens while
        // the filter is still loading.
        list.scrollBy(0, -200);
        Host.await("the skirts' second page", () -> {
            scrollToEnd(list);
            // The test takes 14 adapter entries as the sign that both skirt pages have loaded.
            return list.getAdapter().getItemCount() == 14;
        });
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void shopScreenAndAlbumTabPageAPickedCategoryWhileScrolled() throws Exception {
        // Twelve more skirts: 14 goods, 13 skirts; a small screen, so that the lists scroll.
        String photo = picture(0x00ff00);
        for (int i = 0; i < 12; i++) publish(shopId, skirtCategory, "裙子" + i, "25", photo);
        FragmentActivity screen = (FragmentActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("0", shopId));
        // The same scenario runs on ShopActivity's goods list, then on the album tab of
        // ShopInfoActivity.
        pickSkirtsWhileScrolling(screen, fragment(screen, ShopGoodsFragment.class).getView().findViewById(R.id.recycler_view));

        ShopInfoActivity shop = (ShopInfoActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class)
                .putExtra("0", shopId));
        text(Host.find(shop, R.id.shop_info_sv_tabs), "图集").performClick();
        Host.idle(0);
        pickSkirtsWhileScrolling(shop, fragment(shop, ShopGoodsImageFragment.class).getView().findViewById(R.id.recycler_view));
    }

    @Test
    public void contactOnAShopScreenWhoseShopDidNotComeOpensNothing() throws Exception {
        // 999999 is taken to be an id with no shop, so no shop data arrives for the contact dialog
        // to use.
        Activity screen = Host.open(new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("0", 999999));
        Host.await("the contact row", () -> Host.find(screen, R.id.rl_lxkf).isShown());
        Host.click(screen, R.id.rl_lxkf);
        // Tapping contact adds no WeChat id view to the screen.
        assertNull(screen.getWindow().getDecorView().findViewById(R.id.weixin_tv));
    }

    @Test
    public void followAndUnfollow() throws Exception {
        ShopInfoActivity asGuest = openShop(guest());
        Host.click(asGuest, R.id.shop_info_btn_head_care);
        assertEquals("请先登录...", Host.toast());
        // A guest who taps follow gets the login prompt toast, and LoginActivity is started.
        assertEquals(LoginActivity.class.getName(), shadowOf(asGuest).getNextStartedActivity().getComponent().getClassName());

        String buyer = Host.account(Host.newPhone(), "buy123", null);
        ShopInfoActivity shop = openShop(Host.logIn(buyer, "buy123"));
        Button care = Host.find(shop, R.id.shop_info_btn_head_care);
        assertEquals("关注", care.getText().toString());
        // One page of 50 follows is enough to hold this shop.
        String follows = "{\"userId\":" + userId(buyer, "buy123") + ",\"pageNo\":1,\"pageSize\":50}";
        care.performClick();
        Host.await("followed", () -> "已关注".contentEquals(care.getText()));
        // The trailing comma stops a longer id from matching; for example, "\"id\":12," does not
        // match inside "\"id\":123,".
        assertTrue(post("app/my/followList", follows).toString().contains("\"id\":" + shopId + ","));
        care.performClick();
        Host.await("unfollowed", () -> "关注".contentEquals(care.getText()));
        assertFalse(post("app/my/followList", follows).toString().contains("\"id\":" + shopId + ","));
    }

    @Test
    public void contactCopiesTheWeChatIdOpensWeChatAndDials() throws Exception {
        ShopInfoActivity shop = openShop(guest());
        assertTrue(Host.find(shop, R.id.lxkf_rl).isShown());
        Host.click(shop, R.id.lxkf_rl);
        Dialog contact = ShadowDialog.getLatestDialog();
        String wx = ((TextView) contact.findViewById(R.id.weixin_tv)).getText().toString();
        String phone = ((TextView) contact.findViewById(R.id.phoe_tv)).getText().toString();
        // The dialog shows the WeChat id and phone number that setUp stored, so the id must be
        // "wx_" followed by the phone number shown.
        assertEquals("wx_" + phone, wx);

        contact.findViewById(R.id.phone_rl).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone row opens the dialer on a tel: URI of the number shown, without placing the
        // call.
        assertEquals("tel:" + phone, dial.getDataString());

        contact.findViewById(R.id.weixin_rl).performClick();
        ClipboardManager clipboard = (ClipboardManager) shop.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(wx, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the WeChat id closes the contact dialog and reports the copy to the backend,
        // which the request log has to show.
        assertFalse(contact.isShowing());
        Host.await("the copy count", () -> log().contains("/app/home/updateWcharCopy"));
        installWeChat();
        // With WeChat installed, the go button of the dialog that follows launches its package.
        ShadowDialog.getLatestDialog().findViewById(R.id.go_rl).performClick();
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
    }

    private static String log() {
        try {
            // The whole log is read again on each call, so the latest requests are always
            // included; any read error becomes an IllegalStateException.
            return new String(Files.readAllBytes(Paths.get(System.getProperty("api.standin.log", "target/api-standin.log"))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last feedback form the stand-in received. */
    private static JsonObject sentFeedback() {
        // The text after the last "feedback: " marker, which is 10 characters long, is read up to
        // the end of that line and parsed as the JSON form.
        String line = log().substring(log().lastIndexOf("feedback: ") + 10).split("\n")[0];
        return JsonParser.parseString(line).getAsJsonObject();
    }

    @Test
    public void feedbackUploadsThePictureAndSubmitsTheForm() throws Exception {
        ShopInfoActivity shop = openShop(guest());
        Host.click(shop, R.id.tousu_iv);
        FeedbackActivity feedback = (FeedbackActivity) Host.next();
        Host.click(feedback, R.id.submit_but);
        // Submitting with no content is refused with this toast, before any picture is picked.
        assertEquals("请输入投诉或建议的内容", Host.toast());

        Host.click(feedback, R.id.upload_iv);
        // The first tap on upload only requests storage access, with request code 1; once it is
        // allowed, the second tap starts the picker.
        Host.allow(feedback, 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.click(feedback, R.id.upload_iv);
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        // The user picks a photo of the phone in the picker.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/complaint.png");
        photo.getParentFile().mkdirs();
        // The bytes of a generated picture are written to a file on external storage, so that the
        // picker result can return a real path under "select_result".
        byte[] bytes = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(picture(0x808080)).build())
                .execute().body().bytes();
        Files.write(photo.toPath(), bytes);
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));

        ((EditText) feedback.findViewById(R.id.shangjia_et)).setText(name);
        ((EditText) feedback.findViewById(R.id.desc_et)).setText("货不对版");
        ((EditText) feedback.findViewById(R.id.phone_et)).setText("13700000000");
        ((EditText) feedback.findViewById(R.id.weixin_et)).setText("wx_buyer");
        Host.click(feedback, R.id.submit_but);
        // The form is sent once the activity starts finishing; the thank-you toast follows.
        Host.await("the submission", feedback::isFinishing);
        assertEquals("我们已收到,感谢您的反馈", Host.toast());

        JsonObject sent = sentFeedback();
        assertEquals("货不对版", sent.get("content").getAsString());
        assertEquals(name, sent.get("complaintUser").getAsString());
        assertEquals("13700000000", sent.get("mobile").getAsString());
        assertEquals("wx_buyer", sent.get("wechatAccount").getAsString());
        // The uploaded picture is fetched back from the image host under the path the form sent,
        // and it must match the picked bytes byte for byte.
        assertArrayEquals(bytes, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://img.demo-cdn.example/" + sent.get("imgs").getAsString()).build()).execute().body().bytes());
    }

    @Test
    public void feedbackWithoutAPictureIsSubmittedAtOnce() throws Exception {
        ShopInfoActivity shop = openShop(guest());
        Host.click(shop, R.id.tousu_iv);
        FeedbackActivity feedback = (FeedbackActivity) Host.next();
        ((EditText) feedback.findViewById(R.id.desc_et)).setText("没有图片");
        ((EditText) feedback.findViewById(R.id.phone_et)).setText("13700000001");
        ((EditText) feedback.findViewById(R.id.weixin_et)).setText("wx_buyer");
        Host.click(feedback, R.id.submit_but);
        Host.await("the submission", feedback::isFinishing);
        JsonObject sent = sentFeedback();
        assertEquals("没有图片", sent.get("content").getAsString());
        // With no picture picked, the form is sent at once with imgs set to an empty string.
        assertEquals("", sent.get("imgs").getAsString());
    }
}
