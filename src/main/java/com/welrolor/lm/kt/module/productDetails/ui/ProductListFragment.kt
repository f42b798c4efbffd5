/*
 * Shows a paged, refreshable list of one user's goods and reacts to EventBus events delivered on
 * the main thread. Every request goes through sendHttp, which uses isSearch and pathOrTxt to
 * choose between the shop listing, text search and image search. The view model's results return
 * as success or no-data events, and mCurrentPage decides whether they replace the list or are
 * appended to it. Text search starts a query straight away. Image search first fetches a token,
 * then uploads the image, then queries with the uploaded image. Refreshing, searching and picking
 * a category all restart at page one, while item clicks open detail, share or preview screens or
 * download images.
 */
package com.welrolor.lm.kt.module.productDetails.ui

import android.os.Bundle
import android.view.View
import com.alrano.photopicker.intent.PhotoPreviewIntent2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welrolor.lm.R
import com.welrolor.lm.constant.Constant
import com.welrolor.lm.kt.base.MySupperFragment
import com.welrolor.lm.kt.module.myAlbum.event.SearchEvent
import com.welrolor.lm.kt.module.productDetails.enums.ECommodityFragmentTag
import com.welrolor.lm.kt.module.productDetails.event.QiNiuEvent
import com.welrolor.lm.kt.module.productDetails.event.ShopGoodsListNoDataEvent
import com.welrolor.lm.kt.module.productDetails.event.ShopGoodsListSuccessEvent
import com.welrolor.lm.kt.module.productDetails.vm.ProductListViewModel
import com.welrolor.lm.kt.module.productDetails.widget.ProductListRv
import com.welrolor.lm.kt.utils.GsonUtils
import com.welrolor.lm.kt.utils.LogUtils
import com.welrolor.lm.kt.utils.ToastUtils
import com.welrolor.lm.utils.ImgDonwloads
import com.welrolor.lm.view.GoodsInfoActivity
import com.welrolor.lm.view.ShareGoodsActivity
import com.welrolor.lm.weigit.EmptyView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProductListFragment : MySupperFragment(R.layout.fragment_product_list) {

    companion object {
        /**
         * Builds the fragment with the user id and tag stored in its arguments. onCreate reads
         * both back with arguments!!, so creating the fragment any other way makes onCreate throw.
         */
        fun instance(uId: Int, tag: ECommodityFragmentTag): ProductListFragment {
            val instance = ProductListFragment()
            val bundle = Bundle()
            bundle.putInt(uIdKey, uId)
            bundle.putSerializable(key, tag)
            instance.arguments = bundle
            return instance
        }

        /**
         * These keys must match between instance and onCreate, or onCreate reads 0 and a failed
         * cast.
         */
        const val uIdKey = "USER_ID"
        const val key = "HTTP_TARGET"
    }

    private var userId = 0
    private lateinit var tag: ECommodityFragmentTag
    private var typeId = 0
    private val viewModel: ProductListViewModel by lazy { ProductListViewModel() }
    /**
     * Page 1 means results replace the list, and any higher page appends them. Load-more adds one
     * to it, and refresh, both searches and a category change set it back to 1.
     */
    private var mCurrentPage = 1
    private lateinit var emptyView: View


    private var isSearch = false
    /**
     * Holds the search text, or during image search first the local image path and then the
     * uploaded image value.
     */
    private var pathOrTxt = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments!!.getInt(uIdKey)
        tag = arguments!!.getSerializable(key) as ECommodityFragmentTag
    }

    override fun initUI() {
        requireView().findViewById<ProductListRv>(R.id.pl_rv).init()
        emptyView = EmptyView.getView(
            context,
            R.layout.empty_xc,
            R.drawable.empty_xc,
            "Ta没有上架商品呀",
            "去别家看看吧"
        )
        // Paging is driven by the list's own load-more listener, so the refresh layout's load-more
        // is turned off.
        requireView().findViewById<SmartRefreshLayout>(R.id.pl_refresh_view).setEnableLoadMore(false)
        if (Constant.channelName == Constant.channel_no_hide)
            requireView().findViewById<ProductListRv>(R.id.pl_rv).showTransmit()
    }

    override fun initData() {
        // The first load uses the default category 0 and page 1.
        sendHttp(userId)
    }

    //访问网络
    private fun sendHttp(id: Int, typeId: Int = 0, pageNo: Int = 1) {
        if (isSearch) {
            if (pathOrTxt.startsWith("http"))
                this.viewModel.imageSearchGoodsList(id, typeId, pathOrTxt, pageNo)
            else
                this.viewModel.textSearchGoodsList(id, typeId, pathOrTxt, pageNo)
        } else {
            this.viewModel.shopGoodsList(tag, id, typeId, pageNo)
        }
    }

    override fun initListener() {
        //刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.pl_refresh_view).setOnRefreshListener {
            mCurrentPage = 1
            // Refresh keeps the selected typeId and any active search and reloads from page 1.
            sendHttp(userId, typeId, mCurrentPage)
        }
        //加载更多
        requireView().findViewById<ProductListRv>(R.id.pl_rv).setOnLoadMoreListener {
            // The page is raised before the request, so the result events see page above 1 and
            // append to the list.
            mCurrentPage += 1
            sendHttp(userId, typeId, mCurrentPage)
        }
        //每个item点击的方法
        requireView().findViewById<ProductListRv>(R.id.pl_rv).setOnItemClick { goTo(GoodsInfoActivity::class.java, it.id) }
        //每个item下载按钮的点击事件
        requireView().findViewById<ProductListRv>(R.id.pl_rv).setDownloadClick { ImgDonwloads.donwloadImgs(requireActivity(), it.goodsImgs) }
        //每个item转发按钮的的点击事件
        requireView().findViewById<ProductListRv>(R.id.pl_rv).setForwardClick { goTo(ShareGoodsActivity::class.java, it.id) }
        //每个item logo的点击事件
        requireView().findViewById<ProductListRv>(R.id.pl_rv).setLogoClick {
            val intent = PhotoPreviewIntent2(activity)
            intent.setPhotoPaths(it.goodsImgs)
            startActivityForResult(intent, 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessEvent(data: ShopGoodsListSuccessEvent) {
        val body = data.body
        LogUtils.e(GsonUtils.toJson(body))
        // Removes an empty-state footer left from an earlier empty result before the new data is
        // shown.
        requireView().findViewById<ProductListRv>(R.id.pl_rv).removeFooterView(emptyView)
        if (mCurrentPage <= 1) {
            requireView().findViewById<ProductListRv>(R.id.pl_rv).setClearOrAddAll(body)
            requireView().findViewById<SmartRefreshLayout>(R.id.pl_refresh_view).finishRefresh()
        } else {
            requireView().findViewById<ProductListRv>(R.id.pl_rv).setAddAll(body)
            requireView().findViewById<ProductListRv>(R.id.pl_rv).loadMoreComplete()
        }
        if (isSearch) {
            // Search results of either kind close the search dialog through an event.
            eventPost(SearchEvent.CloseDialog())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoDataEvent(msg: ShopGoodsListNoDataEvent) {
        // An empty later page only ends load-more. An empty first page clears the list and shows
        // the empty footer, and the footer is removed first so it is never added twice.
        if (mCurrentPage > 1) {
            requireView().findViewById<ProductListRv>(R.id.pl_rv).loadMoreComplete()
            requireView().findViewById<ProductListRv>(R.id.pl_rv).loadMoreEnd()
        } else {
            requireView().findViewById<ProductListRv>(R.id.pl_rv).setClearOrAddAll(arrayListOf())
            requireView().findViewById<ProductListRv>(R.id.pl_rv).removeFooterView(emptyView)
            requireView().findViewById<ProductListRv>(R.id.pl_rv).setFooterView(emptyView)
            requireView().findViewById<SmartRefreshLayout>(R.id.pl_refresh_view).finishRefresh()
        }

        if (isSearch) {
            eventPost(SearchEvent.CloseDialog())
        }
    }

    /**
     * 搜索文字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchTextNotificationsEvent(data: SearchEvent.SearchTextNotifications) {
        pathOrTxt = data.txt
        isSearch = true
        mCurrentPage = 1
        sendHttp(userId, typeId, mCurrentPage)
    }

    /**
     * 搜索图片->获取token
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchImageNotificationsEvent(data: SearchEvent.SearchImageNotifications) {
        pathOrTxt = data.imgPath
        isSearch = false
        mCurrentPage = 1
        // Image search needs the upload first: token, then uploadImage, then onQiNiuImageSuccess
        // turns search mode on and sends the query; until then the shop listing is refreshed.
        viewModel.getQiNiuToken()
    }

    /**
     * 未获取到token
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQiNiuTokenNoData(msg: QiNiuEvent.NoData) {
        // Token failure ends the image search here, so uploadImage is never called.
        eventPost(SearchEvent.CloseDialog())
        ToastUtils.showShort("未获取到正确token无法开始图片上传任务")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQiNiuImageFail(msg: QiNiuEvent.ImageFail) {
        eventPost(SearchEvent.CloseDialog())
        ToastUtils.showShort("图片上传失败请稍后再试")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQiNiuTokenSuccess(data: QiNiuEvent.Success) {
        val token = data.token
        // pathOrTxt still holds the local image path set in onSearchImageNotificationsEvent, and
        // that path is what gets uploaded.
        viewModel.uploadImage(token, pathOrTxt)
    }

    /**
     * 图片上传完毕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQiNiuImageSuccess(data: QiNiuEvent.ImageSuccess) {
        // sendHttp runs the image search only when this value starts with "http". Any other value
        // is sent as a text search.
        pathOrTxt = data.image
        isSearch = true
        LogUtils.e(pathOrTxt)
        // The page is still 1 here, because onSearchImageNotificationsEvent reset it.
        sendHttp(userId, typeId, mCurrentPage)
    }

    /**
     * 选择类别后刷新
     */
    fun setTypeIdRenovateData(typeId: Int) {
        // The category is kept in the field so that later refresh and load-more requests reuse it.
        this.typeId = typeId
        mCurrentPage = 1
        this.sendHttp(userId, typeId, 1)
    }
}
