/*
 * Shows the user's collected goods as a vertical, paged list with pull-to-refresh and load-more,
 * backed by CollectionPresenter. initUI creates collectionAdapter over the goodses list and starts
 * the version check and the first load. setGoods and setGoodsMore change that list in place, so
 * the adapter always shows it. initListener relies on the adapter that initUI creates.
 * mCurrentPage is raised before each load-more request and reset to 1 on refresh or after a
 * successful delete, both of which reload the first page. Row taps open the detail or share screen
 * with the goods id, or remove the goods from the collection.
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
import com.welrolor.lm.adapter.CollectionAdapter;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.CollectionPresenter;
import com.welrolor.lm.contract.CollectionView;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.view.GoodsInfoActivity;
import com.welrolor.lm.view.ShareGoodsActivity;
import com.welrolor.lm.weigit.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends SuperFragment<CollectionPresenter> implements CollectionView {
    /**
     * Last page asked for; 1 means only the first page has been loaded.
     */
    private int mCurrentPage = 1;
    View empty_view;
    RecyclerView recycler_view;
    SmartRefreshLayout refresh_view;
    /**
     * Shared with collectionAdapter by reference and only changed in place, so the adapter keeps
     * seeing the current contents.
     */
    private List<Goods> goodses;
    private CollectionAdapter collectionAdapter;

    @Override
    protected CollectionPresenter createPresenter() {
        mPresenter = new CollectionPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initListener() {
        // Points the load-more footer at the custom layout; the loading, failed and end ids must
        // all exist in view_index_load_more.
        collectionAdapter.setLoadMoreView(new LoadMoreView() {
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

        collectionAdapter.setCallBack(new CollectionAdapter.callBack() {
            @Override
            public void action(Goods item) {
                goTo(GoodsInfoActivity.class, item.getId());
            }

            @Override
            public void del(Goods item) {
                // The loading indicator shown here is hidden in succ once the presenter reports
                // the removal.
                showLoad("正在删除");
                mPresenter.del(item.getId());
            }

            @Override
            public void share(Goods item) {

                //分享商品
                goTo(ShareGoodsActivity.class, item.getId());
            }
        });
        collectionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised first, so starting from 1 the first load-more asks for page 2.
                mCurrentPage++;
                mPresenter.getDataMore(mCurrentPage);

            }
        });

        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to 1 so the next load-more after this refresh asks for page 2.
                mCurrentPage = 1;
                mPresenter.getData();
            }
        });
    }

    @Override
    public void initUI() {
        // Created once and reused as the footer for an empty result.
        empty_view = com.welrolor.lm.weigit.EmptyView.getView(getContext(), R.layout.empty_xc, R.drawable.empty_xc, "没有收藏的商品啊", "快去逛逛吧");
        goodses = new ArrayList<>();
        collectionAdapter = new CollectionAdapter(R.layout.item_collection_goods, goodses);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(collectionAdapter);
        // Paging is driven by the adapter's load-more listener, so the refresh layout's own
        // load-more is disabled.
        refresh_view.setEnableLoadMore(false);

        // Share buttons start enabled when the channel name equals channel_no_hide; otherwise they
        // wait for a successful version check.
        if (Constant.channelName.equals(Constant.channel_no_hide)) {
            if (collectionAdapter != null)
            collectionAdapter.setShowShare(true);
        }
        // Both requests go out at once, and their replies can arrive in either order.
        mPresenter.checkVersion();
        mPresenter.getData();
    }

    @Override
    public void setGoods(List<Goods> items) {
        // Clears and refills in place. A null or empty reply shows the empty-view footer; removing
        // it before adding keeps repeated empty replies from adding a second copy.
        goodses.clear();
        if (items != null && items.size() > 0) {
            goodses.addAll(items);
            collectionAdapter.removeFooterView(empty_view);
        } else {
            collectionAdapter.removeFooterView(empty_view);
            collectionAdapter.addFooterView(empty_view);
        }
        collectionAdapter.notifyDataSetChanged();
        // Stops the refresh animation and the load-more state, since either one may have started
        // this reload.
        refresh_view.finishRefresh();
        collectionAdapter.loadMoreComplete();
    }

    @Override
    public void setGoodsMore(List<Goods> items) {
        // A page with no items ends paging: loadMoreEnd shows the end footer and stops further
        // requests.
        if (items.size() == 0) {
            collectionAdapter.loadMoreComplete();
            collectionAdapter.loadMoreEnd();
        } else {
            goodses.addAll(items);
            collectionAdapter.notifyDataSetChanged();
            collectionAdapter.loadMoreComplete();
        }
    }

    @Override
    public void checkVersion() {
        // Guarded because the adapter exists only after initUI has run.
        if (collectionAdapter != null)
            collectionAdapter.setShowShare(true);
    }

    @Override
    public void succ() {
        TToast("删除成功");
        dismissLoad();
        // After a successful delete, the whole list is fetched again from page 1, and paging starts
        // again from there.
        mCurrentPage = 1;
        mPresenter.getData();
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
