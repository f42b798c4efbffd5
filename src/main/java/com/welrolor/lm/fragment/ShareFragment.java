/*
 * Lists the goods the user has shared, with paging, pull-to-refresh and an empty-state footer.
 * initUI sets up the adapter and starts the version check and the first page load.
 * HistoryPresenter answers through setGoods, setGoodsMore, checkVersion and succ. Deleting an item
 * shows a loading dialog, and on success the list is reloaded from page 1.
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

public class ShareFragment extends SuperFragment<HistoryPresenter> implements HistoryView {

    RecyclerView recycler_view;
    SmartRefreshLayout refresh_view;
    private List<Goods> goodses;
    View empty_view;
    /**
     * One-based page index, set back to 1 by refresh and after a delete.
     */
    private int mCurrentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected void initData() {

    }

    private HistoryAdapter historyAdapter;

    @Override
    protected HistoryPresenter createPresenter() {
        return mPresenter = new HistoryPresenter(this);
    }

    @Override
    protected void initListener() {
        // Uses historyAdapter, so initUI must have created it before this runs.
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
            public void action(Goods goods) {
                goTo(GoodsInfoActivity.class, goods.getId());
            }

            @Override
            public void del(Goods goods) {
                // The loading dialog stays up until succ dismisses it.
                showLoad("正在删除");
                mPresenter.delShare(goods.getId());
            }

            @Override
            public void share(Goods goods) {
                goTo(ShareGoodsActivity.class, goods.getId());
            }
        });
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raises the page before the request, so the first load-more asks for page 2.
                mCurrentPage++;
                mPresenter.getShareDataMore(mCurrentPage);
            }
        });
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentPage = 1;
                mPresenter.getShareData();
            }
        });
    }

    @Override
    public void initUI() {
        // A single empty-state view that is reused as the adapter's footer whenever the list is
        // empty.
        empty_view = EmptyView.getView(getContext(), R.layout.empty_xc, R.drawable.empty_xc, "没有分享记录啊", "快去分享吧");
        goodses = new ArrayList<>();
        historyAdapter = new HistoryAdapter(R.layout.item_collection_goods, goodses);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(historyAdapter);
        // Paging runs through the adapter's load-more listener, not SmartRefreshLayout's.
        refresh_view.setEnableLoadMore(false);
        // On the channel equal to channel_no_hide, the share action shows without waiting for
        // checkVersion.
        if (Constant.channelName.equals(Constant.channel_no_hide)) {
            if (historyAdapter != null) {
                historyAdapter.setShowShare(true);
            }
        }
        // Both requests are sent right away; their answers arrive in checkVersion and setGoods.
        mPresenter.checkVersion();
        mPresenter.getShareData();
    }

    @Override
    public void setGoods(List<Goods> goods) {
        goodses.clear();
        if (goods != null && goods.size() > 0) {
            goodses.addAll(goods);
            historyAdapter.removeFooterView(empty_view);
        } else {
            // Removing the footer before adding it keeps the empty view from being added twice on
            // repeated empty results.
            historyAdapter.removeFooterView(empty_view);
            historyAdapter.addFooterView(empty_view);
        }
        historyAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        historyAdapter.loadMoreComplete();
    }

    @Override
    public void setGoodsMore(List<Goods> goodsMore) {
        // An empty page ends load-more; otherwise the goods are appended and load-more is reset
        // for the next page.
        if (goodsMore.size() == 0) {
            historyAdapter.loadMoreComplete();
            historyAdapter.loadMoreEnd();
        } else {
            goodses.addAll(goodsMore);
            historyAdapter.notifyDataSetChanged();
            historyAdapter.loadMoreComplete();
        }
    }

    @Override
    public void checkVersion() {
        // The version-check answer turns on the share action on any channel.
        if (historyAdapter != null) {
            historyAdapter.setShowShare(true);
        }
    }

    @Override
    public void succ() {
        TToast("删除成功");
        dismissLoad();
        mCurrentPage = 1;
        mPresenter.getShareData();
    }
}
