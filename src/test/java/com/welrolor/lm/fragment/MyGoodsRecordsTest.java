/*
 * Robolectric tests for the records screen that the My tab opens: favourites, browse history and
 * forward records. Each test has setUp create a merchant with thirteen older goods items and one
 * newer item, and log a buyer in. The test then records the older items for the buyer through the
 * tab's backend call and acts on the newer item inside the app so that it tops the list. It then
 * pages to the end, deletes the top row and pages again to check that the oldest item is still
 * reached. All row lookups go by title text among the rows the RecyclerView has laid out, so a row
 * off screen counts as absent.
 */
package com.welrolor.lm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.welrolor.lm.Host;
import com.welrolor.lm.MainActivity;
import com.welrolor.lm.R;
import com.welrolor.lm.utils.DateUtil;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.view.CollectionActivity;
import com.welrolor.lm.view.GoodsInfoActivity;
import com.welrolor.lm.view.ShareGoodsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welrolor.lm.Host.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourites, browse history, forward records: each tab of My tab's records screen. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsRecordsTest {

    /**
     * The two ids come from the login responses in setUp, and desc is the title of the newest
     * item, which row() looks for.
     */
    private MainActivity main;
    private int shopId;
    private int buyerId;
    private long goodsId;
    private String desc;
    private String shop;

    /**
     * A merchant publishes thirteen older goods items and then a goods item; a buyer logs in
     * through the app and opens it.
     */
    @Before
    public void setUp() throws Exception {
        Host.reset();
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp",
                DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
        shop = Host.account(Host.newPhone(), "shop123", 3);
        // The login response carries the user id under item.id; publish and earlier send it as
        // userId.
        shopId = post("app/login/account", "{\"account\":\"" + shop + "\",\"password\":\"shop123\"}")
                .getAsJsonObject("item").get("id").getAsInt();
        // With the new item, the buyer's lists come to fourteen entries, which toEnd pages
        // through; the older items are numbered 0 to 12 in publishing order.
        for (int i = 0; i < 13; i++) publish("旧款" + i + " " + shop, "\"http://images.example/content/banner.png\"");
        desc = "新款外套 " + shop;
        goodsId = publish(desc, "\"http://images.example/content/banner.png\"");
        String buyer = Host.account(Host.newPhone(), "buy123", null);
        buyerId = post("app/login/account", "{\"account\":\"" + buyer + "\",\"password\":\"buy123\"}")
                .getAsJsonObject("item").get("id").getAsInt();
        main = Host.logIn(buyer, "buy123");
    }

    /** The merchant's new goods item with these photos; returns its id. */
    private long publish(String text, String photos) {
        post("app/shop/addGoods", "{\"userId\":" + shopId + ",\"desc\":\"" + text
                + "\",\"price\":\"99\",\"goodsImgs\":[" + photos + "]}");
        // The merchant's goods list is taken to be newest first, so its first entry is the item
        // just added.
        return post("app/shop/goodsList", "{\"userId\":" + shopId + "}")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** What the buyer did before: the thirteen older goods items, oldest first, through the call at this path. */
    private void earlier(String path) {
        JsonArray items = post("app/shop/goodsList", "{\"userId\":" + shopId + "}").getAsJsonArray("items");
        // The loop runs from the last index down to 1 and skips index 0, the newest item (the one
        // setUp keeps in goodsId). With 14 items, i goes from 13 to 1, so the call is made first
        // for the item numbered 0.
        for (int i = items.size() - 1; i > 0; i--) {
            post(path, "{\"userId\":" + buyerId + ",\"goodsId\":" + items.get(i).getAsJsonObject().get("id") + "}");
        }
    }

    @Test
    public void favouritesOpenForwardAndDelete() throws Exception {
        earlier("app/shop/followGoods");
        // Goods screens take the goods id as a long extra under the key "0"; the later assertions
        // read it back the same way.
        GoodsInfoActivity info = (GoodsInfoActivity) Host.open(new Intent(main, GoodsInfoActivity.class).putExtra("0", goodsId));
        Host.click(info, R.id.sc_iv);
        // The favourite button counts as set once its background was created from
        // R.drawable.collected.
        Host.await("collected", () -> shadowOf(Host.find(info, R.id.sc_iv).getBackground()).getCreatedFromResId() == R.drawable.collected);
        info.finish();

        CollectionFragment tab = records(R.id.sc_rl, CollectionFragment.class);
        // The favourited new item is the last one the buyer recorded, so the test waits for it
        // among the rows on screen.
        Host.await("the favourite", () -> row(tab.recycler_view) != null);
        View row = row(tab.recycler_view);
        row.findViewById(R.id.collect_rl).performClick();
        assertEquals(goodsId, next(GoodsInfoActivity.class).getIntent().getLongExtra("0", 0));
        row.findViewById(R.id.share_but).performClick();
        assertEquals(goodsId, next(ShareGoodsActivity.class).getIntent().getLongExtra("0", 0));
        // Paging to the end first means that the delete below has to reload the list from page
        // one; after that the test pages again to reach the oldest item.
        toEnd(tab.recycler_view);
        delete(tab.recycler_view, "deleted");
        toEnd(tab.recycler_view);
        assertNotNull(shown(tab.recycler_view, "旧款0 " + shop));
    }

    @Test
    public void browseHistoryListsAndClearsAnEntry() throws Exception {
        // Fetching goods details with a userId is what adds an entry to browse history, so
        // earlier() replays views of the older items.
        earlier("app/home/goodsInfo");
        Activity info = Host.open(new Intent(main, GoodsInfoActivity.class).putExtra("0", goodsId));
        // Waiting for the title means the details request, and with it the history entry, has
        // happened before the screen is closed.
        Host.await("the goods", () -> desc.equals(((TextView) Host.find(info, R.id.goods_title)).getText().toString()));
        info.finish();

        BrowseFragment tab = records(R.id.liulan_rl, BrowseFragment.class);
        // Opening the browse-history entry should land the records pager on its second page, index
        // 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) Host.find(records, R.id.collection_vp)).getCurrentItem());
        Host.await("the history", () -> row(tab.recycler_view) != null);
        toEnd(tab.recycler_view);
        // A goods item without photos, seen since, tops the list once the entry is cleared: its row
        // shows no photo (the rows had shown theirs).
        String bare = "无图 " + shop;
        // An empty photos string sends "goodsImgs":[], and the details call then makes this item
        // the newest history entry.
        post("app/home/goodsInfo", "{\"userId\":" + buyerId + ",\"goodsId\":" + publish(bare, "") + "}");
        tab.recycler_view.scrollToPosition(0);
        // Before the delete, every laid-out row must show a photo; only the reload should show the
        // photo-less item, whose image view then stays empty.
        Host.await("the photos", () -> row(tab.recycler_view) != null && photos(tab.recycler_view));
        delete(tab.recycler_view, "cleared");
        Host.await("the item without photos", () -> shown(tab.recycler_view, bare) != null);
        assertNull(((ImageView) shown(tab.recycler_view, bare).findViewById(R.id.goods_iv)).getDrawable());
        toEnd(tab.recycler_view);
        assertNotNull(shown(tab.recycler_view, "旧款0 " + shop));
    }

    @Test
    public void forwardRecordsListAndClearAnEntry() throws Exception {
        // Forward records are seeded through the share-record call, the same kind of record the
        // share flow below adds for the new item.
        earlier("app/home/browse/records/addSahreRecord");
        Activity info = Host.open(new Intent(main, GoodsInfoActivity.class).putExtra("0", goodsId));
        Host.await("the share entry", () -> Host.find(info, R.id.fenxiang_rl).isShown());
        Host.click(info, R.id.fenxiang_rl);
        ShareGoodsActivity share = next(ShareGoodsActivity.class);
        Host.await("the text", () -> desc.equals(((TextView) Host.find(share, R.id.desc_tv)).getText().toString()));
        Host.click(share, R.id.copy_tv);
        // The copy button on the share screen must raise this toast text before the screens are
        // closed.
        assertEquals("文案已复制", Host.toast());
        share.finish();
        info.finish();

        ShareFragment tab = records(R.id.zhuanfa_rl, ShareFragment.class);
        Host.await("the record", () -> row(tab.recycler_view) != null);
        toEnd(tab.recycler_view);
        delete(tab.recycler_view, "cleared");
        toEnd(tab.recycler_view);
        assertNotNull(shown(tab.recycler_view, "旧款0 " + shop));
    }

    /**
     * Set by records() to the records screen it opened, and read by the browse test to check the
     * pager page; it is null until records() runs.
     */
    private CollectionActivity records;

    /** My tab, then the entry with this id: the records screen on the tab it names. */
    private <T extends Fragment> T records(int entry, Class<T> tab) throws Exception {
        // The My tab has to be selected first, so that the records entry ids are on screen to be
        // clicked.
        Host.click(main, R.id.my_rb);
        Host.click(main, entry);
        records = (CollectionActivity) Host.next();
        // Only fragments that the manager already holds are searched; if no fragment has the
        // requested class, an AssertionError naming it is thrown.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return tab.cast(f);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The row that shows the goods item, once the list has it. */
    private View row(RecyclerView list) {
        return shown(list, desc);
    }

    /** The row on screen whose title is the text, or null. */
    private static View shown(RecyclerView list, String text) {
        // Only laid-out children are checked, not every adapter position, so a matching row that
        // is scrolled away yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null && text.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Whether each row on screen shows its photo. */
    private static boolean photos(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView photo = list.getChildAt(i).findViewById(R.id.goods_iv);
            // Rows without an image view are skipped, so an empty list or a list of such rows
            // counts as showing its photos.
            if (photo != null && photo.getDrawable() == null) return false;
        }
        return true;
    }

    /** Scrolls down until the list shows its end, asking for the pages after the first on the way. */
    private static void toEnd(RecyclerView list) throws Exception {
        Host.await("the end of the list", () -> {
            // Each poll scrolls to the current last position again, because every newly loaded
            // page raises the item count and moves the end further down.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View end = list.findViewById(R.id.load_more_load_end_view);
            return end != null && end.isShown();
        });
    }

    /** Deletes the goods item at the top of the list, which is then loaded again from page one. */
    private void delete(RecyclerView list, String what) throws Exception {
        // The list is scrolled back to the top first, because row() sees only laid-out rows and
        // the newest item sits at position 0.
        list.scrollToPosition(0);
        Host.await("the goods item", () -> row(list) != null);
        row(list).findViewById(R.id.del_but).performClick();
        // Both conditions are required: the success toast appears, and the reloaded list no longer
        // shows the deleted item.
        Host.await(what, () -> "删除成功".equals(Host.toast()) && row(list) == null);
    }

    /**
     * Takes the next started activity and fails, printing it (or "null"), unless it has the
     * requested type.
     */
    private static <T extends Activity> T next(Class<T> type) throws Exception {
        Activity next = Host.next();
        assertTrue(String.valueOf(next), type.isInstance(next));
        return type.cast(next);
    }
}
