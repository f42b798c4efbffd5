/*
 * Shows a vertical list of Market items that is filled from MarketPresenter and reloaded by
 * pull-to-refresh. initUI builds the backing list, the adapter and the RecyclerView and then
 * requests the first data; setMarket replaces the list contents and ends the refresh and load-more
 * states. initListener uses marketaAdapter, so initUI has to run first. The adapter gets a custom
 * load-more view but no load-more listener, and the refresh layout's own load-more is switched
 * off.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.MarketaAdapter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.MarketPresenter;
import com.welrolor.lm.contract.MarketView;
import com.welrolor.lm.http.vo.Market;
import com.welrolor.lm.utils.StatusBarFontUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketActivity extends SuperActivity<MarketPresenter> implements MarketView {


    RecyclerView recycler_view;
    SmartRefreshLayout refresh_view;
    ImageView back_iv;

    private MarketaAdapter marketaAdapter;
    /**
     * The adapter holds this same list, so setMarket changes it in place rather than replacing the
     * reference.
     */
    private List<Market> markets;

    @Override
    protected MarketPresenter createPresenter() {
        return mPresenter = new MarketPresenter(this);
    }

    @Override
    protected void initListener() {
        // Load-more footer taken from view_index_load_more, with one child id for each of the
        // loading, failed and ended states.
        marketaAdapter.setLoadMoreView(new LoadMoreView() {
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

        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh requests the whole list again; setMarket ends the refresh
                // animation when the data arrives.
                mPresenter.getData();
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    public void initUI() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }

        StatusBarFontUtil.setLightStatusBarColor(this);
        markets = new ArrayList<>();
        marketaAdapter =  new MarketaAdapter(R.layout.item_market, markets);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(marketaAdapter);
        // Disables the refresh layout's footer loading; only pull-to-refresh is active on this
        // screen.
        refresh_view.setEnableLoadMore(false);
        mPresenter.getData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_market;
    }

    @Override
    public void setMarket(List<Market> market) {

        markets.clear();
        // Null or empty input leaves the list empty, so the screen shows no items instead of
        // keeping the old ones.
        if (market != null && market.size() > 0) {
            markets.addAll(market);
        }
        marketaAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        marketaAdapter.loadMoreComplete();
    }
}
