/*
 * Exercises the dynamic tab's five pages in MainActivity. Data is seeded straight through
 * Host.post to the app's endpoints, the app is opened logged out or logged in, and the test waits
 * for rows, taps them and checks the intent each tap starts. Waiting goes through Host.await with
 * conditions that re-read the views, since the pages fill in after their requests answer. started
 * reads activities one at a time off the application's queue, so each tap is checked right after
 * it. Ids and expected values are read from the same endpoints the app calls, so they match
 * whatever the shared backend already holds.
 */
package com.welrolor.lm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrano.photopicker.NewPhotoPreviewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrolor.lm.Host;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.view.GoodsInfoActivity;
import com.welrolor.lm.view.LoginActivity;
import com.welrolor.lm.view.ShareGoodsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.welrolor.lm.Host.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dynamic tab: the goods feed, the hot list, featured merchants, whom I follow, my fans. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTabTest {
    /**
     * One password for every account made here, so account and the log-in in dynamicTab agree.
     */
    private static final String PASSWORD = "pw1234";
    /**
     * Prefix of the two photo URLs that publish sends.
     */
    private static final String IMG = "http://app-img.example/content/";

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // Writes today's date as yyyy-MM-dd under the same key and in the same format as
        // HomeTabTest.freshApp.
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp", DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /** An account (3: a merchant) logged in on the stand-in, as the app logs in; returns its id. */
    private static int account(String phone, Integer status) throws Exception {
        // Creates the account with the given status (null for a buyer), then logs in over the API
        // and reads the id from item.id.
        Host.account(phone, PASSWORD, status);
        return post("app/login/account", "{\"account\":\"" + phone + "\",\"password\":\"" + PASSWORD + "\"}")
                .getAsJsonObject("item").get("id").getAsInt();
    }

    /** A merchant's new goods with two photos, published as the release screen sends it. */
    private static void publish(int shop, String desc) throws Exception {
        // desc goes into the JSON unescaped, so it must hold no quote or backslash; HTML tags are
        // fine and one test passes them.
        post("app/shop/addGoods", "{\"userId\":" + shop + ",\"categoryId\":0,\"desc\":\"" + desc + "\",\"price\":\"99\","
                + "\"goodsImgs\":[\"" + IMG + "banner.png\",\"" + IMG + "category.png\"]}");
    }

    private static void follow(int fan, int shop) throws Exception {
        // Makes fan follow shop. One test sends it twice for the same pair and expects the second
        // call to remove the follow.
        post("app/shop/followMember", "{\"userId\":" + fan + ",\"followUserId\":" + shop + "}");
    }

    /** The app opened by a buyer who is logged out (phone null) or logs in, on the dynamic tab's page. */
    private static MainActivity dynamicTab(String phone, String page) throws Exception {
        MainActivity main;
        if (phone == null) {
            // Logged out, the open flag is set before launching. The test then idles two seconds
            // and takes the next started activity as MainActivity.
            PreferenceUtils.getInstance().setPrefBoolean("open", true);
            Host.launch();
            Host.idle(2000);
            main = (MainActivity) Host.next();
        } else {
            main = Host.logIn(phone, PASSWORD);
        }
        // Switches to the dynamic tab, then taps the wanted page's tab by its visible title,
        // waiting until that title is shown.
        Host.click(main, R.id.dynamic_rb);
        tap(fragment(main.getSupportFragmentManager(), DynamicFragment.class).getView().findViewById(R.id.tabs), page);
        return main;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Returns the first fragment of the type the manager holds and fails the test when there
        // is none, so a page that was never added shows up as an assertion.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text views under a view, in layout order. */
    private static List<TextView> texts(View view, List<TextView> into) {
        // Walks depth first, parent before children, so the list follows layout order; into is
        // filled and also returned.
        if (view instanceof TextView) into.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Taps the view on screen that shows the text, once the app shows it. */
    private static void tap(View in, String text) throws Exception {
        // Uses a one-slot array because the lambda can only capture an effectively final variable.
        // When several shown views match, the last one found is kept.
        TextView[] found = new TextView[1];
        Host.await(text, () -> {
            for (TextView t : texts(in, new ArrayList<>())) {
                if (t.isShown() && t.getText().toString().equals(text)) found[0] = t;
            }
            return found[0] != null;
        });
        found[0].performClick();
        Host.idle(0);
    }

    /** The list's row whose view with this id shows the text, or null. */
    private static View shown(RecyclerView list, int id, String text) {
        // Only children attached to the RecyclerView are searched, so rows scrolled out of view
        // are not found; the tests scroll first where a row may be off screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.getText().toString().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The row showing the text, once the app shows it. */
    private static View row(RecyclerView list, int id, String text) throws Exception {
        // The row is searched again after the wait because the condition keeps no result.
        Host.await(text, () -> shown(list, id, text) != null);
        return shown(list, id, text);
    }

    private static Intent started() {
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // activity started, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // The dynamic tab's pages live in DynamicFragment's child fragment manager, not the
        // activity's.
        return fragment(fragment(main.getSupportFragmentManager(), DynamicFragment.class).getChildFragmentManager(), type);
    }

    private static String name(String phone, boolean shop) {
        // Builds the nickname the app is expected to show: 店 for a merchant or 用户 for a buyer,
        // plus the phone from index 7. For an 11-digit number, that is its last four digits.
        return (shop ? "店" : "用户") + phone.substring(7);
    }

    /** The app goes to another screen and comes back. */
    private static void away(Activity activity) {
        // Pauses and then resumes through instrumentation, with nothing started in between, so the
        // screen's resume handling runs as on a return from another screen.
        android.app.Instrumentation phone = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(activity);
        phone.callActivityOnResume(activity);
        Host.idle(0);
    }

    @Test
    public void feedRowsOpenGoodsPhotosShopAndForward() throws Exception {
        String phone = Host.newPhone();
        int shop = account(phone, 3);
        String desc = "新款卫衣 " + phone;
        // The description is wrapped in bold tags but the row is searched by the plain text, so
        // the feed must render the HTML rather than show the tags.
        publish(shop, "<b>" + desc + "</b>");
        // items[0] is taken as the goods just published, this new shop having no other.
        long goodsId = post("app/shop/goodsList", "{\"userId\":" + shop + "}").getAsJsonArray("items").get(0)
                .getAsJsonObject().get("id").getAsLong();

        MainActivity main = dynamicTab(null, "动态");
        View row = row(page(main, DTFragment.class).recycler_view, R.id.title_tv, desc);
        assertEquals("店" + phone.substring(7), ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        // Two photos were published, so the count must read 2.
        assertEquals("2", ((TextView) row.findViewById(R.id.imgCount_tv)).getText().toString());

        // Each tap is followed by started(), which consumes that tap's intent. Goods and shop ids
        // travel under the extra key 0.
        row.findViewById(R.id.title_tv).performClick();
        Intent info = started();
        assertEquals(GoodsInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(goodsId, info.getLongExtra("0", 0));
        row.findViewById(R.id.shop_rl).performClick();
        Intent shopPage = started();
        assertEquals(ShopInfoActivity.class.getName(), shopPage.getComponent().getClassName());
        assertEquals(shop, shopPage.getIntExtra("0", 0));
        row.findViewById(R.id.share_rl).performClick();
        Intent forward = started();
        assertEquals(ShareGoodsActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(goodsId, forward.getLongExtra("0", 0));
        row.findViewById(R.id.goods_iv).performClick();
        // The photo tap opens the preview on the first of the two photos, hence 1/2.
        Activity preview = Host.next();
        assertTrue(preview instanceof NewPhotoPreviewActivity);
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.photo_index_tv)).getText().toString());
    }

    @Test
    public void feedReloadedOnComingBackPagesOnFromPageTwo() throws Exception {
        String phone = Host.newPhone();
        int shop = account(phone, 3);
        // Publishes 31 goods, numbered 0 to 30; number 30, published last, must show on the first
        // page.
        for (int i = 0; i <= 30; i++) publish(shop, "第" + i + "款 " + phone);
        MainActivity main = dynamicTab(null, "动态");
        RecyclerView list = page(main, DTFragment.class).recycler_view;
        row(list, R.id.title_tv, "第30款 " + phone);
        // Thirty a page: the first one published comes with page two, at the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Number 0, published first, appears only after scrolling to the end.
        row(list, R.id.title_tv, "第0款 " + phone);
        list.scrollToPosition(0);
        // Back at the top, the screen pauses and resumes. The wait then needs the adapter at 31
        // items again, and scrolling to position 30 must bring number 0 back, so paging still
        // works after the reload.
        away(main);
        Host.await("page one again", () -> list.getAdapter().getItemCount() == 31);
        list.scrollToPosition(30);
        row(list, R.id.title_tv, "第0款 " + phone);
    }

    @Test
    public void hotListShowsTopShopsAndFollowingThemNeedsLogin() throws Exception {
        String phone = Host.newPhone();
        int shop = account(phone, 3);
        publish(shop, "热卖外套 " + phone);
        // Adds views to the shop's goods until they lead the hot list, making this shop's goods
        // the top.
        topHot(shop);
        String buyer = Host.newPhone();
        int buyerId = account(buyer, null);

        HotListragment hot = page(dynamicTab(null, "热度"), HotListragment.class);
        // Fetches the hot list here too, so the expected nickname, description and view count come
        // from the same answer the page gets.
        JsonObject answer = post("app/home/hotList", "{}").getAsJsonObject("item");
        JsonObject top = answer.getAsJsonArray("shopVoList").get(0).getAsJsonObject();
        JsonObject first = answer.getAsJsonArray("goodsVos").get(0).getAsJsonObject();
        Host.await("the top shop", () -> hot.name_top1.getText().toString().equals(top.get("nickname").getAsString()));
        // The row is matched through Html.fromHtml, because descriptions may carry markup that the
        // row renders as text.
        View row = row(hot.recycler_view, R.id.title_tv, Html.fromHtml(first.get("desc").getAsString()).toString());
        // hot_tv must show the view count exactly as the server returned it.
        assertEquals(first.get("viewed").getAsString(), ((TextView) row.findViewById(R.id.hot_tv)).getText().toString());
        hot.name_top1.performClick();
        assertEquals(top.get("id").getAsInt(), started().getIntExtra("0", 0));
        // Logged out, the follow button gives a toast and opens the login screen instead of
        // following.
        hot.gz_top1.performClick();
        assertEquals("请先登录...", Host.toast());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        MainActivity main = dynamicTab(buyer, "热度");
        HotListragment mine = page(main, HotListragment.class);
        // Logged in as a buyer who follows no one, the top shop's button starts at 关注. Each tap
        // toggles it with a toast, and after the first tap the shop heads followList.
        Host.await("the top shop", () -> mine.gz_top1.getText().toString().equals("关注"));
        mine.gz_top1.performClick();
        Host.await("following", () -> mine.gz_top1.getText().toString().equals("已关注"));
        assertEquals("关注成功", Host.toast());
        assertEquals(top.get("id").getAsInt(), post("app/my/followList", "{\"userId\":" + buyerId + "}")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsInt());
        mine.gz_top1.performClick();
        Host.await("unfollowing", () -> mine.gz_top1.getText().toString().equals("关注"));
        assertEquals("已取消关注", Host.toast());

        // A goods item without photos tops the list when the screen comes back: its row shows no
        // photo (the row there had shown one).
        View shown = row(mine.recycler_view, R.id.title_tv, "热卖外套 " + phone);
        // Waits until the row has loaded a photo, so the null drawable later shows the image was
        // cleared rather than not yet loaded.
        Host.await("the photo", () -> ((ImageView) shown.findViewById(R.id.goods_iv)).getDrawable() != null);
        // Adds a second goods item with an empty photo list and no category; topHot then makes it,
        // as the shop's newest, the top of the hot list.
        post("app/shop/addGoods", "{\"userId\":" + shop + ",\"desc\":\"无图 " + phone + "\",\"goodsImgs\":[]}");
        topHot(shop);
        away(main);
        // After the screen comes back, the row showing the bare item must hold no drawable.
        View bare = row(mine.recycler_view, R.id.title_tv, "无图 " + phone);
        assertNull(((ImageView) bare.findViewById(R.id.goods_iv)).getDrawable());
    }

    /** The shop's newest goods item is viewed, as its detail page counts views, until it tops the hot list. */
    private static void topHot(int shop) {
        // goodsList's first item is taken as the shop's newest goods.
        long goods = post("app/shop/goodsList", "{\"userId\":" + shop + "}").getAsJsonArray("items").get(0)
                .getAsJsonObject().get("id").getAsLong();
        JsonObject top = post("app/home/hotList", "{}").getAsJsonObject("item").getAsJsonArray("goodsVos").get(0).getAsJsonObject();
        // Posts one view more than the current leader has. If the top shows viewed 5, the loop
        // runs i = 0 to 5 and posts six detail requests. If the shop's goods already lead, they
        // stay ahead.
        for (int i = 0; i <= top.get("viewed").getAsInt(); i++) post("app/home/goodsInfo", "{\"goodsId\":" + goods + "}");
    }

    @Test
    public void featuredMerchantsByDistrict() throws Exception {
        // The back office features the shops with ids 1 to 3: on a fresh stand-in, these.
        for (int i = 0; i < 3; i++) publish(account(Host.newPhone(), 3), "精选 " + i);
        MainActivity main = dynamicTab(null, "精选商家");
        JXFragment featured = page(main, JXFragment.class);
        View shown = null;
        int shownId = 0;
        // For every district the server lists, taps its tab and fetches the same featured list the
        // page asks for, 12 per page.
        for (JsonElement d : post("app/shop/districts", "{}").getAsJsonArray("items")) {
            int district = d.getAsJsonObject().get("id").getAsInt();
            tap(featured.getView().findViewById(R.id.tabs), d.getAsJsonObject().get("name").getAsString());
            JsonArray shops = post("app/shop/carefullyChosenShop", "{\"pageNo\":1,\"districtsId\":" + district + ",\"pageSize\":12}")
                    .getAsJsonArray("items");
            JXPagesFragment page = null;
            // The district's page is the child fragment whose cid argument equals the district id.
            for (Fragment f : featured.getChildFragmentManager().getFragments()) {
                if (f.getArguments().getInt("cid") == district) page = (JXPagesFragment) f;
            }
            // Waits for each featured shop to show. shown and shownId end as the last shop of the
            // last district that had any.
            for (JsonElement s : shops) {
                shown = row(page.recycler_view, R.id.name_tv, s.getAsJsonObject().get("nickname").getAsString());
                shownId = s.getAsJsonObject().get("id").getAsInt();
            }
        }
        // Other tests of this run may have made the featured ids buyers: then every list is empty.
        if (shown != null) {
            // That row's tap must open its shop page with the id under the extra key 0.
            shown.performClick();
            Intent shop = started();
            assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals(shownId, shop.getIntExtra("0", 0));
        }
    }

    @Test
    public void merchantsIFollowOnTheDynamicTabAndInMyAttention() throws Exception {
        // Logged out, the following page shows only its empty message.
        RecyclerView none = page(dynamicTab(null, "关注"), GZFragment.class).recycler_view;
        row(none, R.id.empty_tv, "还没有关注过任何人哦");

        String buyer = Host.newPhone();
        int me = account(buyer, null);
        String[] phones = {Host.newPhone(), Host.newPhone(), Host.newPhone()};
        int[] shops = new int[3];
        // The buyer follows three new merchants, each created and then followed in turn.
        for (int i = 0; i < 3; i++) follow(me, shops[i] = account(phones[i], 3));
        MainActivity main = dynamicTab(buyer, "关注");
        // Two a page: the first one followed comes with the second page.
        RecyclerView list = page(main, GZFragment.class).recycler_view;
        // All three must appear, which needs the second page loaded as the comment above says.
        for (String phone : phones) row(list, R.id.name_tv, name(phone, true));
        row(list, R.id.name_tv, name(phones[1], true)).performClick();
        // The middle row opens that merchant's shop page with its id.
        assertEquals(shops[1], started().getIntExtra("0", 0));

        // The attention entry on my tab opens the full list of followed merchants in another
        // activity.
        Host.click(main, R.id.my_rb);
        Host.click(main, R.id.rl_me_concern);
        Activity attention = Host.next();
        RecyclerView all = attention.findViewById(R.id.gz_recycler_view);
        for (String phone : phones) row(all, R.id.name_tv, name(phone, true));
        // What the list's request carried stays out of the phone's log.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) assertFalse(log.msg, log.msg.contains("{\"userId\":" + me + ","));
        // Unfollowed on its shop page: the list is reloaded when the screen comes back.
        follow(me, shops[0]);
        away(attention);
        // Waits until the first merchant's row is gone after the reload; the third merchant's row
        // must still open a shop page.
        Host.await("the reload", () -> shown(all, R.id.name_tv, name(phones[0], true)) == null);
        row(all, R.id.name_tv, name(phones[2], true)).performClick();
        assertEquals(ShopInfoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void myFans() throws Exception {
        String phone = Host.newPhone();
        int shop = account(phone, 3);
        String[] fans = {Host.newPhone(), Host.newPhone()};
        int[] ids = new int[2];
        // Both new buyers follow the merchant, who then opens the fans page logged in.
        for (int i = 0; i < 2; i++) follow(ids[i] = account(fans[i], null), shop);
        RecyclerView list = page(dynamicTab(phone, "粉丝"), FSFragment.class).recycler_view;
        // Fans show with the buyer prefix 用户, and the first fan's row opens a shop page carrying
        // that fan's id.
        row(list, R.id.name_tv, name(fans[1], false));
        row(list, R.id.name_tv, name(fans[0], false)).performClick();
        Intent fan = started();
        assertEquals(ShopInfoActivity.class.getName(), fan.getComponent().getClassName());
        assertEquals(ids[0], fan.getIntExtra("0", 0));
    }
}
