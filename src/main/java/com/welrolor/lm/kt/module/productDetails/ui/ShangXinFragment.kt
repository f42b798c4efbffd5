/*
 * Shows one user's product list, fetched page by page through the view model and filled in by the
 * two @Subscribe handlers, which run on the main thread when a ShangXinSuccessEvent or
 * ShangXinNoDataEvent arrives. The factory packs the user id and tag into the arguments, and
 * onCreate reads them back. Every request goes through sendHttp: the first load, pull-to-refresh,
 * load-more, and setTypeIdRenovateData called from other pages. mCurrentPage is shared state:
 * request paths set or bump it before sending, and the handlers read it to choose between
 * replacing and appending, or between the empty footer and ending load-more.
 */
package com.welrolor.lm.kt.module.productDetails.ui

import android.os.Bundle
import android.view.View
import com.alrano.photopicker.intent.PhotoPreviewIntent2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welrolor.lm.R
import com.welrolor.lm.constant.Constant
import com.welrolor.lm.kt.base.MySupperFragment
import com.welrolor.lm.kt.module.productDetails.enums.ECommodityFragmentTag
import com.welrolor.lm.kt.module.productDetails.event.ShangXinNoDataEvent
import com.welrolor.lm.kt.module.productDetails.event.ShangXinSuccessEvent
import com.welrolor.lm.kt.module.productDetails.vm.ProductListViewModel
import com.welrolor.lm.kt.module.productDetails.widget.ProductListRv
import com.welrolor.lm.kt.utils.LogUtils
import com.welrolor.lm.utils.ImgDonwloads
import com.welrolor.lm.view.GoodsInfoActivity
import com.welrolor.lm.view.ShareGoodsActivity
import com.welrolor.lm.weigit.EmptyView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 上新的fragment
 */
class ShangXinFragment : MySupperFragment(R.layout.fragment_product_list) {


    /**
     * Built with its constructor on first access, which is the first sendHttp call from initData.
     */
    private val viewModel by lazy { ProductListViewModel() }

    private var userId: Int = 0
    /**
     * Read from the arguments in onCreate and passed with every request, so it must be set before
     * any call to sendHttp.
     */
    private lateinit var tag: ECommodityFragmentTag
    private var typeId = 0

    //  用於空佈局  ↓
    private lateinit var emptyView: View
    /**
     * Page currently requested; 1 is the first page, and both event handlers compare against 1.
     */
    private var mCurrentPage = 1

    companion object {
        const val key = "HTTP_TARGET"
        const val uIdKey = "USER_ID"

        /**
         * Use this factory: onCreate forces the arguments non-null and casts the tag, so a
         * fragment created without them throws.
         */
        fun instance(uId: Int, tag: ECommodityFragmentTag): ShangXinFragment {
            val mFragment = ShangXinFragment()
            val args = Bundle()
            args.putInt(uIdKey, uId)
            args.putSerializable(key, tag)
            mFragment.arguments = args
            return mFragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments!!
        userId = args.getInt(uIdKey)
        tag = args.getSerializable(key) as ECommodityFragmentTag
    }


    override fun initUI() {
        view!!.findViewById<ProductListRv>(R.id.pl_rv).init()
        emptyView = EmptyView.getView(context, R.layout.empty_xc, R.drawable.empty_xc, "Ta没有上架商品呀", "去别家看看吧")
        // The refresh layout's own load-more is switched off; paging is driven by the list's
        // listener set in initListener.
        view!!.findViewById<SmartRefreshLayout>(R.id.pl_refresh_view).setEnableLoadMore(false)     // 關閉上拉加載
        //  指定渠道下展示 转发
        if (Constant.channelName == Constant.channel_no_hide) {
            view!!.findViewById<ProductListRv>(R.id.pl_rv).showTransmit()
        }
    }


    override fun initData() {
        sendHttp(userId)
    }


    private fun sendHttp(uId: Int, typeId: Int = 0, pageNo: Int = 1) {
        viewModel.shopGoodsList(tag, uId, typeId, pageNo)
    }


    override fun initListener() {

        view!!.findViewById<SmartRefreshLayout>(R.id.pl_refresh_view).setOnRefreshListener {
            mCurrentPage = 1
            // Refresh reloads page 1 with whatever type was last set by setTypeIdRenovateData, not
            // the default 0.
            sendHttp(userId, typeId, mCurrentPage)
        }
        view!!.findViewById<ProductListRv>(R.id.pl_rv).setOnLoadMoreListener {
            // The counter is bumped before the request, so the first load-more asks for page 2 and
            // the success handler then appends.
            mCurrentPage++
            sendHttp(userId, typeId, mCurrentPage)
        }
        view!!.findViewById<ProductListRv>(R.id.pl_rv).setOnItemClick { goTo(GoodsInfoActivity::class.java, it.id) }
        view!!.findViewById<ProductListRv>(R.id.pl_rv).setDownloadClick {
            ImgDonwloads.donwloadImgs(requireActivity(), it.goodsImgs)
        }
        view!!.findViewById<ProductListRv>(R.id.pl_rv).setForwardClick { goTo(ShareGoodsActivity::class.java, it.id) }
        view!!.findViewById<ProductListRv>(R.id.pl_rv).setLogoClick {
            val intent = PhotoPreviewIntent2(activity)
            intent.setPhotoPaths(it.goodsImgs)
            startActivityForResult(intent, 1)
        }
    }


    /**
     *   EventBus - 获取成功返回的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessEvent(data: ShangXinSuccessEvent) {
        val body = data.body
        LogUtils.e("$tag = success")
        // Drops any empty footer left by an earlier no-data event before showing results.
        view!!.findViewById<ProductListRv>(R.id.pl_rv).removeFooterView(emptyView)     // 清空
        // Example: after a refresh mCurrentPage is 1, so the list is replaced; after one load-more
        // it is 2, so rows are appended.
        if (mCurrentPage <= 1) {
            view!!.findViewById<ProductListRv>(R.id.pl_rv).setClearOrAddAll(body)
            view!!.findViewById<SmartRefreshLayout>(R.id.pl_refresh_view).finishRefresh()
        } else {
            view!!.findViewById<ProductListRv>(R.id.pl_rv).setAddAll(body)
            view!!.findViewById<ProductListRv>(R.id.pl_rv).loadMoreComplete()
        }
    }

    /**
     *  EventBus - 沒有數據  終點事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoDataEvent(msg: ShangXinNoDataEvent) {
        //  非第一頁 - 結束加載更多
        if (mCurrentPage > 1) {
            // A later page with no data marks load-more finished and at its end.
            view!!.findViewById<ProductListRv>(R.id.pl_rv).loadMoreComplete()
            view!!.findViewById<ProductListRv>(R.id.pl_rv).loadMoreEnd()
        } else {
            //  第一頁無數據 - 加空佈局
            view!!.findViewById<ProductListRv>(R.id.pl_rv).removeFooterView(emptyView)
            view!!.findViewById<ProductListRv>(R.id.pl_rv).setFooterView(emptyView)
            view!!.findViewById<SmartRefreshLayout>(R.id.pl_refresh_view).finishRefresh()
        }
    }


    /**
     * ***************↓↓↓↓**  供其他頁面調用的接口 **↓↓↓↓********************
     */

    //  根據  類型id 重新獲取
    fun setTypeIdRenovateData(typeId: Int) {
        // Stored so later refresh and load-more requests keep this type; the page restarts at 1,
        // so the result replaces the list.
        this.typeId = typeId
        mCurrentPage = 1
        sendHttp(userId, typeId, mCurrentPage)
    }

}
