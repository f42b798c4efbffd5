/*
 * Shows a paged, pull-to-refresh list of fans, with an empty-state footer when there are none.
 * initUI builds the adapter and asks the presenter for page one. The replies arrive in setFensi
 * (page one) and setFensiMore (later pages). mCurrentPage is shared between the refresh and
 * load-more listeners. Tapping a fan opens the shop screen with that fan's id.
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
import com.welrolor.lm.adapter.FansAdapter;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.contract.FSPresenter;
import com.welrolor.lm.contract.FSView;
import com.welrolor.lm.http.vo.Fans;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.weigit.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝
 */

public class FSFragment extends SuperFragment<FSPresenter> implements FSView {
    SmartRefreshLayout refresh_view;
    RecyclerView recycler_view;


    private List<Fans> fanses;
    private FansAdapter fansAdapter;
    /**
     * One-based page counter. It is reset to 1 on pull-to-refresh and raised before each next-page
     * request.
     */
    private int mCurrentPage = 1;
    /**
     * Empty-state view. It is built once and attached as a footer only while the fan list is
     * empty.
     */
    private View empty_view;


    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fs;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }


    @Override
    public void initUI() {
        fanses = new ArrayList<>();
        empty_view = EmptyView.getView(context, R.layout.empty_fs, R.drawable.dt_fs, "没有粉丝关注你呢", "快发商品吸引粉丝");

        fansAdapter = new FansAdapter(R.layout.item_fans, fanses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(fansAdapter);
        refresh_view.setEnableLoadMore(false);
        // Page one is requested here rather than in initData, which is left empty.
        mPresenter.getData();
    }

    @Override
    protected void initListener() {

        fansAdapter.setLoadMoreView(new LoadMoreView() {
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


        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so the first load-more asks for page 2.
                mCurrentPage++;
                mPresenter.getDataMore(mCurrentPage);
            }
        });
        // 下拉刷新
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                mPresenter.getData();
            }
        });

        fansAdapter.setCallBack(new FansAdapter.callBack() {
            @Override
            public void action(Fans fans) {
                goTo(ShopInfoActivity.class, fans.getId());
            }
        });
    }

    @Override
    protected FSPresenter createPresenter() {
        mPresenter = new FSPresenter(this);
        return mPresenter;
    }


    @Override
    public void setFensi(List<Fans> fanses) {
        // Page one always replaces the whole list. Null or empty input leaves it empty and shows
        // the empty-state footer.
        this.fanses.clear();

        if (fanses != null && fanses.size() > 0) {
            this.fanses.addAll(fanses);
            fansAdapter.removeFooterView(empty_view);
        } else {
            // The footer is removed before it is added, so repeated empty results never stack two
            // copies of the same footer.
            fansAdapter.removeFooterView(empty_view);
            fansAdapter.addFooterView(empty_view);
        }
        fansAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        // Ends both a pull-to-refresh spinner and a pending adapter load-more, since page one can
        // follow either.
        fansAdapter.loadMoreComplete();
    }

    @Override
    public void setFensiMore(List<Fans> fanses) {
        // An empty page ends paging through loadMoreEnd. A non-empty page is appended to the
        // current list.
        if (fanses.size() == 0) {
            fansAdapter.loadMoreComplete();
            fansAdapter.loadMoreEnd();
        } else {
            this.fanses.addAll(fanses);
            fansAdapter.notifyDataSetChanged();
            fansAdapter.loadMoreComplete();
        }
    }
}
