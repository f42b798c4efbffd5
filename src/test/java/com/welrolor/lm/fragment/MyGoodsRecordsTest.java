package com.welrolor.lm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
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

/** J35 my favourites, J36 browse history, J37 forward records: each tab of My tab's records screen. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsRecordsTest {

    private MainActivity main;
    private long goodsId;
    private String desc;

    /** A merchant publishes a goods item; a buyer logs in through the app and opens it. */
    @Before
    public void setUp() throws Exception {
        Host.reset();
        PreferenceUtils.getInstance().setPrefString("checkUpadetApp",
                DateUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd"));
        String shop = Host.account(Host.newPhone(), "shop123", 3);
        int shopId = post("app/login/account", "{\"account\":\"" + shop + "\",\"password\":\"shop123\"}")
                .getAsJsonObject("item").get("id").getAsInt();
        desc = "新款外套 " + shop;
        post("app/shop/addGoods", "{\"userId\":" + shopId + ",\"desc\":\"" + desc
                + "\",\"price\":\"99\",\"goodsImgs\":[\"http://images.example/content/banner.png\"]}");
        goodsId = post("app/shop/goodsList", "{\"userId\":" + shopId + "}")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsLong();
        String buyer = Host.account(Host.newPhone(), "buy123", null);
        main = Host.logIn(buyer, "buy123");
    }

    @Test
    public void favouritesOpenForwardAndDelete() throws Exception {
        GoodsInfoActivity info = (GoodsInfoActivity) Host.open(new Intent(main, GoodsInfoActivity.class).putExtra("0", goodsId));
        Host.click(info, R.id.sc_iv);
        Host.await("collected", () -> shadowOf(Host.find(info, R.id.sc_iv).getBackground()).getCreatedFromResId() == R.drawable.collected);
        info.finish();

        CollectionFragment tab = records(R.id.sc_rl, CollectionFragment.class);
        Host.await("the favourite", () -> row(tab.recycler_view) != null);
        View row = row(tab.recycler_view);
        row.findViewById(R.id.collect_rl).performClick();
        assertEquals(goodsId, next(GoodsInfoActivity.class).getIntent().getLongExtra("0", 0));
        row.findViewById(R.id.share_but).performClick();
        assertEquals(goodsId, next(ShareGoodsActivity.class).getIntent().getLongExtra("0", 0));
        row.findViewById(R.id.del_but).performClick();
        Host.await("deleted", () -> "删除成功".equals(Host.toast()) && row(tab.recycler_view) == null);
    }

    @Test
    public void browseHistoryListsAndClearsAnEntry() throws Exception {
        Activity info = Host.open(new Intent(main, GoodsInfoActivity.class).putExtra("0", goodsId));
        Host.await("the goods", () -> desc.equals(((TextView) Host.find(info, R.id.goods_title)).getText().toString()));
        info.finish();

        BrowseFragment tab = records(R.id.liulan_rl, BrowseFragment.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) Host.find(records, R.id.collection_vp)).getCurrentItem());
        Host.await("the history", () -> row(tab.recycler_view) != null);
        row(tab.recycler_view).findViewById(R.id.del_but).performClick();
        Host.await("cleared", () -> "删除成功".equals(Host.toast()) && row(tab.recycler_view) == null);
    }

    @Test
    public void forwardRecordsListAndClearAnEntry() throws Exception {
        Activity info = Host.open(new Intent(main, GoodsInfoActivity.class).putExtra("0", goodsId));
        Host.await("the share entry", () -> Host.find(info, R.id.fenxiang_rl).isShown());
        Host.click(info, R.id.fenxiang_rl);
        ShareGoodsActivity share = next(ShareGoodsActivity.class);
        Host.await("the text", () -> desc.equals(((TextView) Host.find(share, R.id.desc_tv)).getText().toString()));
        Host.click(share, R.id.copy_tv);
        assertEquals("文案已复制", Host.toast());
        share.finish();
        info.finish();

        ShareFragment tab = records(R.id.zhuanfa_rl, ShareFragment.class);
        Host.await("the record", () -> row(tab.recycler_view) != null);
        row(tab.recycler_view).findViewById(R.id.del_but).performClick();
        Host.await("cleared", () -> "删除成功".equals(Host.toast()) && row(tab.recycler_view) == null);
    }

    private CollectionActivity records;

    /** My tab, then the entry with this id: the records screen on the tab it names. */
    private <T extends Fragment> T records(int entry, Class<T> tab) throws Exception {
        Host.click(main, R.id.my_rb);
        Host.click(main, entry);
        records = (CollectionActivity) Host.next();
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return tab.cast(f);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The row that shows the goods item, once the list has it. */
    private View row(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_tv);
            if (title != null && desc.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static <T extends Activity> T next(Class<T> type) throws Exception {
        Activity next = Host.next();
        assertTrue(String.valueOf(next), type.isInstance(next));
        return type.cast(next);
    }
}
