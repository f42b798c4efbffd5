/*
 * Shows one market's shops in a vertical list, fetched by JXPresenter for the market id given to
 * newInstance. Cached shops appear in initUI, the first fetch waits for onResume, pull-to-refresh
 * fetches again, and the list adapter's load-more asks for the next page. Replies come back
 * through setShop, which replaces the list, and setShopMore, which appends to it. Tapping a shop
 * opens ShopInfoActivity with that shop's id.
 */
package com.welrolor.lm.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.ShopAdapter;
import com.welrolor.lm.app.WelroLor;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.contract.JXPresenter;
import com.welrolor.lm.contract.JXView;
import com.welrolor.lm.http.vo.Market;
import com.welrolor.lm.http.vo.Shop;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.utils.ACache;

import java.util.ArrayList;
import java.util.List;

public class JXPagesFragment extends SuperFragment<JXPresenter> implements JXView {

    private Integer id;

    /**
     * The arguments carry the market id under cid and the title under name; initUI reads cid from
     * them, so pages must be created here.
     */
    public static JXPagesFragment newInstance(Integer catid, String title) {
        JXPagesFragment fragment = new JXPagesFragment();
        Bundle args = new Bundle();
        args.putInt("cid", catid);
        args.putString("name", title);
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;
    ///设配器和集合
    private ShopAdapter shopAdapter;
    private List<Shop> shops;
    ///当前的页数
    private int mCurrentPage = 1;
    //缓存
    private ACache mCache;
    /**
     * One marker, isNeedUpdateCache6, covers every market page. After it lapses, the first page
     * opened sets it and writes shopJX plus its id. A page for another market opened later in the
     * same three days finds the marker and writes nothing.
     */
    private boolean isNeedUpdateCache;

    @Override
    protected JXPresenter createPresenter() {
        mPresenter = new JXPresenter(this);
        return mPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jxpages;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }


    @Override
    public void initUI() {
        mCache = ACache.get(WelroLor.getAppContext());
        if (null != mCache.getAsString("isNeedUpdateCache6")) {
            isNeedUpdateCache = false;
        } else {
            isNeedUpdateCache = true;
            mCache.put("isNeedUpdateCache6", "isNeedUpdateCache6", 72 * 3600);
        }

        id = getArguments().getInt("cid");

        ///数据集合和设配器
        shops = new ArrayList<>();
        shopAdapter = new ShopAdapter(R.layout.item_shop, shops);
        //reciclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(shopAdapter);

        // 刷新
        refresh_view.setEnableLoadMore(false);

        getCache();

    }

    private void getCache() {
        // Each market has its own cache entry, keyed shopJX plus the id; for example, shopJX12 for
        // id 12.
        String shopCache = mCache.getAsString("shopJX" + id);
        if (null != shopCache) {
            Gson gson = new Gson();
            List<Shop> dataList = gson
                    .fromJson(shopCache, new TypeToken<List<Shop>>() {
                    }.getType());
            if (dataList != null && dataList.size() > 0) {
                setShop(dataList);
            }
        }
    }


    /**
     * Once true it stays true for this instance, so later resumes do not fetch again; a
     * pull-to-refresh is what reloads the list.
     */
    private boolean isHasLoad = false;

    // 首次显示时才加载数据
    @Override
    public void onResume() {
        super.onResume();
        if (isHasLoad == false) {
            isHasLoad = true;
            mPresenter.getData(id);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Gives the adapter a custom footer layout with separate views for the loading, failed and
        // end states.
        shopAdapter.setLoadMoreView(new LoadMoreView() {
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
        // Paging is driven by the list adapter, because initUI turns off the refresh layout's own
        // load-more.
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves before the request, so the first load-more asks for page 2,
                // the next for page 3, and so on.
                mCurrentPage++;
                mPresenter.getShopMore(mCurrentPage,id);
            }
        });

        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 means the next load-more after a refresh asks for page 2 again.
                mCurrentPage = 1;
                mPresenter.getData(id);
            }
        });

        shopAdapter.setCallBack(new ShopAdapter.callBack() {
            @Override
            public void action(Shop product) {
                goTo(ShopInfoActivity.class,product.getId());
            }
        });

    }

    @Override
    public void setShop(List<Shop> shopList) {
        if (isNeedUpdateCache && shopList != null && shopList.size() > 0) {
            mCache.put("shopJX"+id, new Gson().toJson(shopList));
        }
        shops.clear();
        if (shopList != null && shopList.size() > 0) {
            shops.addAll(shopList);
        }
        shopAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        shopAdapter.loadMoreComplete();
    }

    @Override
    public void setShopMore(List<Shop> shopList) {
        // shopList must be non-null. An empty page marks the end, so the adapter stops asking for
        // more; otherwise the shops are appended and load-more is re-armed.
        if (shopList.size() == 0) {
            shopAdapter.loadMoreComplete();
            shopAdapter.loadMoreEnd();
        } else {
            shops.addAll(shopList);
            shopAdapter.notifyDataSetChanged();
            shopAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setMarket(List<Market> market) {
    }


}
