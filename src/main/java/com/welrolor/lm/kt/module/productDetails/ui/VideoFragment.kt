/*
 * Shows one user's videos in a VideoRv, filled from three fixed entries built in initData rather
 * than from a request. The user id comes in through the arguments and is read in onCreate.
 * Load-more is switched off, and pull-to-refresh only closes its indicator.
 */
package com.welrolor.lm.kt.module.productDetails.ui

import android.os.Bundle
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.welrolor.lm.R
import com.welrolor.lm.kt.base.MySupperFragment
import com.welrolor.lm.kt.model.VideoBean
import com.welrolor.lm.kt.module.productDetails.widget.VideoRv
import com.welrolor.lm.weigit.EmptyView

/**
 * 视频页面
 */
class VideoFragment : MySupperFragment(R.layout.fragment_video) {


    companion object {
        private const val uIdKey = "USER_ID"
        /**
         * The key is private, so this factory is the only way to supply the user id that onCreate
         * reads.
         */
        fun instance(uId: Int): VideoFragment {
            val mFragment = VideoFragment()
            val args = Bundle()
            args.putInt(uIdKey, uId)
            mFragment.arguments = args
            return mFragment
        }
    }


    private var userId: Int = 0
    private var mCurrentPage = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, so it must come from instance().
        userId = arguments!!.getInt(uIdKey)
    }


    /**
     * Built on first access, using the context the fragment has at that moment.
     */
    private val emptyView: View by lazy { EmptyView.getView(context, R.layout.empty_xc, R.drawable.empty_xc, "Ta没有上架视频呀", "去别家看看吧") }

    override val isRegEventBus: Boolean
        get() = false


    /**
     * Kept for the fragment's lifetime and filled in initData.
     */
    private val beanArray: MutableList<VideoBean> by lazy { arrayListOf() }

    override fun initUI() {
        // The list is set up here, before initData hands it the entries.
        view!!.findViewById<VideoRv>(R.id.video_rv).init()
        view!!.findViewById<SmartRefreshLayout>(R.id.video_srl_refresh).setEnableLoadMore(false)

    }


    override fun initData() {
        //  伪数据
        beanArray.add(VideoBean("https://www.douyin.com/aweme/v1/play/?video_id=v0200fg10000cgskanrc77ublb0r5ni0&line=0&file_id=9811326558c64446978ba41c0c10ba5e&sign=ddcfee4f5c44cba8b691b594ef50d70d&is_play_url=1&source=PackSourceEnum_DOUYIN_WEB_NEW_PAGE&aid=6383", "那天我偷偷跑进了深山里的监狱","https://xcimg.szwego.com/20230419/i1681895117_9234_4.jpg"))
        // Each entry holds a video address, a title and a cover image address, in that order.
        beanArray.add(VideoBean("https://www.douyin.com/aweme/v1/play/?video_id=v0200fg10000cgvqlo3c77u1ke22lp10&line=0&file_id=99ff16c774794446ae20479f2bcaaae1&sign=8c7ac81199cea11aa6ca5b109be544fe&is_play_url=1&source=PackSourceEnum_DOUYIN_WEB_NEW_PAGE&aid=6383", "为了活命,她决定不在当傻子,而这也是她的第一次!","https://xcimg.szwego.com/20230419/i1681895117_9234_4.jpg"))
        beanArray.add(VideoBean("https://www.douyin.com/aweme/v1/play/?video_id=v0300fg10000cgq08krc77u1set6j8ag&line=0&file_id=7842ff8095f04ada876e45e6d5ec9b1e&sign=bd42586551f6e72bd90102369a98126f&is_play_url=1&source=PackSourceEnum_DOUYIN_WEB_NEW_PAGE&aid=6383", "糖葫芦", "https://xcimg.szwego.com/20230419/i1681895117_9234_4.jpg"))
        // The whole list is handed to the view in one call once all three entries are added.
        view!!.findViewById<VideoRv>(R.id.video_rv).setClearOrAddAll(beanArray)
    }


    override fun initListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.video_srl_refresh).setOnRefreshListener {
            // The page counter is reset on refresh, though nothing in this fragment reads it.
            mCurrentPage = 1
            // Refresh requests nothing; the indicator is closed one second later, without holding
            // the main thread, and the list stays as it was.
            view!!.findViewById<SmartRefreshLayout>(R.id.video_srl_refresh).finishRefresh(1000)
        }
    }


}
