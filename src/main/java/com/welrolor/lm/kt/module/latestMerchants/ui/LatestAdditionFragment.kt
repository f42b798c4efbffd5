/*
 * Shows newly settled merchants in a pull-to-refresh list, and a tap on an item opens that shop's
 * page. Both initUI and pull-to-refresh ask the view model to load. Results come back as EventBus
 * events handled on the main thread, which stop the refresh spinner and then either fill the list
 * or show an empty-state footer.
 */
package com.welrolor.lm.kt.module.latestMerchants.ui

import android.view.View
import com.welrolor.lm.R
import com.welrolor.lm.kt.base.MySupperFragment
import com.welrolor.lm.kt.model.NewlySettledDto
import com.welrolor.lm.kt.model.event.DataResultEvent
import com.welrolor.lm.kt.model.event.NoDataResultEvent
import com.welrolor.lm.kt.module.latestMerchants.vm.LatestAdditionViewModel
import com.welrolor.lm.kt.module.productDetails.ShopInfoActivity
import com.welrolor.lm.weigit.EmptyView
import kotlinx.android.synthetic.main.fragment_latest_addition.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 最新入驻商家
 */
class LatestAdditionFragment : MySupperFragment(R.layout.fragment_latest_addition) {


    private val viewModel: LatestAdditionViewModel by lazy {
        LatestAdditionViewModel()
    }

    private lateinit var emptyView: View

    override fun initUI() {
        la_rv.init()
        // Only pull-to-refresh is enabled, since each request reloads the whole list.
        refresh_view.setEnableLoadMore(false)
        // Built once here and reused as the footer for every no-data result.
        emptyView = EmptyView.getView(
            context,
            R.layout.empty_xc,
            R.drawable.empty_xc, "没有最新商家敬请期待", ""
        )
        viewModel.newlySettled()
    }

    override fun initListener() {
        la_rv.setOnItemClick {
            goTo(ShopInfoActivity::class.java, it.id)
        }
        refresh_view.setOnRefreshListener {
            viewModel.newlySettled()
        }
    }


    companion object {
        fun instance(): LatestAdditionFragment {
            return LatestAdditionFragment()
        }
    }

    /**
     * EventBus matches subscribers by event class only, so any DataResultEvent posted on the
     * default bus reaches this method, whatever its type argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessEvent(data: DataResultEvent<List<NewlySettledDto>>) {
        val body = data.body
        refresh_view.finishRefresh()
        // Removes an empty-state footer left by an earlier no-data result before the data is
        // shown.
        la_rv.removeFooterView(emptyView)
        la_rv.setClearOrAddAll(body)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoDataEvent(msg: NoDataResultEvent) {
        refresh_view.finishRefresh()
        // Detached first so that repeated no-data results never attach the same footer twice.
        la_rv.removeFooterView(emptyView)
        la_rv.setFooterView(emptyView)
    }

}
