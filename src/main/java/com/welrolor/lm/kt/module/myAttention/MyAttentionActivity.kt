/*
 * Shows the list of entries the user follows, page by page, with pull-to-refresh, load-more and an
 * empty state. Requests go through MyAttentionViewModel, and the results come back as EventBus
 * events handled on the main thread. mCurrentPage is the state they share: resume and refresh set
 * it to 1, load-more increments it, and each handler reads it when a result arrives to choose
 * between replacing the list and appending to it.
 */
package com.welrolor.lm.kt.module.myAttention

import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.TextView
import com.welrolor.lm.R
import com.welrolor.lm.kt.base.MySuperActivity
import com.welrolor.lm.kt.model.FansDto
import com.welrolor.lm.kt.model.event.DataResultEvent
import com.welrolor.lm.kt.model.event.NoDataResultEvent
import com.welrolor.lm.kt.module.myAttention.vm.MyAttentionViewModel
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity
import com.welrolor.lm.view.SearchActivity
import com.welrolor.lm.weigit.EmptyView
import kotlinx.android.synthetic.main.activity_my_attention.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAttentionActivity : MySuperActivity(R.layout.activity_my_attention) {
    /**
     * The handlers assume this still holds the page that was requested when its result arrives.
     */
    private var mCurrentPage = 1

    /**
     * Built on first use and then reused as a list footer.
     */
    private val emptyView: View by lazy { EmptyView.getView(context, R.layout.empty_gz, R.drawable.dt_gz, "还没有关注过任何人哦", "快去关注一个吧") }
    private val viewModel: MyAttentionViewModel by lazy { MyAttentionViewModel() }

    /**
     * Reloads from page 1 on every resume, including the first display.
     */
    override fun onResume() {
        super.onResume()
        mCurrentPage = 1
        viewModel.getAttentionPage(mCurrentPage)
    }

    override fun initUI() {
        initToolbar()
        gz_recycler_view.init()
        // Paging runs through the recycler view's own load-more listener, not the refresh layout.
        gz_refresh_view.setEnableLoadMore(false)
    }

    override fun initListener() {
        sousuo_rl.setOnClickListener { goTo(SearchActivity::class.java) }
        gz_refresh_view.setOnRefreshListener {
            mCurrentPage = 1
            viewModel.getAttentionPage(mCurrentPage)
        }
        gz_recycler_view.setOnLoadMoreListener {
            // Incremented before the request, so the first load-more asks for page 2.
            mCurrentPage++
            viewModel.getAttentionPage(mCurrentPage)
        }
        gz_recycler_view.setOnItemClick {
            goTo(ShopInfoActivity::class.java, it.id)
        }
    }

    private fun initToolbar() {
        include_top_bar.findViewById<TextView>(R.id.toolbar_tv_title).text = getString(R.string.txt_my_attention)
        include_top_bar.findViewById<AppCompatImageView>(R.id.toolbar_iv_back).setOnClickListener { finish() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionPageSuccessEvent(data: DataResultEvent<List<FansDto>>) {
        val body = data.body
        // Dropped on every data result so that an earlier empty state does not stay below the new
        // rows.
        gz_recycler_view.removeFooterView(emptyView)
        if (mCurrentPage <= 1) {
            gz_recycler_view.setClearOrAddAll(body)
            gz_refresh_view.finishRefresh()
        } else {
            gz_recycler_view.setAddAll(body)
            gz_recycler_view.loadMoreComplete()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionPageSuccessNoDataEvent(msg: NoDataResultEvent) {
        // An empty result on a later page only ends paging. On page 1 it shows the empty footer,
        // which is removed first so it is never added twice.
        if (mCurrentPage > 1) {
            gz_recycler_view.loadMoreComplete()
            gz_recycler_view.loadMoreEnd()
        } else {
            gz_recycler_view.removeFooterView(emptyView)
            gz_recycler_view.setFooterView(emptyView)
            gz_refresh_view.finishRefresh()
        }
    }

}
