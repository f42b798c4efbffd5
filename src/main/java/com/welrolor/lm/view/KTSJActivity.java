/*
 * Lists ThinkUser records in a pull-to-refresh list with paging and shows the total count in
 * set_tv. initUI asks for the first page, refresh asks again for page 1, and the adapter's
 * load-more asks for the next page. The presenter answers through setMemberList, which replaces
 * members, and setMemberMoreList, which appends. members is the same list the adapter was built
 * with, so each reply edits it and then notifies the adapter.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.ShangJiaAdapter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.KTSJPresenter;
import com.welrolor.lm.contract.SYSJView;
import com.welrolor.lm.http.vo.ThinkUser;
import com.welrolor.lm.utils.StatusBarFontUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表
 */
public class KTSJActivity extends SuperActivity<KTSJPresenter> implements SYSJView {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refresh_view;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.set_tv)
    TextView set_tv;

    /**
     * 1-based page of the last request. Refresh sets it to 1 and each load-more adds 1.
     */
    private int mCurrentPage = 1;
    private ShangJiaAdapter shangJiaAdapter;
    private List<ThinkUser> members;

    @Override
    protected KTSJPresenter createPresenter() {
        return mPresenter = new KTSJPresenter(this);
    }

    @Override
    public void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }
        StatusBarFontUtil.setLightStatusBarColor(KTSJActivity.this);
        // 初始化
        members = new ArrayList<>();
        shangJiaAdapter = new ShangJiaAdapter(R.layout.item_admin_user, members);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(shangJiaAdapter);

        // Load-more on the refresh layout is turned off. Further pages come from the adapter's
        // load-more listener.
        refresh_view.setEnableLoadMore(false);
        //取第一页数据
        mPresenter.getData(1);
    }

    protected void afterCreate() {

    }

    protected int getLayoutId() {
        return R.layout.activity_ktsj;
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void initListener() {

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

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

        // Asks for the next page; for example, after the first page mCurrentPage goes from 1 to 2.
        shangJiaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage = mCurrentPage + 1;
                mPresenter.getDataMore(mCurrentPage);
            }
        });


        // Pull-to-refresh resets paging to page 1 so the reply goes through setMemberList and
        // replaces the list.
        refresh_view.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                mPresenter.getData(mCurrentPage);
            }
        });
    }

    @Override
    public void setMemberList(List<ThinkUser> mList, Integer totals) {

        // A null or empty reply leaves the list empty. The header shows the total, e.g. 12 gives
        // "所有商家（12)".
        members.clear();
        if (mList != null && mList.size() > 0)
            members.addAll(mList);
        shangJiaAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        shangJiaAdapter.loadMoreComplete();
        set_tv.setText("所有商家（" + totals + ")");
    }

    @Override
    public void setMemberMoreList(List<ThinkUser> mList) {
        // An empty page ends load-more so the adapter stops requesting. Otherwise the rows are
        // appended and the footer returns to idle.
        if (mList.size() == 0) {
            shangJiaAdapter.loadMoreComplete();
            shangJiaAdapter.loadMoreEnd();
        } else {
            members.addAll(mList);
            shangJiaAdapter.notifyDataSetChanged();
            shangJiaAdapter.loadMoreComplete();
        }
    }
}
