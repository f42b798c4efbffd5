/*
 * Shows one shop's goods as a vertical list fed by ShopPresenter, with a disk cache so the last
 * "all types" list appears before the network answers. initUI builds the adapter, shows any cached
 * list through setGoods, then asks the presenter for page one. The presenter answers through
 * setGoods for the first page and setGoodsMore for later pages. The shared goodses list backs the
 * adapter, so every update clears or extends it and then notifies the adapter. userId must be set
 * with setUserId before initUI, since it keys both the cache and every request.
 */
package com.welrolor.lm.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrano.photopicker.intent.PhotoPreviewIntent2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.GoodsListAdapter;
import com.welrolor.lm.app.WelroLor;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.ShopPresenter;
import com.welrolor.lm.contract.ShopView;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Follows;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.utils.ACache;
import com.welrolor.lm.utils.ImgDonwloads;
import com.welrolor.lm.view.GoodsInfoActivity;
import com.welrolor.lm.view.ShareGoodsActivity;
import com.welrolor.lm.weigit.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsFragment extends SuperFragment<ShopPresenter> implements ShopView {

    RecyclerView          recycler_view;
    SmartRefreshLayout    refresh_view;
    private GoodsListAdapter goodsListAdapert;

    private List<Goods> goodses;
    /**
     * Page number of the last request; load-more raises it before asking, and refresh and type
     * change reset it to 1, so after two load-mores the next request is page 3.
     */
    private int mCurrentPage = 1;
    View empty_view;
    private Integer userId;
    /**
     * Goods type filter sent with refresh and load-more requests; 0 means all types and is the
     * only type whose first page is cached.
     */
    private Integer typeId =0;

    /**
     * True only in a fragment that found the marker key absent and set it itself, so fragments
     * created while the marker is still stored leave the goods cache as it is.
     */
    private boolean isNeedUpdateCache;
    private ACache mCache;

    @Override protected ShopPresenter createPresenter() {
        mPresenter = new ShopPresenter(this);
        return mPresenter;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_shop_goods;
    }

    @Override protected boolean hasStatusBar() {
        return false;
    }

    @Override public void initUI() {
        mCache = ACache.get(WelroLor.getAppContext());
        // The marker key expires after its stored time, after which the next fragment created
        // writes fresh lists to the cache again.
        if (mCache.getAsString("isNeedUpdateCache3") != null) {
            isNeedUpdateCache = false;
        } else {
            isNeedUpdateCache = true;
            mCache.put("isNeedUpdateCache3", "isNeedUpdateCache3", 259200); // 3day
        }

        goodses = new ArrayList<>();
        empty_view =
            EmptyView.getView(getContext(), R.layout.empty_xc, R.drawable.empty_xc, "Ta没有上架商品呀", "去别家看看吧");
        goodsListAdapert = new GoodsListAdapter(R.layout.item_shop_goods, goodses);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(goodsListAdapert);
        // Paging comes from the adapter's own load-more listener, so the refresh layout handles
        // only pull-to-refresh.
        refresh_view.setEnableLoadMore(false);

        // Share buttons are turned on only for one build channel; this runs after the adapter
        // exists, because showShare does nothing while it is null.
        if (Constant.channelName.equals(Constant.channel_no_hide)) {
            showShare();
        }
        // Cached goods are shown before the request so the list is not blank while loading.
        getCache();
        mPresenter.getData(userId,0);
        showLoad("正在加载数据...");
    }

    private void getCache() {
        // Same key that setGoods writes: "good" + userId + 0 is concatenated left to right as
        // strings, so userId 42 gives "good420" in both places.
        String json = mCache.getAsString("good" + userId + "0");
        if (json != null) {
            List<Goods> gods = new Gson().fromJson(json, new TypeToken<List<Goods>>() {}.getType());
            // A missing or empty cached list leaves the list and the empty footer untouched until
            // the presenter answers.
            if (gods != null && gods.size() > 0) {
                setGoods(gods);
            }
        }
    }

    @Override protected void initListener() {

        goodsListAdapert.setCallBack(new GoodsListAdapter.callBack() {
            @Override public void down(Goods goods) {
                ImgDonwloads.donwloadImgs(getContext(), goods.getGoodsImgs());
            }

            @Override public void share(Goods goods) {
                goTo(ShareGoodsActivity.class, goods.getId());
            }

            @Override public void view(Goods goods) {
                PhotoPreviewIntent2 intent = new PhotoPreviewIntent2(getActivity());
                intent.setPhotoPaths(goods.getGoodsImgs());
                startActivityForResult(intent, 1);
            }

            @Override public void info(Goods goods) {
                goTo(GoodsInfoActivity.class, goods.getId());
            }
        });
        goodsListAdapert.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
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

    /**
     * @param typeid 0 全部，
     *
     */
    public void refleshGoodsByTyp(Integer typeid) {
        // Called before initUI, the list does not exist yet, so the request is skipped; the first
        // load in initUI uses type 0.
        if(goodses ==null){
            return;
        }
        // Clearing and notifying first keeps goods of the previous type from showing while the new
        // type loads.
        goodses.clear();
        goodsListAdapert.notifyDataSetChanged();
        showLoad("正在加载数据...");
        this.typeId =typeid;
        mCurrentPage = 1;
        mPresenter.getData(userId, typeid);
    }

    @Override protected void initData() {

    }

    @Override public void succ() {

    }

    @Override public void setCategoory(List<Category> categoryList) {

    }

    @Override public void setGoods(List<Goods> goods) {
        if (isNeedUpdateCache) {
            // Only a non-empty answer for all types is cached, so filtered or empty answers never
            // overwrite the cached full list.
            if (goods != null && goods.size() > 0 && typeId == 0) {
                mCache.put("good" + userId + 0, new Gson().toJson(goods));
            }
        }

        goodses.clear();
        if (goods != null && goods.size() > 0) {
            goodses.addAll(goods);
            // The footer is removed in both branches, so repeated empty answers never add it
            // twice.
            goodsListAdapert.removeFooterView(empty_view);
        } else {
            goodsListAdapert.removeFooterView(empty_view);
            goodsListAdapert.addFooterView(empty_view);
        }
        goodsListAdapert.notifyDataSetChanged();
        refresh_view.finishRefresh();
        // Also ends a pending load-more, since a refresh replaces the list it was extending.
        goodsListAdapert.loadMoreComplete();
    }

    @Override public void setGoodsMore(List<Goods> goods) {
        // An empty page marks the end, so the adapter stops asking for more pages.
        if (goods.size() == 0) {
            goodsListAdapert.loadMoreComplete();
            goodsListAdapert.loadMoreEnd();
        } else {
            goodses.addAll(goods);
            goodsListAdapert.notifyDataSetChanged();
            goodsListAdapert.loadMoreComplete();
        }
    }

    @Override public void setShop(Member shop) {

    }

    @Override public void setFollows(Follows follows) {

    }

    public void showShare() {
        // May be called before initUI, when the adapter is still null; then nothing happens here
        // and initUI applies the channel check itself.
        if (goodsListAdapert != null) {
            goodsListAdapert.setShowShare(true);
        }
    }


    @Override public void checkVersion() {

    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void searchTxt(String searchTxt)  {

    }
}
