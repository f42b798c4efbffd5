/*
 * Shows goods in a list topped by a header with up to three shop slots, filled from a single
 * HotList response. initUI inflates the header, keeps references to its views, sets up the
 * adapter, then asks for a version check and for the hot list. onResume asks for the hot list
 * again. setHots refills the goods and the header slots and wires each slot's follow, name and
 * avatar clicks to the shop at that index. A follow tap stores its slot in selectShop before
 * calling the presenter, and setFollows uses that value to restyle the matching button.
 */
package com.welrolor.lm.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.alrano.photopicker.intent.PhotoPreviewIntent2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.HotListAdapter;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.constant.Constant;
import com.welrolor.lm.contract.HotListPresenter;
import com.welrolor.lm.contract.HotListView;
import com.welrolor.lm.http.vo.Follows;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.HotList;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.view.GoodsInfoActivity;
import com.welrolor.lm.view.LoginActivity;
import com.welrolor.lm.view.ShareGoodsActivity;
import com.welrolor.lm.weigit.EmptyView;
import com.welrolor.lm.weigit.FlowingLightView;

import java.util.ArrayList;
import java.util.List;

public class HotListragment extends SuperFragment<HotListPresenter> implements HotListView {


    /**
     * Assigned from outside this class; initUI uses recycler_view and refresh_view directly, so
     * they must be set before it runs.
     */
    RecyclerView recycler_view;

    SmartRefreshLayout refresh_view;
    /**
     * Built once in initUI and reused as the empty-state footer.
     */
    View empty_view;


    /**
     * Header slot 1 to 3 show shop list positions 0 to 2. These views come from the inflated
     * header, not from the fragment layout.
     */
    ImageView iv_top1;
    ImageView iv_top2;
    ImageView iv_top3;

    TextView name_top1;
    TextView name_top2;
    TextView name_top3;

    TextView gz_top1;
    TextView gz_top2;
    TextView gz_top3;

    /**
     * Level badge per slot, whose background is chosen by setLevel.
     */
    FlowingLightView lv_iv1;
    FlowingLightView lv_iv2;
    FlowingLightView lv_iv3;

    private HotListAdapter hotListAdapter;
    /**
     * Same list instance the adapter renders; setHots clears and refills it in place.
     */
    private List<Goods> goodses;
    /**
     * Slot (1 to 3) of the last follow tap. It is 0 until a tap, and setFollows then restyles no
     * button.
     */
    private int selectShop;

    @Override
    protected HotListPresenter createPresenter() {
        return mPresenter = new HotListPresenter(this);
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        //下拉刷新
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the whole list; this screen has no page number.
                mPresenter.getHotList();
            }
        });

    }

    @Override
    public void initUI() {
        empty_view = EmptyView.getView(getContext(), R.layout.empty_xc, R.drawable.empty_xc, "没有热度商品", "快去逛逛吧");

        goodses = new ArrayList<>();
        hotListAdapter = new HotListAdapter(R.layout.item_hot_list, goodses);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(hotListAdapter);
        // Turns off the refresh layout's own load-more; the adapter's load-more below is what
        // runs.
        refresh_view.setEnableLoadMore(false);

        // Inflated with a null parent and added as an adapter header, so the top-three block
        // scrolls with the goods list.
        View headeView = View.inflate(getContext(), R.layout.head_hot_list, null);
        hotListAdapter.addHeaderView(headeView);

        iv_top1 = headeView.findViewById(R.id.iv_top1);

        iv_top2 = headeView.findViewById(R.id.iv_top2);

        iv_top3 = headeView.findViewById(R.id.iv_top3);


        name_top1 = headeView.findViewById(R.id.name_top1);

        name_top2 = headeView.findViewById(R.id.name_top2);

        name_top3 = headeView.findViewById(R.id.name_top3);

        gz_top1 = headeView.findViewById(R.id.gz_top1);
        gz_top2 = headeView.findViewById(R.id.gz_top2);
        gz_top3 = headeView.findViewById(R.id.gz_top3);

        lv_iv1 = headeView.findViewById(R.id.lv_iv1);
        lv_iv2 = headeView.findViewById(R.id.lv_iv2);
        lv_iv3 = headeView.findViewById(R.id.lv_iv3);


        // The load-more views use their own layout, but the loading, fail and end ids match the
        // ones the adapter looks up.
        hotListAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_index_load_more_hot;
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
        hotListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request is never forwarded: after 500 ms the adapter is marked complete and
                // ended, so reaching the bottom shows loading briefly and then the end view.
                recycler_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list posts it to the UI thread, so it needs no thread or activity
                        // of its own.
                        hotListAdapter.loadMoreComplete();
                        hotListAdapter.loadMoreEnd();
                    }
                }, 500);
            }
        });

        hotListAdapter.setCallBack(new HotListAdapter.callBack() {
            @Override
            public void share(Goods item) {
                goTo(ShareGoodsActivity.class, item.getId());
            }

            @Override
            public void showImg(Goods item) {
                PhotoPreviewIntent2 intent = new PhotoPreviewIntent2(getContext());
                // 设置要显示的照片
                intent.setCurrentItem(0);
                intent.setPhotoPaths(item.getGoodsImgs());
                startActivityForResult(intent, 1);
            }

            @Override
            public void info(Goods item) {
                goTo(GoodsInfoActivity.class, item.getId());
            }

            @Override
            public void shop(Goods item) {
                // The shop page is opened with the goods' userId, while share and info pass the
                // goods id.
                goTo(ShopInfoActivity.class,item.getUserId());
            }
        });

        // The share button is enabled only for one channel name; checkVersion repeats the same
        // test when the presenter calls back.
        if(Constant.channelName.equals(Constant.channel_no_hide)){
            if(hotListAdapter!=null){
                hotListAdapter.setShowShare(true);
            }
        }

        // The presenter answers through checkVersion() below.
        mPresenter.checkVersion();

        // The result arrives through setHots.
        mPresenter.getHotList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run when no presenter has been created yet, so the reload is guarded by the
        // null check.
        if (mPresenter != null) {
            mPresenter.getHotList();
        }
    }


    @Override
    public void setHots(final HotList list) {
        // Cleared in place because the adapter holds this list.
        goodses.clear();
        if (list.getGoodsVos() != null && list.getGoodsVos().size() > 0) {
            goodses.addAll(list.getGoodsVos());
            hotListAdapter.removeFooterView(empty_view);
        } else {
            // Removing before adding keeps a single empty footer across repeated empty results.
            hotListAdapter.removeFooterView(empty_view);
            hotListAdapter.addFooterView(empty_view);
        }
        hotListAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        // Ends the pull animation and resets the adapter's load-more state, like the refresh path
        // in the other list screen.
        hotListAdapter.loadMoreComplete();

        // With no shops the header is not touched and keeps whatever it showed before.
        if (list.getShopVoList() == null || list.getShopVoList().size()<=0)
            return;
        // Each slot block runs only when the list reaches its index. With two shops, slots 1 and 2
        // are refilled and slot 3 keeps its earlier content and listeners.
        if (list.getShopVoList().size() > 0) {

            setLevel(lv_iv1, list.getShopVoList().get(0));

            name_top1.setText(list.getShopVoList().get(0).getNickname());
            if (list.getShopVoList().get(0).isFollow()) {
                gz_top1.setText("已关注");
                gz_top1.setTextColor(Color.parseColor("#999999"));
                gz_top1.setBackgroundResource(R.drawable.bg_hot_gray);
            } else {
                gz_top1.setText("关注");
                gz_top1.setTextColor(Color.parseColor("#FFFFFF"));
                gz_top1.setBackgroundResource(R.drawable.bg_hot_white);
            }

            // A headImg starting with "http" is loaded as given. Anything else is treated as a
            // path and appended to a fixed image host, so "/a.png" becomes host + "/a.png".
            if(list.getShopVoList().get(0).getHeadImg().startsWith("http")){
                ImageLoadUtil.setCirlcleImage_Normals(getContext(), list.getShopVoList().get(0).getHeadImg(), iv_top1);
            }else{
                ImageLoadUtil.setCirlcleImage_Normals(getContext(), "https://img.shop.example"+list.getShopVoList().get(0).getHeadImg(), iv_top1);
            }


            // The listeners capture the final list parameter and are replaced on every setHots, so
            // a tap always acts on the latest response.
            gz_top1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a login the tap shows a toast and opens the login screen; no follow
                    // request is sent and selectShop is left as it was.
                    if (!MemberUtils.isLogin()) {
                        TToast("请先登录...");
                        goTo(LoginActivity.class);
                        return;
                    }
                    // The slot is recorded before the request because setFollows only receives the
                    // result, not which shop it was for.
                    selectShop = 1;
                    mPresenter.follow(list.getShopVoList().get(0).getId());

                }
            });

            name_top1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the name or the avatar opens the shop page with the shop's own id.
                    goTo(ShopInfoActivity.class,list.getShopVoList().get(0).getId());
                }
            });

            iv_top1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goTo(ShopInfoActivity.class,list.getShopVoList().get(0).getId());
                }
            });
        }

        // Same as slot 1, for list position 1.
        if (list.getShopVoList().size() > 1) {

            setLevel(lv_iv2, list.getShopVoList().get(1));

            name_top2.setText(list.getShopVoList().get(1).getNickname());
            if (list.getShopVoList().get(1).isFollow()) {
                gz_top2.setText("已关注");
                gz_top2.setTextColor(Color.parseColor("#999999"));
                gz_top2.setBackgroundResource(R.drawable.bg_hot_gray);
            } else {
                gz_top2.setText("关注");
                gz_top2.setTextColor(Color.parseColor("#FFFFFF"));
                gz_top2.setBackgroundResource(R.drawable.bg_hot_white);
            }

            if(list.getShopVoList().get(1).getHeadImg().startsWith("http")){
                ImageLoadUtil.setCirlcleImage_Normals(getContext(), list.getShopVoList().get(1).getHeadImg(), iv_top2);
            }else{
                ImageLoadUtil.setCirlcleImage_Normals(getContext(), "https://img.shop.example"+list.getShopVoList().get(1).getHeadImg(), iv_top2);
            }

            gz_top2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MemberUtils.isLogin()) {
                        TToast("请先登录...");
                        goTo(LoginActivity.class);
                        return;
                    }

                    // Marks slot 2 so that setFollows restyles gz_top2.
                    selectShop = 2;
                    mPresenter.follow(list.getShopVoList().get(1).getId());

                }
            });
            name_top2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goTo(ShopInfoActivity.class, list.getShopVoList().get(1).getId());
                }
            });

            iv_top2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goTo(ShopInfoActivity.class, list.getShopVoList().get(1).getId());
                }
            });
        }

        // Same as slot 1, for list position 2.
        if (list.getShopVoList().size() > 2) {

            setLevel(lv_iv3, list.getShopVoList().get(2));

            name_top3.setText(list.getShopVoList().get(2).getNickname());
            if (list.getShopVoList().get(2).isFollow()) {
                gz_top3.setText("已关注");
                gz_top3.setTextColor(Color.parseColor("#999999"));
                gz_top3.setBackgroundResource(R.drawable.bg_hot_gray);
            } else {
                gz_top3.setText("关注");
                gz_top3.setTextColor(Color.parseColor("#FFFFFF"));
                gz_top3.setBackgroundResource(R.drawable.bg_hot_white);
            }

            if(list.getShopVoList().get(2).getHeadImg().startsWith("http")){
                ImageLoadUtil.setCirlcleImage_Normals(getContext(), list.getShopVoList().get(2).getHeadImg(), iv_top3);
            }else{
                ImageLoadUtil.setCirlcleImage_Normals(getContext(), "https://img.shop.example"+list.getShopVoList().get(2).getHeadImg(), iv_top3);
            }


            gz_top3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MemberUtils.isLogin()) {
                        TToast("请先登录...");
                        goTo(LoginActivity.class);
                        return;
                    }

                    // Marks slot 3 so that setFollows restyles gz_top3.
                    selectShop = 3;
                    mPresenter.follow(list.getShopVoList().get(2).getId());

                }
            });
            name_top3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goTo(ShopInfoActivity.class, list.getShopVoList().get(2).getId());
                }
            });

            iv_top3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goTo(ShopInfoActivity.class, list.getShopVoList().get(2).getId());
                }
            });
        }

    }

    @Override
    public void checkVersion() {
        // Presenter callback for the version request made in initUI. It applies the same channel
        // check, so whichever runs enables sharing on that channel.
        if(Constant.channelName.equals(Constant.channel_no_hide)){
            if(hotListAdapter!=null){
                hotListAdapter.setShowShare(true);
            }
        }
    }

    @Override
    public void setFollows(Follows follows) {
        // The response flag alone picks the style: true gives the gray followed look, false the
        // white one, whatever the button showed before. The response message is shown as a toast
        // in both cases.
        if (follows.isFlag()) {
            if (selectShop == 1) {
                gz_top1.setText("已关注");
                gz_top1.setTextColor(Color.parseColor("#999999"));
                gz_top1.setBackgroundResource(R.drawable.bg_hot_gray);
            } else if (selectShop == 2) {
                gz_top2.setText("已关注");
                gz_top2.setTextColor(Color.parseColor("#999999"));
                gz_top2.setBackgroundResource(R.drawable.bg_hot_gray);
            } else if (selectShop == 3) {
                gz_top3.setText("已关注");
                gz_top3.setTextColor(Color.parseColor("#999999"));
                gz_top3.setBackgroundResource(R.drawable.bg_hot_gray);
            }
        } else {
            if (selectShop == 1) {
                gz_top1.setText("关注");
                gz_top1.setTextColor(Color.parseColor("#FFFFFF"));
                gz_top1.setBackgroundResource(R.drawable.bg_hot_white);
            } else if (selectShop == 2) {
                gz_top2.setText("关注");
                gz_top2.setTextColor(Color.parseColor("#FFFFFF"));
                gz_top2.setBackgroundResource(R.drawable.bg_hot_white);
            } else if (selectShop == 3) {
                gz_top3.setText("关注");
                gz_top3.setTextColor(Color.parseColor("#FFFFFF"));
                gz_top3.setBackgroundResource(R.drawable.bg_hot_white);
            }
        }
        TToast(follows.getMsg());
    }

    /**
     * Maps levelId "2" through "10" to badge drawables. Any other value, including null (the
     * literal's equals handles it), leaves the badge unchanged, so a reused slot keeps the earlier
     * shop's badge.
     */
    private void setLevel(FlowingLightView lv_iv, Member member) {
        if ("2".equals(member.getLevelId())) {
            lv_iv.setBackgroundResource(R.drawable.lv_hj);
        } else if ("3".equals(member.getLevelId())) {
            lv_iv.setBackgroundResource(R.drawable.lv_zs);
        } else if ("4".equals(member.getLevelId())) {
            lv_iv.setBackgroundResource(R.drawable.lv_zz);
        }else if ("5".equals(member.getLevelId())) {
            lv_iv.setBackgroundResource(R.drawable.lv_zz1);
        }else if ("6".equals(member.getLevelId())) {
            lv_iv.setBackgroundResource(R.drawable.lv_zz2);
        }else if ("7".equals(member.getLevelId())) {
            lv_iv.setBackgroundResource(R.drawable.lv_zz3);
        }else if ("8".equals(member.getLevelId())) {
            lv_iv.setBackgroundResource(R.drawable.lv_zz4);
        }else if ("9".equals(member.getLevelId())) {
            lv_iv.setBackgroundResource(R.drawable.lv_zz5);
        }else if ("10".equals(member.getLevelId())) {
            lv_iv.setBackgroundResource(R.drawable.lv_zz6);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment; the header is inflated separately from head_hot_list
        // in initUI.
        return R.layout.fragment_hot_list;
    }
}
