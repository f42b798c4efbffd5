/*
 * Shows the same shop goods as the list fragment but in a grid, and loads them lazily: nothing is
 * requested until the fragment is both built and visible to the user. initUI creates the adapter
 * and backing list, then marks the view as built. setUserVisibleHint and initUI both call
 * lazyLoad, which fires onLazyLoad once when all conditions hold. Results come back through
 * setGoods and setGoodsMore, which rewrite or extend the shared goodses list; there is no disk
 * cache here. userId must be set before the first load, since onLazyLoad sends it with both
 * requests.
 */
package com.welrolor.lm.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.GoodsImagesListAdapter;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.contract.ShopPresenter;
import com.welrolor.lm.contract.ShopView;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Follows;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.view.GoodsInfoActivity;
import com.welrolor.lm.weigit.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid version of the shop goods list, three items per row. It loads the first time it is visible
 * with its view built (in initUI only when it is visible then).
 */
public class ShopGoodsImageFragment extends SuperFragment<ShopPresenter> implements ShopView {

    RecyclerView                recycler_view;
    SmartRefreshLayout          refresh_view;
    private GoodsImagesListAdapter goodsImagesListAdapter;

    private List<Goods> goodses;
    /**
     * Page of the last request; load-more raises it first, and refresh and type change reset it to
     * 1.
     */
    private int mCurrentPage = 1;
    View empty_view;
    private Integer userId;
    private Integer typeId =0;

    @Override protected ShopPresenter createPresenter() {
        mPresenter = new ShopPresenter(this);
        return mPresenter;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_shop_goods_image;
    }

    @Override protected boolean hasStatusBar() {
        return false;
    }

    /**
     * Both flags start false, so a visibility hint arriving before initUI does nothing; initUI
     * then sets them and retries.
     */
    private boolean hasViewCreated; //是否已经执行了onCreateView。
    private boolean isFirstLoad;// 当前是否是第一次加载

    @Override protected void initData() {

    }

    @Override protected void initListener() {

        goodsImagesListAdapter.setCallBack(new GoodsImagesListAdapter.callBack() {
            @Override public void info(Goods goods) {
                goTo(GoodsInfoActivity.class, goods.getId());
            }
        });


        goodsImagesListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                mCurrentPage += 1;
                mPresenter.getDataMore(mCurrentPage, userId,typeId);
            }
        });

        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                mPresenter.getData(userId,typeId);
            }
        });
    }

    @Override public void initUI() {
        goodses = new ArrayList<>();
        empty_view = EmptyView.getView(getContext(), R.layout.empty_xc, R.drawable.empty_xc, "Ta没有上架商品呀", "去别家看看吧");
        goodsImagesListAdapter = new GoodsImagesListAdapter(R.layout.item_shop_goods_image, goodses);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(goodsImagesListAdapter);
        // Paging comes from the adapter's load-more listener; the refresh layout handles only
        // pull-to-refresh.
        refresh_view.setEnableLoadMore(false);
        hasViewCreated = true;
        isFirstLoad = true;
        // A hint that came before the view (the page shown first) loads now.
        lazyLoad();
    }


    /**
     * Needs initUI to have run, since goodses and the adapter are created there; the type is kept
     * so later refresh and load-more requests use it.
     */
    public void refleshGoodsByTyp(Integer typeid) {
        goodses.clear();
        goodsImagesListAdapter.notifyDataSetChanged();
        showLoad("正在加载数据...");
        this.typeId =typeid;
        mCurrentPage = 1;
        mPresenter.getData(userId, typeid);
    }

    @Override public void succ() {

    }

    @Override public void setCategoory(List<Category> categoryList) {

    }

    @Override public void setGoods(List<Goods> goods) {
        goodses.clear();
        if (goods != null && goods.size() > 0) {
            goodses.addAll(goods);
            goodsImagesListAdapter.removeFooterView(empty_view);
        } else {
            goodsImagesListAdapter.removeFooterView(empty_view);
            // Removing first keeps a single empty footer when several empty answers arrive in a
            // row.
            goodsImagesListAdapter.addFooterView(empty_view);
        }
        goodsImagesListAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        // Also ends any pending load-more, since a refresh replaces the list it was extending.
        goodsImagesListAdapter.loadMoreComplete();
    }

    @Override public void setGoodsMore(List<Goods> goods) {
        // An empty page marks the end, so the adapter stops requesting more pages.
        if (goods.size() == 0) {
            goodsImagesListAdapter.loadMoreComplete();
            goodsImagesListAdapter.loadMoreEnd();
        } else {
            goodses.addAll(goods);
            goodsImagesListAdapter.notifyDataSetChanged();
            goodsImagesListAdapter.loadMoreComplete();
        }
    }

    @Override public void setShop(Member shop) {

    }

    @Override public void setFollows(Follows follows) {

    }



    @Override public void checkVersion() {

    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }


    /**
     * Each time the page becomes visible lazyLoad is tried, but isFirstLoad lets only the first
     * successful try load.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    //开始懒加载的时机
    private void lazyLoad() {
        if (hasViewCreated && isFirstLoad && getUserVisibleHint()) {
            // Cleared before loading so a later visibility hint during the request does not start
            // another one.
            isFirstLoad = false;
            onLazyLoad();

        }
    }

    private void onLazyLoad() {
        // Requests the shop data as well as page one of all types; the shop result goes to
        // setShop, which is empty in this fragment.
        mPresenter.getShop(userId);
        mPresenter.getData(userId,0);
        showLoad("正在加载数据...");
    }

}
