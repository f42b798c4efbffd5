/*
 * Shows the goods read from an album address as a checkable, paged list and sends the checked ones
 * to the presenter for import. List requests go out through mPresenter with the current page
 * number and the filter values. Replies come back through listingProducts, setGoods and
 * setGoodsMore, which replace or append to goodses, the list the adapter displays. The adapter's
 * check map is keyed by positions in goodses. The select-all box, the import count and the import
 * request all read that map and use its keys as indexes into goodses.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.GrabAlbumAdapter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.GrabAlbumPresenter;
import com.welrolor.lm.contract.GrabAlbumView;
import com.welrolor.lm.http.net.AddGoodsRequest;
import com.welrolor.lm.http.net.GoodsReq;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.kt.module.screen.IScreenDialog;
import com.welrolor.lm.kt.module.screen.ScreenDialog;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：抓取相册
 */
public class GrabAlbumActivity extends SuperActivity<GrabAlbumPresenter> implements GrabAlbumView {
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.qx_rb)
    CheckBox qx_rb;
    @BindView(R.id.bj_rl)
    RelativeLayout bj_rl;
    @BindView(R.id.bj_tv)
    TextView bj_tv;
    @BindView(R.id.tv_screen)
    TextView tv_screen;

    /**
     * 1-based page of the last list request. Refresh and a new filter set it to 1, each load-more
     * adds 1, and listingProducts reads it to choose between replacing and appending.
     */
    private int mCurrentPage = 1;
    /**
     * Read from the intent extra "0" in initUI and sent with every list request.
     */
    String url; //相册地址
    private GrabAlbumAdapter grabAlbumAdapter;
    /**
     * Shared with the adapter, which receives it in its constructor and in setData, so rows change
     * by mutating this list and then notifying. Positions in this list are the keys of the
     * adapter's check map.
     */
    private List<Goods> goodses;
    int goodsNum = 0;
    /**
     * Set when an import request is sent and cleared in upLoadSucc. While it is set, the import
     * button shows the presenter's message instead of sending again.
     */
    boolean isImport = false;
    /**
     * Filter values from the screen dialog, null until the dialog is applied. Refresh and
     * load-more resend them so that later pages match the filtered first page.
     */
    String key, startTime, endTime, isRenew;
    private ScreenDialog dialog;

    @Override
    protected GrabAlbumPresenter createPresenter() {
        // Stores the presenter in mPresenter as well as returning it, so the listeners set up
        // later can call it.
        return mPresenter = new GrabAlbumPresenter(this);
    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        // 初始化
        url = getIntent().getStringExtra("0");
        goodses = new ArrayList<>();
        grabAlbumAdapter = new GrabAlbumAdapter(R.layout.item_grab_goods, goodses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(grabAlbumAdapter);

        // Load-more on the refresh layout is turned off. Further pages come from the adapter's
        // load-more listener set in initListener.
        refresh_view.setEnableLoadMore(false);
        //取第一页数据
        mPresenter.getListingProductsOne(url);
        showLoad("");

        // Applying the dialog stores its values for later refresh and load-more calls. It also
        // restarts at page 1, so listingProducts replaces the list instead of appending to it.
        dialog = new ScreenDialog(GrabAlbumActivity.this, new IScreenDialog() {
            @Override
            public void screenData(String key1, String start, String end, String isRenew1) {
                GrabAlbumActivity.this.key = key1;
                GrabAlbumActivity.this.startTime = start;
                GrabAlbumActivity.this.endTime = end;
                GrabAlbumActivity.this.isRenew = isRenew1;
                mCurrentPage = 1;
                mPresenter.getListingProducts(url, mCurrentPage, key1, isRenew1, start, end);
            }
        });
    }

    protected void afterCreate() {

    }

    protected int getLayoutId() {
        return R.layout.activity_grab_album;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void initListener() {
        // Maps the adapter's loading, failed and ended footer states to views in one shared footer
        // layout.
        grabAlbumAdapter.setLoadMoreView(new LoadMoreView() {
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


        // Pull-to-refresh starts again at page 1 with whatever filter values are currently stored.
        refresh_view.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                mPresenter.getListingProducts(url, mCurrentPage, key, isRenew, startTime, endTime);
            }
        });

        // Load-more asks for the next page with the same filters. For example, after the first
        // page mCurrentPage goes from 1 to 2, and listingProducts then appends the reply.
        grabAlbumAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage = mCurrentPage + 1;
                mPresenter.getListingProducts(url, mCurrentPage, key, isRenew, startTime, endTime);
            }
        });

        // Shows the same 500-item limit message as the import button whenever the adapter calls
        // this listener.
        grabAlbumAdapter.setToastListener(new GrabAlbumAdapter.OnToastListener() {
            @Override
            public void toast() {
                TToast("单次导入最多500款");
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        qx_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only taps by the user act here. The setChecked(false) calls in upLoadSucc and
                // listingProducts also fire this listener, but it returns at this point and leaves
                // the selection and label unchanged.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Checking marks every row through initCheck(true) and then counts the true
                // entries in the check map for the label. For example, three true entries give
                // "一键导入3款". Unchecking clears all marks and drops the count from the label.
                if (isChecked) {
                    grabAlbumAdapter.initCheck(true);
                    int c = 0;
                    for (Map.Entry<Integer, Boolean> entry : grabAlbumAdapter.getMap().entrySet()) {
                        if (entry.getValue()) {
                            c++;
                        }
                    }
                    bj_tv.setText("一键导入" + c + "款");
                } else {
                    bj_tv.setText("一键导入");
                    grabAlbumAdapter.initCheck(false);
                }
                grabAlbumAdapter.notifyDataSetChanged();
            }
        });

        bj_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counts checked rows the same way as select-all. More than 500 or none at all
                // stops here with a toast, before isImport is set.
                int c = 0;
                for (Map.Entry<Integer, Boolean> entry : grabAlbumAdapter.getMap().entrySet()) {
                    if (entry.getValue()) {
                        c++;
                    }
                }

                if (c > 500) {
                    TToast("单次导入最多500款");
                    return;
                }
                if (c == 0) {
                    TToast("请选择导入的商品");
                    return;
                }
                // A second tap while an import is pending sends nothing.
                if (isImport) {
                    TToast(mPresenter.getMsg());
                    return;
                }
                isImport = true;

                AddGoodsRequest addGoodsRequest = new AddGoodsRequest();
                List<GoodsReq> goodsReqs = new ArrayList<>();
                // Builds one GoodsReq per checked row, using the map key as a position in goodses.
                // The category is set to 0 and the user id comes from MemberUtils.
                for (Map.Entry<Integer, Boolean> entry : grabAlbumAdapter.getMap().entrySet()) {
                    if (entry.getValue()) {
                        GoodsReq goodsReq = new GoodsReq();
                        goodsReq.setCategoryId(0);
                        goodsReq.setUserId(MemberUtils.getUid());
                        goodsReq.setThirdId(goodses.get(entry.getKey()).getThirdId());
                        // A null price is sent as "0.00" rather than calling toString on null.
                        if (null != goodses.get(entry.getKey()).getPrice())
                            goodsReq.setPrice(goodses.get(entry.getKey()).getPrice().toString());
                        else
                            goodsReq.setPrice("0.00");
                        goodsReq.setDesc(goodses.get(entry.getKey()).getDesc());
                        goodsReq.setImgs(goodses.get(entry.getKey()).getImgs());
                        goodsReq.setGoodsImgs(goodses.get(entry.getKey()).getGoodsImgs());
                        goodsReqs.add(goodsReq);
                    }
                }
                addGoodsRequest.setGoodsReqs(goodsReqs);

                // The loading indicator stays up until the import reply; upLoadSucc dismisses it.
                showLoad("正在导入商品");
                mPresenter.upload(addGoodsRequest);
            }
        });

        // Opens the filter dialog built in initUI, whose callback reloads from page 1.
        tv_screen.setOnClickListener(view -> {
            dialog.show();
        });
    }

    @Override
    public void listingProducts(List<Goods> mList) {

        // A page of 1 or less replaces the list, with no row checked and select-all off. An empty
        // first page also ends load-more so no further pages are requested.
        if (mCurrentPage <= 1) {

            // Clearing the check map together with goodses keeps the map's keys matching positions
            // in the new list.
            qx_rb.setChecked(false);
            grabAlbumAdapter.getMap().clear();
            goodses.clear();
            if (mList == null || mList.size() == 0) {
                refresh_view.finishRefresh();
                grabAlbumAdapter.loadMoreComplete();
                grabAlbumAdapter.loadMoreEnd();
            } else {
                goodses.addAll(mList);
                grabAlbumAdapter.setData(goodses);
                refresh_view.finishRefresh();
                grabAlbumAdapter.loadMoreComplete();
            }
            grabAlbumAdapter.notifyDataSetChanged();
        } else {
            // A later page appends. An empty one ends load-more, so the adapter stops requesting.
            // addCheck receives only the new rows, after goodses has already grown.
            if (mList.size() == 0) {
                grabAlbumAdapter.loadMoreComplete();
                grabAlbumAdapter.loadMoreEnd();
            } else {
                goodses.addAll(mList);
                grabAlbumAdapter.addCheck(mList);
                grabAlbumAdapter.notifyDataSetChanged();
                grabAlbumAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Replaces the list without reading mCurrentPage. Unlike listingProducts, it leaves the check
     * map and the select-all box as they are, and an empty reply leaves an empty list without
     * ending load-more.
     */
    @Override
    public void setGoods(List<Goods> mList) {
        goodses.clear();
        if (mList != null && mList.size() > 0) {
            goodses.addAll(mList);
            grabAlbumAdapter.setData(goodses);
        }
        grabAlbumAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        grabAlbumAdapter.loadMoreComplete();
    }

    /**
     * Appends a further page the same way as the later-page branch of listingProducts.
     */
    @Override
    public void setGoodsMore(List<Goods> mList) {
        if (mList.size() == 0) {
            grabAlbumAdapter.loadMoreComplete();
            grabAlbumAdapter.loadMoreEnd();
        } else {
            goodses.addAll(mList);
            grabAlbumAdapter.addCheck(mList);
            grabAlbumAdapter.notifyDataSetChanged();
            grabAlbumAdapter.loadMoreComplete();
        }
    }


    /**
     * After a successful import, each checked row is marked as existing and unchecked, and
     * isImport is cleared so another import can start.
     */
    @Override
    public void upLoadSucc() {
        isImport = false;
        TToast("商品导入成功!");
        dismissLoad();
        showLoad("数据刷新中...");
        // Keys are collected first and removed afterwards, so the map is not changed while its
        // entry set is being iterated. For example, if positions 0 and 2 are checked, both are
        // marked and then both keys are removed.
        List<Integer> s = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : grabAlbumAdapter.getMap().entrySet()) {
            if (entry.getValue()) {
                int a = entry.getKey();
                goodses.get(a).setExist(true);
                s.add(a);
            }
        }
        for (Integer a : s) {
            grabAlbumAdapter.getMap().remove(a);
        }
        // Select-all is reset. Because the box is not pressed, its listener returns without
        // rechecking the rows.
        qx_rb.setChecked(false);
        grabAlbumAdapter.notifyDataSetChanged();
    }
}
