/*
 * Shows the results of a keyword search or an image search, with arguments read from the Bundle
 * built by setData. initUI picks one of three branches. An image path plus token is compressed,
 * uploaded and then queried by its resulting URL. A key starting with "http" is queried directly
 * by URL. Any other key is added to the saved history and used to query goods and shops. Goods
 * fill a RecyclerView through GoodsAdapter, topped by a header grid of matching shops. The key
 * field and mCurrentPage are shared state: the key's "http" prefix decides which presenter methods
 * refresh and load-more call.
 */
package com.welrolor.lm.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.reflect.TypeToken;
import com.alrano.photopicker.intent.PhotoPreviewIntent2;
import com.maning.mndialoglibrary.MProgressDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.GoodsAdapter;
import com.welrolor.lm.adapter.SearchShopAdapter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.SearchResultPresenter;
import com.welrolor.lm.contract.SearchResultView;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.kt.utils.LogUtils;
import com.welrolor.lm.utils.IdUtils;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchResultActivity extends SuperActivity<SearchResultPresenter> implements SearchResultView {
    View empty_view;
    private List<Goods> goods;
    private List<Member> members = new ArrayList<>();
    RecyclerView recycler_view;
    TextView key_tv;
    private GoodsAdapter goodsAdapert;
    SmartRefreshLayout refresh_view;
    ImageView back;
    /**
     * Search text, or an image URL after an upload. Because refresh and load-more test
     * key.startsWith("http"), replacing key in searchPic moves those paths onto the URL queries.
     */
    String key;
    /**
     * Page number starting at 1; refresh resets it to 1, and load-more increments it before
     * requesting.
     */
    private int mCurrentPage = 1;
    private View headView;
    private GridView gridView;
    SearchShopAdapter searchShopAdapter;
    private RelativeLayout head_rl;
    RelativeLayout search_rl;
    private int categoryId=0;
    private int userId=0;
    private String picPath;
    private String picTaken;
    /**
     * Upload manager with a default configuration, used only by searchPic to send the compressed
     * image.
     */
    Configuration config = new Configuration.Builder().build();
    UploadManager uploadManager = new UploadManager(config);


    // 将传递多个参数封装起来的方法
    public static Bundle setData(String key,int userId,int categoryId,String picPath,String picToken) {
        Bundle result = new Bundle();
        result.putString("MY_KEY", key);
        result.putInt("MY_USER_ID",userId);
        result.putInt("MY_CATEGORY_ID",categoryId);
        result.putString("MY_PATH",picPath);
        result.putString("MY_TOKEN",picToken);
        return result;
    }

    private void loadBundleData() {
        Intent intent = getIntent();
        Bundle bd = intent.getExtras();
        // With no extras at all, the fields keep their initial values: key and the picture strings
        // stay null and both ids stay 0.
        if (bd != null) {
            key = bd.getString("MY_KEY", "");
            userId=bd.getInt("MY_USER_ID",0);
            categoryId=bd.getInt("MY_CATEGORY_ID",0);
            picPath=bd.getString("MY_PATH","");
            picTaken=bd.getString("MY_TOKEN","");
        }
    }


    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        loadBundleData();
        goods = new ArrayList<>();
        empty_view = View.inflate(mContext, R.layout.empty_view, null);
        headView = View.inflate(mContext, R.layout.search_head, null);
        gridView = headView.findViewById(R.id.grid_vi);
        head_rl=headView.findViewById(R.id.head_rl);
        // The shop header stays hidden until setMember receives a non-empty list.
        headView.setVisibility(View.GONE);
        searchShopAdapter = new SearchShopAdapter(mContext, members, R.layout.item_search_shop);
        gridView.setAdapter(searchShopAdapter);

        goodsAdapert = new GoodsAdapter(R.layout.item_goods_ss_grid, goods);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(goodsAdapert);
        // Pull-to-load on the refresh layout is disabled; paging runs through the adapter's
        // load-more listener set in initListener.
        refresh_view.setEnableLoadMore(false);
        // Share buttons are shown only when the channel name matches the constant; checkVersion
        // can also turn them on later.
        if (Constant.channelName.equals(Constant.channel_no_hide))
        {
           if( goodsAdapert!=null){
               goodsAdapert.setShowShare(true);
           }
        }
        // The image branch needs both a path and a token, so a path without a token falls through
        // to the keyword check.
        if (!StringUtils.isEmpty(picPath)&&!StringUtils.isEmpty(picTaken)) {
            searchPic(picPath,picTaken);
        } else if (!StringUtils.isEmpty(key)) {
            // An "http" key is queried by URL only, with no history update and no shop lookup.
            if (key.startsWith("http")) {
                goods.clear();
                mPresenter.getDate(key, mCurrentPage);
            } else {
                key_tv.setText("" + key);
                // History update: parse the stored list, start a new one if parsing gives null,
                // and append the key only if it is not already present.
                List<String> list = gson.fromJson(PreferenceUtils.getInstance().getPrefString("keys", ""), new TypeToken<List<String>>() {
                }.getType());
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (!list.contains(key)) {
                    list.add(key);
                }
                // The history is saved only when categoryId is 0 or less; for example, a search
                // inside category 5 runs but is not recorded.
                if (categoryId <= 0) {
                    PreferenceUtils.getInstance().setPrefString("keys", gson.toJson(list));
                }
                // Two separate requests go out: page 1 of goods, and the shops that fill the
                // header through setMember.
                mPresenter.getSearchDate(key, mCurrentPage, userId, categoryId);
                mPresenter.getShop(key);

            }

        }

    }

    private void searchPic(String picPath,String picTaken) {
        try {
            Bitmap originalBitmap = BitmapFactory.decodeFile(picPath);
            // The image is scaled to exactly 448 by 448 whatever its aspect ratio, then written as
            // JPEG at quality 100 to a fixed cache file that each search overwrites.
            Bitmap compressedBitmap = Bitmap.createScaledBitmap(originalBitmap, 448, 448, true);
            File compressedFile = new File(getCacheDir(), "compressed_image.jpg");
            FileOutputStream fos = new FileOutputStream(compressedFile);
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // The upload key joins a "sousuo_" prefix, MemberUtils.getMember(), the current time
            // in milliseconds and IdUtils.getShartUUID().
            String number = "sousuo_" + MemberUtils.getMember() + "_" + System.currentTimeMillis() + "_" + IdUtils.getShartUUID();
            uploadManager.put(compressedFile.getAbsolutePath(),number,picTaken,new UpCompletionHandler(){
                   @Override
                    public void complete(final String picKey, ResponseInfo info, JSONObject response) {
                        // On success, runOnUiThread posts the work to the main thread, where key
                        // becomes the image base URL plus the returned key and page 1 is queried
                        // by that URL. On failure, only the loading dialog is dismissed.
                        if (info.isOK()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SearchResultActivity.this.key="http://images.example/" +picKey;
                                    goods.clear();
                                    mPresenter.getDate(key, mCurrentPage);

                                }
                            });
                        } else {
                            dismissLoad();
                        }
                    }
                },null);

        } catch (Exception e) {
            TToast("图片出错了");
        }
    }

    @Override
    protected void initListener() {
        // Supplies the layout and the loading, failed and end view ids that the adapter's
        // load-more footer switches between.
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
                // The page is incremented before the request, so with page 1 shown, the first
                // load-more asks for page 2.
                mCurrentPage++;
                if (key.startsWith("http")) {
                    mPresenter.getDateMore(mCurrentPage, key);
                } else {
                    mPresenter.getSearchDateMore(key, mCurrentPage, userId, categoryId);
                }
            }
        });
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 and repeats the first query; setGoods then replaces the
                // list instead of appending.
                mCurrentPage = 1;
                if (key.startsWith("http")) {
                    mPresenter.getDate(key, mCurrentPage);
                } else {
                    mPresenter.getSearchDate(key, mCurrentPage, userId, categoryId);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Item actions: share opens ShareGoodsActivity with the goods id, showImg previews the
        // goods images, info opens the goods detail, and shop opens the seller by the goods'
        // userId.
        goodsAdapert.setCallBack(new GoodsAdapter.callBack() {
            @Override
            public void share(Goods goods) {
                goTo(ShareGoodsActivity.class, goods.getId());
            }

            @Override
            public void showImg(Goods goods) {
                PhotoPreviewIntent2 previewIntent = new PhotoPreviewIntent2(SearchResultActivity.this);
                previewIntent.setCurrentItem(0);
                previewIntent.setPhotoPaths(goods.getGoodsImgs());
                startActivityForResult(previewIntent, 1);
            }

            @Override
            public void info(Goods item) {
                goTo(GoodsInfoActivity.class, item.getId());

            }

            @Override
            public void shop(Goods goods) {
                goTo(ShopInfoActivity.class, goods.getUserId());

            }
        });


        // Tapping the search bar closes this screen, returning to the screen that launched it.
        search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        searchShopAdapter.setCallBack(new SearchShopAdapter.callBack() {
            @Override
            public void action(Member member) {
                LogUtils.INSTANCE.e(">>>>>>>>> 点击: "+member.getNickname());
                goTo(ShopInfoActivity.class, member.getId());
            }
        });
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void checkVersion() {
        if(goodsAdapert!=null){
            goodsAdapert.setShowShare(true);
        }
    }

    @Override
    public void setMember(List<Member> members) {
        // A non-empty list replaces the shop list and shows the header; a null or empty one hides
        // the header and leaves the old shops in the list.
        if (members != null && members.size() > 0) {
            headView.setVisibility(View.VISIBLE);
            this.members.clear();
            this.members.addAll(members);
            searchShopAdapter.notifyDataSetChanged();
        } else {
            headView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail() {
        // Ends both the refresh spinner and the current load-more state so neither stays stuck
        // after a failed request.
        refresh_view.finishRefresh();
        goodsAdapert.loadMoreComplete();
    }

    @Override
    protected SearchResultPresenter createPresenter() {
        return mPresenter = new SearchResultPresenter(this);
    }

    @Override
    public void setGoods(List<Goods> goods) {
        // Replaces all goods. The empty footer is always removed and added back only when there
        // are no goods and the shop header is hidden, so the empty state appears only when both
        // are empty.
        this.goods.clear();
        if (goods != null && goods.size() > 0) {
            this.goods.addAll(goods);
            this.goodsAdapert.removeFooterView(empty_view);
        } else {
            this.goodsAdapert.removeFooterView(empty_view);
            if (headView.getVisibility() == View.GONE) {
                this.goodsAdapert.addFooterView(empty_view);
            }
        }
        // The header is removed before it is added, so repeated setGoods calls never stack several
        // copies of headView.
        goodsAdapert.removeAllHeaderView();
        this.goodsAdapert.addHeaderView(headView);
        this.goodsAdapert.notifyDataSetChanged();
        refresh_view.finishRefresh();
        this.goodsAdapert.loadMoreComplete();
        // If a progress dialog is showing, it is dismissed 250 ms after the list is updated.
        if(MProgressDialog.isShowing()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoad();
                        }
                    });
                }
            },250L);
        }

    }

    @Override
    public void setGoodsMore(List<Goods> goods) {
        // An empty or null page leaves the list unchanged and calls loadMoreEnd, which stops
        // further load-more requests.
        if (goods != null && goods.size() != 0) {
            this.goods.addAll(goods);
            this.goodsAdapert.notifyDataSetChanged();
            this.goodsAdapert.loadMoreComplete();
        } else {
            this.goodsAdapert.loadMoreComplete();
            this.goodsAdapert.loadMoreEnd();
        }

    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    /**
     * Adds space on the left and bottom of each item, but sets the left side to 0 for positions
     * where position % 3 is 0. For example, position 4 gives 4 % 3 = 1 and keeps the space, while
     * position 6 gives 0 and loses it, matching the first column of a three-column grid.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
        }
    }
}
