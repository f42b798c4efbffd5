/*
 * Shows a vertically scrolling, paged list of Fans items that it gets through GZPresenter. initUI
 * builds the adapter over the shared fanses list and asks for the first page. The presenter
 * answers through setGuanzhu, which replaces the list, or through setGuanzhuMore, which appends to
 * it. Pull-to-refresh resets mCurrentPage and reloads, and the adapter's load-more listener
 * advances the page. initListener dereferences gzAdapter, so it only works after initUI has
 * created it.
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
import com.welrolor.lm.adapter.GZAdapter;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.contract.GZPresenter;
import com.welrolor.lm.contract.GZView;
import com.welrolor.lm.http.vo.Fans;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.weigit.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class GZFragment extends SuperFragment<GZPresenter> implements GZView {

    /**
     * Assigned from outside this class by GZFragment_ViewBinding, which is why these two fields
     * are package-private rather than private.
     */
    RecyclerView recycler_view;
    SmartRefreshLayout refresh_view;
    private View empty_view;
    private GZAdapter gzAdapter;
    /**
     * Same list instance the adapter renders, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<Fans> fanses;
    /**
     * Page number of the most recent request, starting at 1 for the first page.
     */
    private int mCurrentPage = 1;

    @Override
    public void initUI() {
        fanses = new ArrayList<>();
        // Built once so that later removeFooterView calls find the same instance that
        // addFooterView added.
        empty_view = EmptyView.getView(context, R.layout.empty_gz, R.drawable.dt_gz, "还没有关注过任何人哦", "快去关注一个吧");
        gzAdapter = new GZAdapter(R.layout.item_gz,fanses);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(gzAdapter);
        // Turns off the refresh layout's own load-more, leaving paging to the adapter's listener
        // set in initListener.
        refresh_view.setEnableLoadMore(false);
        // The first page arrives back through setGuanzhu.
        mPresenter.getData();
    }

    @Override
    protected void initListener() {
        gzAdapter.setLoadMoreView(new LoadMoreView() {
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
        //上拉加载
        gzAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so after the first page (1) the first
                // scroll to the bottom asks for page 2.
                mCurrentPage = mCurrentPage+1;
                mPresenter.getDataMore(mCurrentPage);
            }
        });
        // 下拉刷新
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting here makes the next load-more after a refresh ask for page 2 again.
                mCurrentPage = 1;
                mPresenter.getData();
            }
        });
        gzAdapter.setCallBack(new GZAdapter.callBack() {
            @Override
            public void action(Fans item) {
                goTo(ShopInfoActivity.class,item.getId());
            }
        });
    }

    @Override
    public void setGuanzhu(List<Fans> list) {
        // Cleared in place because the adapter holds this exact list.
        fanses.clear();
        if(list != null && list.size()>0){
            fanses.addAll(list);
            // With data, any empty footer left from an earlier empty result is dropped.
            gzAdapter.removeFooterView(empty_view);
        }else{
            // Removing before adding keeps at most one copy of the empty footer when several empty
            // results arrive in a row.
            gzAdapter.removeFooterView(empty_view);
            gzAdapter.addFooterView(empty_view);
        }
        gzAdapter.notifyDataSetChanged();
        // Stops the pull-down animation, and loadMoreComplete resets the adapter's load-more state
        // so a later scroll can request again.
        refresh_view.finishRefresh();
        gzAdapter.loadMoreComplete();
    }

    @Override
    public void setGuanzhuMore(List<Fans> list) {
        // An empty page ends paging: loadMoreEnd shows the end view, and mCurrentPage stays at the
        // empty page's number.
        if (list.size() == 0) {
            gzAdapter.loadMoreComplete();
            gzAdapter.loadMoreEnd();
        } else {
            fanses.addAll(list);
            gzAdapter.notifyDataSetChanged();
            gzAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected GZPresenter createPresenter() {
        // Sets mPresenter as well as returning it, so the field is usable right away.
        return mPresenter = new GZPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gz;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }
}
