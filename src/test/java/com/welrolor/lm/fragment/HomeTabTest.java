/*
 * Drives MainActivity's home and category tabs, the newest merchants screen and the supplier
 * application form. Merchants and goods are seeded through back-office and app endpoints with
 * Host.post. The public static helpers do the shared work: freshApp sets the state before each
 * test, start launches and waits for the home pages, shop and goods seed data, and texts, row,
 * find, tap and scrollToEnd read and drive the screens. Names carry a nanoTime suffix so each
 * run's merchants can be told apart from what the backend already holds. Offline cases switch
 * ApiStandIn's backend down inside try/finally so it is restored.
 */
package com.welrolor.lm.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.welrolor.lm.Host;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.kt.module.latestMerchants.LatestMerchantsActivity;
import com.welrolor.lm.kt.module.latestMerchants.ui.LatestAdditionFragment;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.standin.ApiStandIn;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.view.CheckInActivity;
import com.welrolor.lm.view.LoginActivity;
import com.welrolor.lm.view.SearchActivity;
import com.welrolor.lm.view.SearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welrolor.lm.Host.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the newest merchants, the supplier application, the category tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() throws Exception {
        freshApp();
    }

    /** An installed app, agreement accepted, today's update offer seen. */
    public static void freshApp() throws Exception {
        Host.reset();
        PreferenceUtils.getInstance().setPrefBoolean("open", true);
        // Writes the date as yyyy-MM-dd, the format DynamicTabTest also uses for this key.
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp", DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    @Test
    public void homeTabPagesTheMerchantGridRefreshesAndShowsTheCacheOffline() throws Exception {
        // A nanoTime suffix keeps this run's names apart, for example 首41234_0 to 首41234_36.
        String tag = "首" + System.nanoTime() % 100000 + "_";
        int last = 0;
        // Makes 37 merchants: numbers 0 to 35 in category 2, and number 36, created last, in
        // category 1. last keeps the id of number 36.
        for (int n = 0; n <= 36; n++) {
            last = shop(tag + n, n == 36 ? 1 : 2);
        }
        MainActivity main = start();
        IndexFragment index = fragment(main, IndexFragment.class);
        // The tab strip's texts in screen order: the recommended tab, then four categories.
        assertEquals(Arrays.asList("推荐", "女装", "男装", "童装", "鞋包"), texts(index.getView().findViewById(R.id.tabs)));
        PagesFragment page = page(index);
        Host.await("the newest merchant", () -> texts(page.marqueeView).contains(tag + 36));
        // The newest merchant, created last, must lead the marquee.
        assertEquals(tag + 36, texts(page.marqueeView).get(0));
        // The banner opens the shop with id 1.
        tap(page.getView().findViewById(R.id.banner_image));
        assertEquals(1, shopOpened());
        RecyclerView grid = page.recycler_view;
        // The grid must reach 38 items from the first page. Each scrollToEnd inside the next wait
        // may then load one more page.
        Host.await("the first page", () -> grid.getAdapter().getItemCount() == 38);
        // My merchants come last; the grid asks for the next pages as the user scrolls to its end.
        Host.await("the last merchant", () -> scrollToEnd(grid).contains(tag + 36));
        // The row's member image opens that merchant's shop, whose id is kept in last.
        tap(row(grid, tag + 36).findViewById(R.id.memberIv));
        assertEquals(last, shopOpened());

        // Pull to refresh (at the top) goes back to the first page; the next load asks for page 2 again.
        grid.scrollToPosition(0);
        // autoRefresh plays the pull gesture. After the idle, the grid must drop back to 38 items
        // and scrolling must reach number 36 again, so paging restarted.
        page.refresh_view.autoRefresh();
        Host.idle(2000);
        Host.await("the refresh", () -> grid.getAdapter().getItemCount() == 38);
        Host.await("page 2 again", () -> scrollToEnd(grid).contains(tag + 36));

        // The tab of a category lists the merchants opened in it.
        tap(((ViewGroup) ((ViewGroup) index.getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1));
        PagesFragment women = page(index);
        Host.await("the category page", () -> texts(women.recycler_view).contains(tag + 36));
        assertFalse(texts(women.recycler_view).contains(tag + 35));

        // Offline, the next start shows the categories, the newest merchants and the grid it kept.
        ApiStandIn.backendDown(true);
        try {
            main = start();
            index = fragment(main, IndexFragment.class);
            // With the backend down, the new start must still show five tabs, the 38-item grid and
            // number 36 at the head of the marquee.
            assertEquals(5, texts(index.getView().findViewById(R.id.tabs)).size());
            PagesFragment kept = page(index);
            Host.await("the kept grid", () -> kept.recycler_view.getAdapter().getItemCount() == 38);
            assertEquals(tag + 36, texts(kept.marqueeView).get(0));
            // The contact check's answer is the gateway's error page: the screen says so and stays.
            Host.await("the contact check", () -> ShadowToast.showedToast("数据加载失败"));
        } finally {
            ApiStandIn.backendDown(false);
        }
    }

    @Test
    public void newestMerchantsListsTheLatestFirstAndRefreshes() throws Exception {
        // Category 0 puts the merchant in no home category, yet it must still show among the
        // newest.
        String name = "新" + System.nanoTime() % 100000;
        int id = shop(name, 0);
        MainActivity main = start();
        PagesFragment page = page(fragment(main, IndexFragment.class));
        Host.await("the newest merchant", () -> texts(page.marqueeView).contains(name));
        // The marquee's first child opens LatestMerchantsActivity.
        tap(page.marqueeView.getChildAt(0));
        LatestMerchantsActivity latest = (LatestMerchantsActivity) Host.next();
        View list = fragment(latest, LatestAdditionFragment.class).getView();
        Host.await("the list", () -> texts(list).contains(name));
        assertEquals(name, texts(list.findViewById(R.id.la_rv)).get(0));
        // The search area is not shown on the page this screen opens on.
        assertFalse(Host.find(latest, R.id.sousuo_rl).isShown());

        int newer = shop(name + "b", 0);
        ((SmartRefreshLayout) list.findViewById(R.id.refresh_view)).autoRefresh();
        // After the refresh, the merchant made later must lead and the first must appear once, so
        // a refresh replaces the list instead of adding to it.
        Host.idle(2000);
        Host.await("the refreshed list", () -> texts(list.findViewById(R.id.la_rv)).get(0).equals(name + "b"));
        assertEquals(1, texts(list).stream().filter(name::equals).count());
        tap(row(list.findViewById(R.id.la_rv), name + "b"));
        assertEquals(newer, shopOpened());

        // Taps the first tab of lm_sv_tabs before the search area is clicked. The search area then
        // opens SearchActivity, and the back arrow finishes the screen.
        tap(((ViewGroup) ((ViewGroup) latest.findViewById(R.id.lm_sv_tabs)).getChildAt(0)).getChildAt(0));
        Host.click(latest, R.id.sousuo_rl);
        assertTrue(Host.next() instanceof SearchActivity);
        Host.click(latest, R.id.lm_iv_top_back);
        assertTrue(latest.isFinishing());
    }

    @Test
    public void supplierApplicationNeedsLoginAndReachesTheBackOffice() throws Exception {
        MainActivity main = start();
        PagesFragment page = page(fragment(main, IndexFragment.class));
        // Logged out, the application entry gives a toast and opens the login screen.
        tap(page.getView().findViewById(R.id.sqrz_iv));
        assertEquals("请先登录", Host.toast());
        assertTrue(Host.next() instanceof LoginActivity);

        // A new buyer logs in, then the test returns to the home tab.
        String phone = Host.account(Host.newPhone(), "pw1234", null);
        main = Host.logIn(phone, "pw1234");
        Host.click(main, R.id.index_rb);
        PagesFragment home = page(fragment(main, IndexFragment.class));
        // Offline the form gets no categories: its category field opens no picker, and the form stays.
        ApiStandIn.backendDown(true);
        try {
            // Offline, the form gets no categories: tapping the category field must leave the form
            // running, and the back arrow closes it before the backend is restored.
            tap(home.getView().findViewById(R.id.sqrz_iv));
            CheckInActivity offline = (CheckInActivity) Host.next();
            Host.click(offline, R.id.type_tv);
            assertFalse(offline.isFinishing());
            Host.click(offline, R.id.back_iv);
        } finally {
            ApiStandIn.backendDown(false);
        }
        tap(home.getView().findViewById(R.id.sqrz_iv));
        CheckInActivity form = (CheckInActivity) Host.next();
        TextView type = form.findViewById(R.id.type_tv);
        // Online, the field shows the first category once the categories arrive.
        Host.await("the categories", () -> "女装".equals(type.getText().toString()));
        Host.click(form, R.id.type_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(Arrays.asList("女装", "男装", "童装", "鞋包"), Arrays.asList(wheel.getDisplayedValues()));
        // Value 3 is the fourth entry, 鞋包; the log check below expects categoryId 4 for it, one
        // more than the wheel index.
        wheel.setValue(3);
        // The confirm button is found by its text among the dialog's views.
        tap(find(picker.getWindow().getDecorView(), "确定"));
        assertEquals("鞋包", type.getText().toString());

        ((EditText) form.findViewById(R.id.phone_et)).setText(phone);
        // With only the phone filled, the submit is refused with a toast naming the empty field.
        Host.click(form, R.id.submit_but);
        assertEquals("请输入微信号", Host.toast());
        ((EditText) form.findViewById(R.id.wxAccount_et)).setText("wx" + phone);
        Host.click(form, R.id.submit_but);
        // Submitting must finish the form. ApiStandIn's log must then hold the body with category
        // 4, the phone and the wx account, in that order.
        Host.await("the submission", form::isFinishing);
        assertEquals("提交成功!", Host.toast());
        String log = new String(Files.readAllBytes(Paths.get("target/api-standin.log")), StandardCharsets.UTF_8);
        assertTrue(log.contains("\"categoryId\":4,\"phone\":\"" + phone + "\",\"wx\":\"wx" + phone + "\""));
    }

    @Test
    public void categoryTileSearchesItsKeyAmongTheCategorysMerchants() throws Exception {
        // Uses a unique word. One women's goods item goes in category 1 and thirteen men's items,
        // numbered 0 to 12, go in category 2, all containing the word.
        String word = "夹克" + System.nanoTime() % 100000;
        goods(shop("女" + word, 1), word + " 女款");
        int men = shop("男" + word, 2);
        for (int n = 0; n <= 12; n++) {
            goods(men, word + " 男款" + n);
        }
        MainActivity main = start();
        Host.click(main, R.id.category_rb);
        CategoryFragment category = fragment(main, CategoryFragment.class);
        Host.await("the tree", () -> texts(category.listView).contains("男装"));
        // Before any pick, the grid shows the tiles of the list's first entry.
        assertEquals(Arrays.asList("连衣裙", "衬衫"), texts(category.gridView));
        // Clicking list position 1 switches the grid to that entry's tiles.
        category.listView.performItemClick(category.listView.getChildAt(1), 1, 1);
        Host.idle(100);
        assertEquals(Arrays.asList("T恤", "夹克"), texts(category.gridView));
        // The tile searches its key among the merchants of its category, on every page, and
        // keeps it out of the search history.
        tap(row(category.gridView, "夹克").findViewById(R.id.img_iv));
        SearchResultActivity result = (SearchResultActivity) Host.next();
        RecyclerView found = result.findViewById(R.id.recycler_view);
        // Number 12, added last, is found first, and number 0 needs the scroll that loads the next
        // page. The women's item also contains 夹克 but sits in the other category, so it must never
        // appear.
        Host.await("the results", () -> texts(found).contains(word + " 男款12"));
        Host.await("the second page", () -> scrollToEnd(found).contains(word + " 男款0"));
        assertFalse(scrollToEnd(found).contains(word + " 女款"));
        // The keys preference stays empty, so a tile search adds no history.
        assertEquals("", PreferenceUtils.getInstance().getPrefString("keys", ""));
    }

    // ---- helpers

    public static MainActivity start() throws Exception {
        // Launches, idles two seconds, then requires the next started activity to be MainActivity.
        Host.launch();
        Host.idle(2000);
        MainActivity main = (MainActivity) Host.next();
        // The home tab's pages come with the categories' answer, or with the kept categories.
        Host.await("the home tab's pages", () -> page(fragment(main, IndexFragment.class)) != null);
        return main;
    }

    /** The page of the home tab on screen. */
    private static PagesFragment page(IndexFragment index) {
        // index.adapter is cast through Object to the indicator's pager adapter to read its
        // current fragment; start waits until this is non-null.
        return (PagesFragment) ((IndicatorViewPager.IndicatorFragmentPagerAdapter) (Object) index.adapter).getCurrentFragment();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Fails the test, rather than returning null, when the activity holds no fragment of the
        // type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The shop page the app opened last; its shop id (the page is not built). */
    public static int shopOpened() {
        // Consumes the next started intent, so each call checks the next activity the app started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("0", 0);
    }

    /** A merchant the back office opened in a home category (0: none); its id. */
    public static int shop(String nickname, int categoryId) throws Exception {
        String phone = Host.newPhone();
        // Creates a merchant with status 3 and a fresh phone. The nickname goes into the JSON
        // unescaped, so it must hold no quote or backslash.
        post("web/user/think-user/createVirtual", "{\"phone\":\"" + phone + "\",\"nickname\":\"" + nickname
                + "\",\"headImg\":\"/static/admin/images/head_default.gif\",\"status\":3,\"categoryId\":" + categoryId + "}");
        // The new merchant's id is found by scanning the virtual list for the phone just used.
        for (JsonElement m : post("web/user/think-user/virtualList", "{}").getAsJsonArray("items")) {
            if (phone.equals(m.getAsJsonObject().get("phone").getAsString())) return m.getAsJsonObject().get("id").getAsInt();
        }
        throw new AssertionError("no merchant " + phone);
    }

    public static void goods(int shop, String desc) throws Exception {
        // Gives the goods one default photo.
        goods(shop, desc, "http://images.example/content/banner.png");
    }

    public static void goods(int shop, String desc, String picture) throws Exception {
        // Sends only the owner, the description and one photo: no category and no price.
        post("app/shop/addGoods", "{\"userId\":" + shop + ",\"desc\":\"" + desc + "\",\"goodsImgs\":[\"" + picture + "\"]}");
    }

    /** The texts of the shown text views under the view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Leaves out null and hidden views together with their children, so text on pages not on
        // screen does not count.
        if (view == null || !view.isShown()) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The row of the list that shows the text. */
    public static View row(View list, String text) {
        // Checks direct children only, so it finds laid-out rows; when none matches it fails and
        // lists the texts it saw.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View child = ((ViewGroup) list).getChildAt(i);
            if (texts(child).contains(text)) return child;
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Searches depth first and returns the first match, or null when the tree has none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View find(View view, String text) {
        // Matches exact text on any TextView, buttons included; returns null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest enclosing view that answers taps. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // The loop climbs to the nearest view with a click listener; if none has one, the topmost
        // View is clicked.
        view.performClick();
        Host.idle(0);
    }

    /** Scrolls the list to its end as the user does; the texts then on screen. */
    public static List<String> scrollToEnd(RecyclerView list) {
        // Scrolls to the last position and idles 50 ms before reading the texts. Callers repeat it
        // inside Host.await until the next page has arrived.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.idle(50);
        return texts(list);
    }
}
