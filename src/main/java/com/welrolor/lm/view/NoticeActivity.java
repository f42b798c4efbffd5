/*
 * Shows a paged list of Notice items: initUI loads the first page, pull-to-refresh reloads it, and
 * reaching the end asks NoticePresenter for the next page. setNotice replaces the list and
 * setNoticeMore appends to it, both working on the notices list the adapter displays. mCurrentPage
 * tracks the last page requested; a refresh resets it to 1 and each load-more request increments
 * it before asking. initUI has to run before initListener, which dereferences noticeAdapter.
 */
package com.welrolor.lm.view;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welrolor.lm.R;
import com.welrolor.lm.adapter.NoticeAdapter;
import com.welrolor.lm.base.SuperActivity;
import com.welrolor.lm.contract.NoticePresenter;
import com.welrolor.lm.contract.NoticeView;
import com.welrolor.lm.http.vo.Notice;
import com.welrolor.lm.utils.StatusBarFontUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends SuperActivity<NoticePresenter> implements NoticeView {

    RecyclerView recycler_view;
    SmartRefreshLayout refresh_view;
    ImageView back_iv;

    private NoticeAdapter noticeAdapter;
    private List<Notice> notices;
    /**
     * Page number of the last request; page 1 is fetched by getNotic, which takes no page
     * argument.
     */
    private int mCurrentPage = 1;

    @Override
    protected NoticePresenter createPresenter() {
        return mPresenter = new NoticePresenter(this);
    }

    @Override
    protected void initListener() {

        noticeAdapter.setLoadMoreView(new LoadMoreView() {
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
        noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so the first load-more after a refresh asks for
                // page 2, the next for page 3.
                mCurrentPage++;
                mPresenter.getNoticMore(mCurrentPage);
            }
        });

        refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting here makes later load-more requests count from page 2 again after the
                // refresh.
                mCurrentPage = 1;
                mPresenter.getNotic();
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected View getStatusBar() {
        return findViewById(R.id.status_bar);
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    public void initUI() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentStatusBar();
        }

        StatusBarFontUtil.setLightStatusBarColor(this);
        notices = new ArrayList<>();
        noticeAdapter =  new NoticeAdapter(R.layout.item_notice, notices);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(noticeAdapter);
        // The refresh layout's footer loading is off; paging is driven by the adapter's load-more
        // listener instead.
        refresh_view.setEnableLoadMore(false);
        mPresenter.getNotic();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void setNotice(List<Notice> notices) {
        this.notices.clear();
        // A null or empty first page leaves an empty list; loadMoreComplete lets the adapter
        // accept another load-more request.
        if (notices != null && notices.size() > 0) {
            this.notices.addAll(notices);
        }
        noticeAdapter.notifyDataSetChanged();
        refresh_view.finishRefresh();
        noticeAdapter.loadMoreComplete();
    }

    @Override
    public void setNoticeMore(List<Notice> notices) {
        // notices must not be null here, unlike in setNotice; an empty page calls loadMoreEnd,
        // after which the adapter stops asking for more pages.
        if (notices.size() == 0) {
            noticeAdapter.loadMoreComplete();
            noticeAdapter.loadMoreEnd();
        } else {
            // Appending keeps earlier pages in place: a list of 10 items plus a page of 10 shows
            // 20.
            this.notices.addAll(notices);
            noticeAdapter.notifyDataSetChanged();
            noticeAdapter.loadMoreComplete();
        }
    }
}
