/*
 * Shows the user's browsing history as a vertical, paged list with pull-to-refresh and load-more,
 * backed by HistoryPresenter. initUI builds historyAdapter over the goodses list, and setGoods and
 * setGoodsMore change that same list in place before notifying, so the fragment and the adapter
 * share one list. initListener depends on historyAdapter, which initUI creates. mCurrentPage holds
 * the last page asked for: load-more raises it first, while refresh and a successful delete reset
 * it to 1 and reload. Row callbacks open the detail or share screen with the goods id, or delete
 * the history entry.
 */
package com.welrolor.lm.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.HistoryAdapter;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.HistoryPresenter;
import com.welrolor.lm.contract.HistoryView;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.view.GoodsInfoActivity;
import com.welrolor.lm.view.ShareGoodsActivity;
import com.welrolor.lm.weigit.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class BrowseFragment extends SuperFragment<HistoryPresenter> implements HistoryView {
    /**
     * Starts at 1 and is reset to 1 whenever the list reloads from the top.
     */
    private int mCurrentPage = 1;
    View empty_view;
    RecyclerView recycler_view;
    SmartRefreshLayout refresh_view;
    /**
     * Owned by the fragment and shared with historyAdapter; it is cleared and refilled in place,
     * so the adapter's reference stays valid.
     */
    private List<Goods> goodses;
    private HistoryAdapter historyAdapter;

    @Override
    protected HistoryPresenter createPresenter() {
        mPresenter = new HistoryPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initListener() {
        // Supplies the footer layout for the loading, failed and end states; all three ids must
        // exist in view_index_load_more.
        historyAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_index_load_more;
            }


            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }

        });

        historyAdapter.setCallBack(new HistoryAdapter.callBack() {
            @Override
            public void action(Goods item) {
                goTo(GoodsInfoActivity.class, item.getId());
            }

            @Override
            public void del(Goods item) {
                showLoad("正在删除");
                mPresenter.delBrowse(item.getId());
            }
            @Override
            public void share(Goods item) {
                //分享商品
                goTo(ShareGoodsActivity.class, item.getId());
            }
        });
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before the request, so after the first page the first
                // load-more asks for page 2, the next for page 3.
                mCurrentPage++;
                mPresenter.getBrowseDataMore(mCurrentPage);

            }
        });

        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 means the next load-more after a refresh asks for page 2 again.
                mCurrentPage = 1;
                mPresenter.getBrowseData();
            }
        });
    }

    @Override
    public void initUI() {
        // Built once and reused as a footer whenever a reload comes back empty.
        empty_view = com.welrolor.lm.weigit.EmptyView.getView(getContext(), R.layout.empty_xc, R.drawable.empty_xc, "没有浏览历史啊", "快去逛逛吧");
        goodses = new ArrayList<>();
        historyAdapter = new HistoryAdapter(R.layout.item_collection_goods, goodses);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(historyAdapter);
        // The refresh layout's own load-more is turned off; paging comes only from the adapter's
        // load-more listener.
        refresh_view.setEnableLoadMore(false);
        // Share buttons start enabled when the channel name equals channel_no_hide; a successful
        // version check also enables them through checkVersion.
        if (Constant.channelName.equals(Constant.channel_no_hide))
            if (historyAdapter !=null)
            historyAdapter.setShowShare(true);
        // Both requests are sent together, and their replies may arrive in either order.
        mPresenter.checkVersion();
        mPresenter.getBrowseData();

    }

    @Override
    public void setGoods(List<Goods> items) {
        // Replaces the list. Null or empty items attach the empty-view footer. Removing it before
        // adding keeps repeated empty results from stacking a second copy, and removing it when
        // items arrive hides it again.
        goodses.clear();
        if (items != null && items.size() > 0) {
            goodses.addAll(items);
            historyAdapter.removeFooterView(empty_view);
        } else {
            historyAdapter.removeFooterView(empty_view);
            historyAdapter.addFooterView(empty_view);
        }
        historyAdapter.notifyDataSetChanged();
        // Ends both the pull-to-refresh animation and the adapter's load-more state, whichever one
        // started the reload.
        refresh_view.finishRefresh();
        historyAdapter.loadMoreComplete();
    }

    @Override
    public void setGoodsMore(List<Goods> items) {
        // An empty page marks the end: loadMoreEnd shows the end footer and stops further
        // load-more requests.
        if (items.size() == 0) {
            historyAdapter.loadMoreComplete();
            historyAdapter.loadMoreEnd();
        } else {
            goodses.addAll(items);
            historyAdapter.notifyDataSetChanged();
            historyAdapter.loadMoreComplete();
        }
    }

    @Override
    public void checkVersion() {
        // The null check covers a reply that arrives before initUI has created the adapter.
        if (historyAdapter != null)
            historyAdapter.setShowShare(true);
    }

    @Override
    public void succ() {
        TToast("删除成功");
        dismissLoad();
        // After a delete, the list is reloaded from page 1 instead of removing the row locally, and
        // paging starts again from there.
        mCurrentPage = 1;
        mPresenter.getBrowseData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }
}
