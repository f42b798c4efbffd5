/*
 * Manages the user's goods list. XiangCePresenter loads pages filtered by the search key; setGoods
 * replaces the list and setGoodsMore appends to it. mCurrentPage and key are shared by the search
 * box, pull-to-refresh, load-more, setSucc and onResume. A header view holds two add buttons,
 * which open ReleaseProductActivity once storage permission is granted, an address field saved
 * under the "xc" preference and opened in GrabAlbumActivity, and a clear button. Row actions from
 * GoodsXCListAdapter send delete and set-top requests to the presenter or open the edit and share
 * screens, and checkVersion can turn on the share action.
 */
package com.welrolor.lm.view;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.GoodsXCListAdapter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.XiangCePresenter;
import com.welrolor.lm.contract.XiangCeView;
import com.welrolor.lm.http.vo.Category;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.kt.module.myAlbum.ui.ReleaseProductActivity;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.utils.ImgDonwloads;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.utils.PreferenceUtils;
import com.welrolor.lm.utils.StatusBarFontUtil;
import com.welrolor.lm.utils.StringUtils;
import com.welrolor.lm.weigit.EmptyView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class XiangCeActivity extends SuperActivity<XiangCePresenter> implements XiangCeView {


    ImageView back_iv;
    SmartRefreshLayout refresh_view;
    RecyclerView recycler_view;
    /**
     * Backing list of goodsXCListAdapter. setGoods and setGoodsMore fill it in place.
     */
    private List<Goods> goodses;
    private GoodsXCListAdapter goodsXCListAdapter;
    /**
     * Footer shown only while the list is empty. It is built once in initUI.
     */
    View empty_view;
    private View headView;
    RelativeLayout xcfl_rl;
    TextView xcyl_tv;
    RelativeLayout sousuo_rl;
    TextView plgl_tv;
    EditText searc_et;
    /**
     * Page of the latest paged request. Load-more raises it by 1 before calling getDataMore, and
     * every first-page reload sets it back to 1.
     */
    private int mCurrentPage=1;
    private ImageView xcIv;
    private ImageView xcVideo;
    EditText url_et;
    Button zhuaqu_but;
    Button clear_but;
    ArrayList<String> pathList = new ArrayList<>();
    /**
     * Current search text; while it is empty, all goods are listed. It is set from searc_et on
     * search and on pull-to-refresh, and load-more, setSucc and onResume reuse it so they keep the
     * same filter.
     */
    String key="";
    @Override
    public void checkVersion() {
         // The adapter is created in initUI. This check avoids a crash if the callback arrives
         // while the adapter is still null.
         if(goodsXCListAdapter!=null){
             goodsXCListAdapter.setShowShare(true);
         }
    }

    @Override
    public void setGoods(List<Goods> list) {
        goodses.clear();
        // With items, the empty footer is removed. With null or no items, it is removed and then
        // added again, so two empty results in a row still leave only one footer.
        if(list!=null&&list.size()>0){
            goodses.addAll(list);
            goodsXCListAdapter.removeFooterView(empty_view);
        }else{
            goodsXCListAdapter.removeFooterView(empty_view);
            goodsXCListAdapter.addFooterView(empty_view);
        }
        goodsXCListAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        // Ends the pull-to-refresh and any pending load-more, because a first page can answer
        // either of them.
        goodsXCListAdapter.loadMoreComplete();
    }

    @Override
    public void setGoodsMore(List<Goods> list) {
        // An empty page marks the end of the list, so no more load-more requests are made.
        // Otherwise the items are appended.
        if(list.size()==0){
            goodsXCListAdapter.loadMoreComplete();
            goodsXCListAdapter.loadMoreEnd();
        }else{
            goodses.addAll(list);
            goodsXCListAdapter.notifyDataSetChanged();
            goodsXCListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setCategoory(List<Category> list) {

    }

    @Override
    public void setSucc(String success) {
        TToast(success);
        // After a presenter action reports success, the list is reloaded from its first page with
        // the current search key.
        mCurrentPage=1;
        mPresenter.getData(key);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xiang_ce;
    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        // Keeps the keyboard hidden when the screen opens, even though the header and the search
        // box hold text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Empty-state view built from the empty_xc layout and image; setGoods uses it as the
        // footer.
        empty_view= EmptyView.getView(mContext,R.layout.empty_xc, R.drawable.empty_xc,"你没有发布商品呀","快发布商品吧");
        goodses=new ArrayList<>();


        // The header is inflated without a parent and added to the adapter before the adapter is
        // set on the RecyclerView. url_et, zhuaqu_but and clear_but are looked up in this header,
        // not in the activity layout.
        headView=View.inflate(mContext, R.layout.head_xiangce, null);
        xcIv=(ImageView) headView.findViewById(R.id.xc_iv);
        xcVideo=(ImageView) headView.findViewById(R.id.xc_video);
        ImageLoadUtil.setRoundImage_Normal(mContext,R.drawable.add, 8,xcIv);
        ImageLoadUtil.setRoundImage_Normal(mContext,R.drawable.add, 8,xcVideo);
        url_et=headView.findViewById(R.id.url_et);
        zhuaqu_but=headView.findViewById(R.id.zhuaqu_but);
        clear_but=headView.findViewById(R.id.clear_but);

        goodsXCListAdapter=new GoodsXCListAdapter(R.layout.item_xc_goods,goodses);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        goodsXCListAdapter.addHeaderView(headView);
        recycler_view.setAdapter(goodsXCListAdapter);
        refresh_view.setEnableLoadMore(false);

        // Restores the last address saved by zhuaqu_but. A missing value defaults to null and
        // leaves the field as laid out.
        String xc= PreferenceUtils.getInstance().getPrefString("xc", null);
        if(!StringUtils.isEmpty(xc)){
            url_et.setText(xc);
        }

        // For this channel, share is shown at once. For other channels it waits for checkVersion
        // to call back.
        if(Constant.channelName.equals(Constant.channel_no_hide)){
            if(goodsXCListAdapter!=null){
                goodsXCListAdapter.setShowShare(true);
            }
        }
        // Both requests go out while key is still empty, so the first load lists all goods.
        mPresenter.checkVersion();
        mPresenter.getData(key);

    }

    @Override
    protected void initListener() {
        xcIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RxPermissions emits true only when both storage permissions are granted.
                // Otherwise only a log line is written.
                RxPermissions.getInstance(XiangCeActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if(aBoolean){
                                    // Passes true to ReleaseProductActivity; the xcVideo handler
                                    // below opens the same screen with false.
                                    goTo(ReleaseProductActivity.class, true);
                                }else{
                                    Log.i("permissions","android.permission.READ_CALENDAR：获取失败");
                                }

                            }
                        });
            }
        });

        xcVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions.getInstance(XiangCeActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if(aBoolean){
                                    goTo(ReleaseProductActivity.class, false);
                                }else{
                                    Log.i("permissions","android.permission.READ_CALENDAR：获取失败");
                                }
                            }
                        });
            }
        });
        xcfl_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(UserCategoryActivity.class);
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        zhuaqu_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the untrimmed text is checked for being non-empty, but the address that is
                // saved and passed on is trimmed.
                if("".equals(url_et.getText().toString())){
                    TToast("请输入相册地址");
                    return;
                }
                PreferenceUtils.getInstance().setPrefString("xc", url_et.getText().toString().trim());
                goTo(GrabAlbumActivity.class,url_et.getText().toString().trim());
            }
        });

        goodsXCListAdapter.setLoadMoreView(new LoadMoreView() {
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
        goodsXCListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The key is sent with every page, so later pages use the same filter as the
                // first.
                mCurrentPage++;
                mPresenter.getDataMore(mCurrentPage,key);
            }
        });
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentPage=1;
                // Pull-to-refresh reads the search box again, so text that was typed but not yet
                // searched takes effect here.
                key=searc_et.getEditableText().toString();
                if(!StringUtils.isEmpty(key)){
                    mPresenter.getData(key.trim());
                }
                mPresenter.getData(key);
            }
        });

        plgl_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(BatchActivity.class);
            }
        });
        xcyl_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(ShopInfoActivity.class,MemberUtils.getUid());
            }
        });

        goodsXCListAdapter.setCallBack(new GoodsXCListAdapter.callBack() {
            @Override
            public void del(Goods goods) {
                showLoad("正在删除");
                // The loading indicator is shown before the delete request is sent with the goods
                // id.
                mPresenter.delete(goods.getId());
            }

            @Override
            public void down(Goods goods) {
                // Downloads the row's image list with the activity context; nothing goes through
                // the presenter.
                ImgDonwloads.donwloadImgs(mContext,goods.getGoodsImgs());
            }

            @Override
            public void setTop(Goods goods) {
                mPresenter.setUp(goods.getId());
            }

            @Override
            public void info(Goods goods) {
                goTo(EditorGoodsActivity.class,goods);
            }

            @Override
            public void share(Goods goods) {
                goTo(ShareGoodsActivity.class,goods.getId());
            }
        });

        searc_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled, and a load is requested only when the key is
                // non-empty. The request uses the trimmed key, while the key field keeps the
                // untrimmed text. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    key=v.getText().toString();
                    mCurrentPage=1;
                    if(!StringUtils.isEmpty(key)){
                        mPresenter.getData(key.trim());
                    }
                }
                return false;
            }
        });

        clear_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the address field and writes null under "xc", so initUI finds no saved
                // address to restore next time.
                mPresenter.clearXC();
                url_et.setText("");
                PreferenceUtils.getInstance().setPrefString("xc",null);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1002 with RESULT_OK, each path in the "select_result" list is logged.
        // Any other result is ignored.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {        // 图片选择成功时的回调
                if (data != null) {
                    for (String path : data.getStringArrayListExtra("select_result")) {
                        Log.e("已选择图片的路径为-----", path);
                    }
                }
            }
        }
    }

    @Override
    protected XiangCePresenter createPresenter() {
        // Stores the new presenter in mPresenter as well as returning it.
        return mPresenter=new XiangCePresenter(this);
    }


    @Override
    public void onResume() {
        // Reloads the first page with the current key each time the screen resumes, so changes
        // made on other screens show on return.
        mCurrentPage=1;
        mPresenter.getData(key);
        // The reload above is requested before super.onResume() runs.
        super.onResume();
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

}
