/*
 * Builds a bare AppCompatActivity holding a vertical RecyclerView, fills a GoodsListAdapter with
 * two goods made from JSON, and lets the main looper run until the adapter has asked for more
 * pages. The load-more listener counts pages: the second page appends two goods, and the third
 * ends loading. That leaves four goods plus the load-more row. The test then checks the prices and
 * titles bound into the rows. It also checks that a tap on a row's goos_rl view reaches info()
 * with that row's goods, and that the load-more row shows its end view.
 */
package com.welrolor.lm.adapter;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.welrolor.lm.R;
import com.welrolor.lm.http.vo.Goods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list adapter most lists rest on (BaseQuickAdapter), through the shop's goods adapter: rows
 * bound from the goods, a tap reaching the callback, and pages asked for until the last one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h2000dp")
public class GoodsListAdapterTest {

    /**
     * Goods are made through Gson from JSON, as they would come from the API; desc becomes "goods
     * <id>", which the title check on position 2 relies on.
     */
    private static Goods goods(long id, String price) {
        return new Gson().fromJson("{\"id\":" + id + ",\"desc\":\"goods " + id + "\",\"price\":\"" + price
                + "\",\"imgCount\":3,\"img\":\"http://images.example/" + id + ".jpg\"}", Goods.class);
    }

    @Test
    public void rowsBoundTapsReportedPagesLoadedToTheEnd() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        final List<Goods> goods = new ArrayList<>();
        goods.add(goods(1, "12.80"));
        goods.add(goods(2, "0.5"));
        final GoodsListAdapter adapter = new GoodsListAdapter(R.layout.item_shop_goods, goods);
        final List<Goods> opened = new ArrayList<>();
        // Only info() records its goods; the check after the tap on goos_rl expects the tap to
        // arrive there, so the other three callbacks stay empty.
        adapter.setCallBack(new GoodsListAdapter.callBack() {
            public void view(Goods item) {
            }

            public void share(Goods item) {
            }

            public void down(Goods item) {
            }

            public void info(Goods item) {
                opened.add(item);
            }
        });
        // Points the adapter's load-more row at the app's view_index_load_more layout and its
        // three state views, which the last two assertions read.
        adapter.setLoadMoreView(new LoadMoreView() {
            public int getLayoutId() {
                return R.layout.view_index_load_more;
            }

            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
        // A one-element array, so the anonymous listener can change it; it starts at 1 for the
        // page already handed to the adapter.
        final int[] page = {1};
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            public void onLoadMoreRequested() {
                page[0]++;
                // Page 2 appends goods 3 and 4 to the list given to the adapter, notifies it, and
                // completes loading so the adapter may ask again.
                if (page[0] == 2) {
                    goods.add(goods(3, "5"));
                    goods.add(goods(4, "面议"));
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                } else if (page[0] == 3) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
            }
        });
        list.setAdapter(adapter);
        // The screen is tall enough for every row, so showing the load-more row asks for a page.
        for (int i = 0; i < 5; i++) {
            // Each pass runs the layout and load-more work posted so far; five passes leave room
            // for both requests (pages 2 and 3) and the layouts that follow them.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, page[0]);
        // Four goods plus the load-more row at position 4.
        assertEquals(5, adapter.getItemCount());
        assertEquals("￥12.80", text(list, 0, R.id.price_tv));
        assertEquals("", text(list, 1, R.id.price_tv));
        assertEquals("goods 3", text(list, 2, R.id.title_tv));
        // A price that is no number shows blank, as one of 1 or less does.
        assertEquals("", text(list, 3, R.id.price_tv));
        // Position 2 holds goods 3, so the callback should receive id 3.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.goos_rl).performClick();
        assertEquals(3L, (long) opened.get(0).getId());
        View loadMore = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.VISIBLE, loadMore.findViewById(R.id.load_more_load_end_view).getVisibility());
        assertEquals(View.GONE, loadMore.findViewById(R.id.load_more_loading_view).getVisibility());
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
