/*
 * Shows a paged, pull-to-refresh list of goods with a quick-start copy kept in ACache. initUI
 * builds the list and adapter, then shows any cached goods at once. The presenter then sends fresh
 * goods to setGoods, and later pages to setGoodsMore. mCurrentPage is the only paging state, and
 * the pull-to-refresh listener, onResume and the load-more listener share it. The cache key
 * "goodDT" is read when the list is built and written in setGoods only when isNeedUpdateCache was
 * set at start-up.
 */
package com.welrolor.lm.fragment;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrano.photopicker.intent.PhotoPreviewIntent2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.GoodsAdapter;
import com.welrolor.lm.app.WelroLor;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.DynamicPresenter;
import com.welrolor.lm.contract.DynamicView;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.utils.ACache;
import com.welrolor.lm.view.GoodsInfoActivity;
import com.welrolor.lm.view.ShareGoodsActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */

public class DTFragment extends SuperFragment<DynamicPresenter> implements DynamicView {

    SmartRefreshLayout refresh_view;
    RecyclerView recycler_view;
    private List<Goods> goods;
    private GoodsAdapter goodsAdapert;
    /**
     * One-based page counter. It is reset to 1 whenever page one is requested and raised just
     * before each next-page request.
     */
    private int mCurrentPage = 1;
    private ACache mCache;
    /**
     * Fixed once in initUI. It is true only on a run where the marker key was missing from the
     * cache, and only then does setGoods write the goods list to the cache.
     */
    private boolean isNeedUpdateCache;


    @Override
    protected void initData() {
        // This is a second page-one request next to the one in onResume. Both go through the same
        // setGoods path, so the later reply simply replaces the list.
        mPresenter.getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dt;
    }


    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    public void initUI() {
        mCache = ACache.get(WelroLor.getAppContext());
        // The marker is stored with the extra argument 259200. A later run that still finds it
        // skips cache writes, and a run that finds it gone sets it again and refreshes the cached
        // list.
        if (mCache.getAsString("isNeedUpdateCache4") != null) {
            isNeedUpdateCache = false;
        } else {
            isNeedUpdateCache = true;
            mCache.put("isNeedUpdateCache4", "isNeedUpdateCache4", 259200);

        }

        goods = new ArrayList<Goods>();
        // The adapter keeps a reference to the goods list, so setGoods and setGoodsMore change
        // that list in place and then notify the adapter.
        goodsAdapert = new GoodsAdapter(R.layout.item_goods_ss_grid, goods);
        LinearLayoutManager manger = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(manger);
        recycler_view.setAdapter(goodsAdapert);
        // Load-more on the refresh layout is switched off because paging is driven by the
        // adapter's own load-more listener.
        refresh_view.setEnableLoadMore(false);
        // Share buttons appear only on the channel that matches channel_no_hide. checkVersion
        // repeats this check when the presenter reports back.
        if (Constant.channelName.equals(Constant.channel_no_hide)) {
            if (goodsAdapert != null) {
                goodsAdapert.setShowShare(true);
            }
        }
        mPresenter.checkVersion();
        // Runs after the adapter exists, because getCache may call setGoods, which fills the
        // adapter's list.
        getCache();

    }

    /**
     * Page one is reloaded every time the fragment resumes, not only on first load, and paging
     * starts again from it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mCurrentPage = 1;
            mPresenter.getData();
        }
    }

    private void getCache() {
        // A missing key gives null and the list stays empty until the presenter answers. A cached
        // empty list is ignored as well.
        String data = this.mCache.getAsString("goodDT");
        if (data != null) {
            Gson gson = new Gson();
            // An anonymous TypeToken subclass keeps the generic type List<Goods>, so Gson builds
            // Goods objects rather than plain maps.
            Type type = new TypeToken<List<Goods>>() {
            }.getType();
            List<Goods> goods = gson.fromJson(data, type);
            if (goods != null && goods.size() > 0) {
                setGoods(goods);
            }
        }
    }

    @Override
    protected void initListener() {
        goodsAdapert.setLoadMoreView(new LoadMoreView() {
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
        goodsAdapert.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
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
        goodsAdapert.setCallBack(new GoodsAdapter.callBack() {
            @Override
            public void share(Goods item) {
                goTo(ShareGoodsActivity.class, item.getId());
            }

            @Override
            public void showImg(Goods item) {
                PhotoPreviewIntent2 intent = new PhotoPreviewIntent2(getActivity());
                intent.setCurrentItem(0);
                intent.setPhotoPaths(item.getGoodsImgs());
                // The preview opens at the first image (index 0), with request code 1.
                startActivityForResult(intent, 1);
            }

            @Override
            public void info(Goods item) {
                goTo(GoodsInfoActivity.class, item.getId());
            }

            @Override
            public void shop(Goods item) {
                // The shop screen is opened with the goods' user id, while share and info use the
                // goods id.
                goTo(ShopInfoActivity.class, item.getUserId());
            }
        });

    }

    @Override
    protected DynamicPresenter createPresenter() {
        mPresenter = new DynamicPresenter(this);
        return mPresenter;
    }

    @Override
    public void checkVersion() {
        if (Constant.channelName.equals(Constant.channel_no_hide)) {
            if (goodsAdapert != null) {
                goodsAdapert.setShowShare(true);
            }
        }
    }

    @Override
    public void setGoods(List<Goods> goodsList) {
        // On a write-enabled run each non-empty page-one result replaces the cached copy. Empty
        // results never overwrite it.
        if (isNeedUpdateCache && goodsList != null && goodsList.size() > 0) {
            mCache.put("goodDT", new Gson().toJson(goodsList));
        }
        // Page one always replaces the whole list. A null or empty result leaves it empty rather
        // than keeping stale items.
        goods.clear();
        if (goodsList != null && goodsList.size() > 0) {
            goods.addAll(goodsList);
        }
        goodsAdapert.notifyDataSetChanged();

        // Ends both a pull-to-refresh spinner and a pending adapter load-more, since page one can
        // be triggered from either.
        refresh_view.finishRefresh();
        goodsAdapert.loadMoreComplete();
    }

    @Override
    public void setGoodsMore(List<Goods> goodsMore) {
        // An empty page means there are no more pages. loadMoreEnd shows the end view and stops
        // further load-more requests.
        if (goodsMore.size() == 0) {
            goodsAdapert.loadMoreComplete();
            goodsAdapert.loadMoreEnd();
        } else {
            goods.addAll(goodsMore);
            goodsAdapert.notifyDataSetChanged();
            goodsAdapert.loadMoreComplete();
        }
    }

    /**
     * Adds space on the left and bottom of each item, for a grid of three columns.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;

            // No left space for the first item of each row of three
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
        }
    }
}
