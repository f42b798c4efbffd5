/*
 * Runs a three-page tabbed screen where a ScrollIndicatorView tab strip is tied through
 * IndicatorViewPager to a ViewPager. The pages come from fragmentArray and the labels from
 * titleArray, and both lists go to LatestMerchantsAdapter. initUI builds the strip and the pager,
 * then opens on the third page. initListener handles the back button and the search bar, and on
 * each page change it swaps the background, the tab colours and the search bar's visibility.
 */
package com.welrolor.lm.kt.module.latestMerchants

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.RelativeLayout
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.ScrollIndicatorView
import com.shizhefei.view.indicator.slidebar.ColorBar
import com.welrolor.lm.R
import com.welrolor.lm.base.BaseFragment
import com.welrolor.lm.fragment.HotListragment
import com.welrolor.lm.fragment.JXFragment
import com.welrolor.lm.kt.base.MySuperActivity
import com.welrolor.lm.kt.module.latestMerchants.adapter.LatestMerchantsAdapter
import com.welrolor.lm.kt.module.latestMerchants.ui.LatestAdditionFragment
import com.welrolor.lm.listener.MyOnTransitionTextListener
import com.welrolor.lm.utils.DensityUtil
import com.welrolor.lm.view.SearchActivity

class LatestMerchantsActivity : MySuperActivity(R.layout.activity_latest_merchants) {

    //----------------------------------attribute---------------------------------------------------

    //未选中字体大小
    private val unSelectSize: Float = 13.0f
    //已选中字体大小
    private val selectSize: Float = 18.0f

    //标题数组
    private val titleArray: List<String> by lazy{
        // Tab labels in display order; index i labels the fragment at index i of fragmentArray, so
        // the two lists must stay in the same order.
        mutableListOf<String>("热度", "精选商家", "最新加入")
    }

    //Fragment集合
    private val fragmentArray: List<BaseFragment> by lazy {
        // Created once per activity instance because of the lazy delegate; index 0, 1 and 2 match
        // the titles above.
        mutableListOf<BaseFragment>(
                HotListragment(),
                JXFragment(),
                LatestAdditionFragment.instance()
        )
    }

    //tab适配器
    private lateinit var adapter: LatestMerchantsAdapter

    private lateinit var indicatorViewPager: IndicatorViewPager

    //----------------------------------code area---------------------------------------------------
    override fun isRegEventBus(): Boolean = false

    override fun initUI() {
        initScrollIndicatorView(findViewById(R.id.lm_sv_tabs))
        initVP(findViewById(R.id.lm_sv_tabs), findViewById(R.id.lm_vp_fun))
        // Selects index 2 in both the strip and the pager; passing false skips the smooth-scroll
        // animation.
        findViewById<ScrollIndicatorView>(R.id.lm_sv_tabs).setCurrentItem(2)
        indicatorViewPager.setCurrentItem(2, false)
    }

    override fun initListener() {
        findViewById<AppCompatImageView>(R.id.lm_iv_top_back).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.sousuo_rl).setOnClickListener{
            goTo(SearchActivity::class.java)
        }

        findViewById<ViewPager>(R.id.lm_vp_fun).addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                // Shows the search bar first on every selection, so moving away from page 2 brings
                // it back.
                findViewById<RelativeLayout>(R.id.sousuo_rl).visibility = View.VISIBLE
                if (position == 0){
                    findViewById<ConstraintLayout>(R.id.lm_root_view).setBackgroundColor(Color.parseColor("#303031"))
                    // Page 0 uses a dark background; -1 is opaque white (0xFFFFFFFF) for the
                    // selected tab text and grey for the others.
                    setTabTransitionListener(findViewById(R.id.lm_sv_tabs), -1, 0xFF999999.toInt())
                }else{
                    // Page 2 is the only page that hides the search bar.
                    if(position == 2){
                        findViewById<RelativeLayout>(R.id.sousuo_rl).visibility = View.GONE
                    }

                    findViewById<ConstraintLayout>(R.id.lm_root_view).setBackgroundColor(Color.WHITE)
                    // Pages 1 and 2 return to the same colours set at startup in
                    // initScrollIndicatorView.
                    setTabTransitionListener(findViewById(R.id.lm_sv_tabs), 0xFF333333.toInt(), 0xCC222222.toInt())
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })
    }

    //初始化ScrollIndicatorView
    private fun initScrollIndicatorView(scrollView : ScrollIndicatorView){
        //设置文字选中动画
        setTabTransitionListener(scrollView, 0xFF333333.toInt(), 0xCC222222.toInt())
        //设置颜色选中状态
        val colorBar = ColorBar(scrollView.context, 0xFFFFEB48.toInt(), DensityUtil.dipToPix(scrollView.context, 3))
        // The indicator bar is yellow, 3dp tall and 30dp wide.
        colorBar.setWidth(DensityUtil.dipToPix(scrollView.context, 30))
        scrollView.scrollBar = colorBar
    }

    //初始化ViewPager
    private fun initVP(scrollView: ScrollIndicatorView, vp : ViewPager){
        // With a limit of 3, every page stays attached, so switching tabs never destroys a
        // fragment's view.
        vp.offscreenPageLimit = titleArray.size
        indicatorViewPager = IndicatorViewPager(scrollView, vp)
        adapter = LatestMerchantsAdapter(this, supportFragmentManager, titleArray, fragmentArray)
        indicatorViewPager.adapter = adapter
    }

    /**
     * Replaces the strip's transition listener on each call; selected text is 18 and unselected
     * text is 13.
     */
    private fun setTabTransitionListener(scrollView: ScrollIndicatorView, selectColor: Int, unSelectColor: Int){
        scrollView.setOnTransitionListener(MyOnTransitionTextListener()
                .setColor(selectColor, unSelectColor)
                .setSize(selectSize, unSelectSize))
    }

}
