/*
 * Shows a paged list of ThinkUser entries with pull-to-refresh, load-more, and a total count in
 * the header. initUI builds an empty list shared with ShangJiaAdapter and asks the presenter for
 * page 1. Refresh resets paging to page 1 and calls getData; load-more raises mCurrentPage and
 * calls getDataMore. The presenter reports back through setMemberList, which replaces the list,
 * and setMemberMoreList, which appends to it or marks the end.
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
import com.welrolor.lm.contract.SYSJPresenter;
import com.welrolor.lm.contract.SYSJView;
import com.welrolor.lm.http.vo.ThinkUser;
import com.welrolor.lm.utils.StatusBarFontUtil;

import java.util.ArrayList;
import java.util.List;

public class SYSJActivity extends SuperActivity<SYSJPresenter> implements SYSJView {

    /**
     * This is the same list object the adapter displays. It is only assigned in initUI and
     * afterwards changed in place, so a notifyDataSetChanged call is enough for the adapter to
     * show the changes.
     */
    private List<ThinkUser> members;
    private ShangJiaAdapter shangJiaAdapter;

    SmartRefreshLayout refresh_view;
    RecyclerView recycler_view;
    ImageView back_iv;
    TextView set_tv;

    /**
     * Last page requested. It starts at 1, refresh resets it to 1, and load-more raises it before
     * each request.
     */
    private int mCurrentPage = 1;


    @Override
    protected SYSJPresenter createPresenter() {
        mPresenter = new SYSJPresenter(this);
        return mPresenter;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sysj;
    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(this);
        members = new ArrayList<>();
        shangJiaAdapter = new ShangJiaAdapter(R.layout.item_admin_user,members);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(shangJiaAdapter);
        // Turns off the refresh layout's own load-more. Paging comes only from the adapter's
        // load-more listener.
        refresh_view.setEnableLoadMore(false);
        // Requests page 1, the same call that refresh makes.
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

        // Custom footer layout. The three ids name the child views shown while loading, after a
        // failure, and at the end.
        shangJiaAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_index_load_more;
            }
            @Override protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }
            @Override protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }
            @Override protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
        shangJiaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so after pages 1 and 2 have loaded the
                // next call asks for page 3.
                mCurrentPage=mCurrentPage+1;
                mPresenter.getDataMore(mCurrentPage);
            }
        });

        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 means the next load-more asks for page 2.
                mCurrentPage=1;
                mPresenter.getData(mCurrentPage);
            }
        });
    }


    @Override
    public void setMemberList(List<ThinkUser> memberList,Integer totals) {
        // Clearing first makes a refresh replace the list instead of appending. A null or empty
        // result leaves the list empty.
        members.clear();
        if (memberList!=null && memberList.size()>0){
            members.addAll(memberList);
        }
        shangJiaAdapter.notifyDataSetChanged();
        // Ends the pull-refresh animation and any pending load-more, since either kind of request
        // can end here.
        refresh_view.finishRefresh();
        shangJiaAdapter.loadMoreComplete();
        // totals is concatenated as is, so a null Integer shows the word null inside the brackets.
        set_tv.setText("所有商家（"+totals+")");
    }

    @Override
    public void setMemberMoreList(List<ThinkUser> memberList) {
        // memberList must not be null, because size() is called on it directly. An empty page
        // marks the end, and loadMoreEnd then shows the end view instead of loading further.
        if (memberList.size() ==0){
            shangJiaAdapter.loadMoreComplete();
            shangJiaAdapter.loadMoreEnd();
        }else{
            members.addAll(memberList);
            shangJiaAdapter.notifyDataSetChanged();
            shangJiaAdapter.loadMoreComplete();
        }
    }
}
