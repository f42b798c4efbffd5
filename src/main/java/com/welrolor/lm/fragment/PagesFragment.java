/*
 * Shows a category's home page: a header with a banner carousel, a scrolling strip of newly
 * settled members and a check-in button, above a four-column grid of members. The presenter
 * fetches data and calls back the set methods. Cached JSON from ACache is shown first in initUI,
 * and the network is queried on the first onResume only. Fetched lists are written back to the
 * cache only while the isNeedUpdateCache flag is on. Member pages hold 36 items: refresh reloads
 * page 1, and the adapter's load-more appends later pages.
 */
package com.welrolor.lm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.MemberAdapter;
import com.welrolor.lm.app.WelroLor;
import com.welrolor.lm.base.SuperFragment;
import com.welrolor.lm.contract.IndexPagesPresenter;
import com.welrolor.lm.contract.IndexPagesView;
import com.welrolor.lm.http.vo.Banner;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.kt.module.latestMerchants.LatestMerchantsActivity;
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity;
import com.welrolor.lm.utils.ACache;
import com.welrolor.lm.utils.ImageLoadUtil;
import com.welrolor.lm.utils.MemberUtils;
import com.welrolor.lm.view.CheckInActivity;
import com.welrolor.lm.view.LoginActivity;
import com.welrolor.lm.view.SearchResultActivity;
import com.welrolor.lm.weigit.Marquee;
import com.welrolor.lm.weigit.MarqueeView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PagesFragment extends SuperFragment<IndexPagesPresenter> implements IndexPagesView {

    private MemberAdapter memberAdapter;
    /**
     * Filled by setImgListAndgetToken; setToken only ever reads the first image.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private View headView;
    RecyclerView recycler_view;
    SmartRefreshLayout refresh_view;
    /**
     * One-based page index: refresh sets it back to 1, and load-more raises it before each
     * request.
     */
    private int mCurrentPage = 1;
    private MZBannerView mzBanner;
    /**
     * Keeps the banners last shown so that a clicked page index maps back to its Banner; it is
     * replaced with an empty list in initUI.
     */
    List<Banner> bannerList = null;
    List<Marquee> marquees = new ArrayList<>();
    MarqueeView marqueeView;
    private TextView sqrz_iv;

    @Override
    protected IndexPagesPresenter createPresenter() {
        // Stores the presenter in mPresenter as well as returning it.
        return mPresenter = new IndexPagesPresenter(this);
    }

    /**
     * putInt unboxes createId, so a null createId throws NullPointerException; initUI reads "cid"
     * back as categoryId.
     */
    public static PagesFragment newInstance(Integer createId, String name) {
        PagesFragment fragment = new PagesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", createId);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pages;
    }

    /**
     * Network loading runs on the first onResume only; after that, new data comes only from
     * pull-to-refresh or load-more.
     */
    private boolean isHasLoad = false;//标记是否已经加载过

    @Override
    public void onResume() {
        super.onResume();
        if (!isHasLoad) {
            isHasLoad = true;
            mPresenter.getBanner();
            mPresenter.getNewlySettled();
            mPresenter.getMember(categoryId, mCurrentPage, 36);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    public void initUI() {
        // The "isNeedUpdateCache" entry is stored for 259200 seconds (three days). While it is
        // present, fetched lists are not cached. Once it is gone, this instance turns caching on
        // and stores the entry again.
        mCache = ACache.get(WelroLor.getAppContext());
        if(mCache.getAsString("isNeedUpdateCache")!=null){
            this.isNeedUpdateCache = false;
        }else{
            this.isNeedUpdateCache = true;
            mCache.put("isNeedUpdateCache","isNeedUpdateCache",259200);
        }
        headView = View.inflate(context, R.layout.index_head, null);
        sqrz_iv = headView.findViewById(R.id.sqrz_iv);
        marqueeView = headView.findViewById(R.id.marqueeView);
        mzBanner = headView.findViewById(R.id.mzBanner);
        mzBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
        mzBanner.setIndicatorPadding(0, 0, 40, 0);
        // Must be set before getCache and onResume, because the cache key and the member requests
        // both use it.
        categoryId = getArguments().getInt("cid");
        bannerList = new ArrayList<>();
        members = new ArrayList<>();
        memberAdapter = new MemberAdapter(R.layout.item_member_index, members);
        memberAdapter.addHeaderView(headView);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        // The grid has 4 columns and only the last adapter position spans all of them. With the
        // header, 36 members and a load-more view there are 38 items, so position 37 fills a row
        // and every other position takes one column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 1;
                } else {
                    if (position == recycler_view.getAdapter().getItemCount() - 1) {
                        return 4;
                    } else {
                        return 1;
                    }
                }
            }
        });
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(memberAdapter);
        // Turns off SmartRefreshLayout's own load-more, so paging runs only through the adapter's
        // load-more listener.
        refresh_view.setEnableLoadMore(false);
        // Shows cached lists right away, before any network response arrives.
        getCache();
    }

    private ACache mCache ;
    /**
     * Parses each cached JSON string with Gson and applies it only when it is non-empty. Member
     * lists are cached per category, so category 5 reads "memberList5".
     */
    private void getCache(){
        String newlySettled = mCache.getAsString("newlySettled");
        if(newlySettled!=null){
            List<Member> members = new Gson().fromJson(newlySettled, new TypeToken<List<Member>>() {}.getType());
            if(members!=null&&members.size()>0){
                setNewlySettled(members);
            }
        }
        String memberList = mCache.getAsString("memberList"+categoryId);
        if(memberList!=null){
            List<Member> members = new Gson().fromJson(memberList, new TypeToken<List<Member>>() {}.getType());
            if(members!=null&&members.size()>0){
                setMemberList(members);
            }
        }
    }

    /**
     * MZBannerView builds one holder per page through the creator passed in setBanner; onBind
     * loads the page's image URL into the view made by createView.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_index, null, false);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            ImageLoadUtil.setRoundImage(context,data,6,mImageView);
        }
    }

    /**
     * Opens ShopInfoActivity with the banner's id.
     */
    public void jumpBanner(Banner banner) {
        goTo(ShopInfoActivity.class, banner.getId());
    }


    private List<Member> members;
    private Integer categoryId;//分类ID

    @Override
    public void setBanner(final List<Banner> banner) {
        // Skips the update once the fragment is detached from its activity.
        if(getActivity()==null){
            return;
        }
        bannerList.clear();
        // Copies the banners so the click listener can look them up by page index.
        bannerList.addAll(banner);
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < banner.size(); i++) {
            imgs.add(banner.get(i).getCoverImg());
        }mzBanner.setPages(imgs, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                jumpBanner(bannerList.get(i));
            }
        });
        // The carousel is started only when there is at least one page.
        if(banner!=null&&banner.size()>=1){
            mzBanner.start();
        }
    }

    private boolean isNeedUpdateCache;
    @Override
    public void setNewlySettled(List<Member> memberList) {
        // The marquee list is rebuilt from scratch, so a second call replaces the entries rather
        // than adding to them.
        marquees.clear();
        for(Member e:memberList){
            Marquee marquee = new Marquee();
            marquee.setId(e.getId());
            marquee.setImgUrl(e.getHeadImg());
            marquee.setTitle(e.getNickname());
            marquee.setTime(e.getCreateTime());
            marquees.add(marquee);
        }
        marqueeView.setImage(true);
        marqueeView.startWithList(marquees);
        // The list is written only when caching is on and the list is non-empty, so an empty
        // response never overwrites a cached list.
        if(isNeedUpdateCache){
            if(memberList!=null&&memberList.size()>0){
                mCache.put("newlySettled",new Gson().toJson(memberList));
            }
        }

    }

    @Override
    protected void initListener() {
        // Uses memberAdapter, sqrz_iv, mzBanner and marqueeView, so initUI must have run first.
        memberAdapter.setLoadMoreView(new LoadMoreView() {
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

        memberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The first load-more after a fresh load asks for page 2.
                mCurrentPage++;
                mPresenter.getMemberMore(categoryId, mCurrentPage, 36);
            }
        });
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads the banners and page 1 of members, but not the newly settled
                // strip.
                mCurrentPage = 1;
                mPresenter.getBanner();
                mPresenter.getMember(categoryId, mCurrentPage, 36);
            }
        });
        // Sets the same handler as setBanner, so clicks work even before any banners have loaded.
        mzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                jumpBanner(bannerList.get(i));
            }
        });
        memberAdapter.setCallBack(new MemberAdapter.callBack() {
            @Override
            public void action(Member member) {
                goTo(ShopInfoActivity.class, member.getId());
            }
        });
        sqrz_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in see a toast and go to login instead of check-in.
                if(MemberUtils.isLogin()) {
                    goTo(CheckInActivity.class);
                }else{
                    TToast("请先登录");
                    goTo(LoginActivity.class);
                }
            }
        });
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View textView) {
                goTo(LatestMerchantsActivity.class);
            }
        });
    }

    @Override
    public void setMemberList(List<Member> memberList) {
        // Replaces the whole grid: a null or empty list clears it. Ends both the refresh and
        // load-more states.
        members.clear();
        if (memberList != null && memberList.size() > 0) {
            members.addAll(memberList);
        }
        memberAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        memberAdapter.loadMoreComplete();
        if(isNeedUpdateCache){
            if(memberList!=null&&memberList.size()>0){
                mCache.put("memberList"+categoryId,new Gson().toJson(memberList));
            }
        }

    }

    @Override
    public void setMemberMore(List<Member> memberMore) {
        // An empty page marks the end of load-more; any other page is appended after the current
        // members.
        if (memberMore.size() == 0) {
            memberAdapter.loadMoreComplete();
            memberAdapter.loadMoreEnd();
        } else {
            members.addAll(memberMore);
            memberAdapter.notifyDataSetChanged();
            memberAdapter.loadMoreComplete();
        }
    }

    public void setImgListAndgetToken(ArrayList<String> imgs) {
        imgList.clear();
        imgList.addAll(imgs);
        // A token is requested only when there is at least one image.
        if (imgList.size() > 0) {
            mPresenter.getToken();
        }
    }

    @Override
    public void setToken(final String token) {
        // Waits 300 ms on the current thread's Looper, then opens SearchResultActivity with the
        // first image and the token.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = SearchResultActivity.setData("", 0, 0, imgList.get(0), token);
                goToBundle(SearchResultActivity.class, bundle);
            }
        }, 300);
    }
}
