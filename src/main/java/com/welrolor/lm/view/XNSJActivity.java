/*
 * Shows a paged list of ThinkUser entries from XNSJPresenter in a RecyclerView through
 * ShangJiaAdapter. getData loads a first page, and its result arrives in setMemberList, which
 * replaces the list and shows the total in set_tv. The adapter's load-more callback raises
 * mCurrentPage and calls getDataMore, whose result arrives in setMemberMoreList and is appended.
 * Pull-to-refresh and onResume both set mCurrentPage back to 1 and reload the first page; add_tv
 * opens AddXNSJActivity.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.ShangJiaAdapter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.SYSJView;
import com.welrolor.lm.contract.XNSJPresenter;
import com.welrolor.lm.http.vo.ThinkUser;
import com.welrolor.lm.utils.StatusBarFontUtil;

import java.util.ArrayList;
import java.util.List;

public class XNSJActivity extends SuperActivity<XNSJPresenter> implements SYSJView {


    ImageView back_iv;
    TextView set_tv;
    RecyclerView recycler_view;
    SmartRefreshLayout refresh_view;
    /**
     * Backing list shared with shangJiaAdapter. It is assigned only in initUI and afterwards
     * changed in place, with the adapter notified after each change.
     */
    private List<ThinkUser> members;
    private ShangJiaAdapter shangJiaAdapter;
    /**
     * Page of the latest request. It starts at 1, and each load-more adds 1 before asking, so two
     * load-mores request pages 2 and 3. Refresh and onResume set it back to 1.
     */
    private int mCurrentPage=1;
    TextView add_tv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_xnsj;
    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        members=new ArrayList<>();
        shangJiaAdapter=new ShangJiaAdapter(R.layout.item_admin_user,members);

        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(shangJiaAdapter);
        // Turns off the refresh layout's own load-more; paging runs only through the adapter's
        // load-more listener set in initListener.
        refresh_view.setEnableLoadMore(false);



        // initUI asks for page 1 here, and onResume asks for page 1 as well.
        mPresenter.getData(1);
    }

    @Override
    protected void initListener() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Custom footer for the adapter's load-more states. The loading, failed and end states
        // each map to a view inside view_index_load_more.
        shangJiaAdapter.setLoadMoreView(new LoadMoreView() {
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
        shangJiaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage++;
                mPresenter.getDataMore(mCurrentPage);
            }
        });
        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentPage=1;
                mPresenter.getData(mCurrentPage);
            }
        });
        add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(AddXNSJActivity.class);

            }
        });
    }

    @Override
    public void setMemberList(List<ThinkUser> memberList, Integer totals) {
        members.clear();
        // A null or empty page leaves the list empty instead of throwing.
        if(memberList!=null&&memberList.size()>0){

            members.addAll(memberList);
        }
        shangJiaAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        // Ends both the pull-to-refresh and any load-more in progress, because a first page can
        // answer either of them.
        shangJiaAdapter.loadMoreComplete();
        // totals is joined into the text as it is, so a null Integer shows as "null".
        set_tv.setText("所有商家（"+totals+")");
    }

    @Override
    public void setMemberMoreList(List<ThinkUser> memberList) {
        // An empty page marks the end: the footer switches to its end view and stops asking for
        // more. mCurrentPage keeps the number of the page that came back empty. A non-empty page
        // is appended.
        if(memberList.size()==0){
            shangJiaAdapter.loadMoreComplete();
            shangJiaAdapter.loadMoreEnd();
        }else{
            members.addAll(memberList);
            shangJiaAdapter.notifyDataSetChanged();
            shangJiaAdapter.loadMoreComplete();
        }

    }

    @Override
    protected XNSJPresenter createPresenter() {
        // Stores the new presenter in mPresenter as well as returning it.
        return mPresenter=new XNSJPresenter(this);
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    public void onResume() {
        super.onResume();

            // Reloads page 1 each time the screen comes back, for example from AddXNSJActivity, so
            // a new entry shows up, and paging starts again from there.
            mCurrentPage=1;
            mPresenter.getData(1);

    }


}
