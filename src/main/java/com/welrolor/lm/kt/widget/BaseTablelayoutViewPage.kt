package com.welrolor.lm.kt.widget

import android.content.Context
import android.graphics.Rect
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.ScrollIndicatorView

abstract class BaseTablelayoutViewPage : ViewPager {

    /**
     * rootView is either a recycled tab view or one inflated from itemLayoutId, and the subclass
     * fills it for the tab at position.
     */
    abstract fun getViewForTab(position: Int, title: String, rootView: View)
    abstract val itemLayoutId: Int


    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    protected val dataArray: MutableList<Fragment> by lazy { ArrayList<Fragment>() }
    /**
     * Titles match dataArray by index, and each counted page reads titleArray[position], so there
     * must be at least as many titles as fragments.
     */
    protected val titleArray: MutableList<String> by lazy { ArrayList<String>() }

    private fun initView(view: View?, container: ViewGroup?): View {
        // The container is passed only for layout parameters, and attachToRoot is false.
        return view ?: LayoutInflater.from(context).inflate(itemLayoutId, container, false)
    }

    /**
     * This is first reached in init, after fragmentManager is assigned, and reaching it earlier
     * throws UninitializedPropertyAccessException.
     */
    private val tabAdapter by lazy {
        object : IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager) {
            override fun getCount() = dataArray.size
            override fun getFragmentForPage(position: Int): Fragment {
                return dataArray[position]
            }

            override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup?): View {
                val holder: View = initView(convertView, container)
                this@BaseTablelayoutViewPage.getViewForTab(position, titleArray[position], holder)
                return holder
            }
            override fun getItemPosition(obj: Any): Int {
                // POSITION_NONE makes the ViewPager treat every page as changed when the data set
                // changes, so the pages are rebuilt.
                return PagerAdapter.POSITION_NONE
            }
        }
    }

    protected fun getTextWidth(textView: TextView?): Int {
        if (textView == null) {
            return 0
        }
        val rect = Rect()
        val s = textView.text.toString()
        val paint = textView.paint
        paint.getTextBounds(s, 0, s.length, rect)
        // If the bounds give left 2 and width 40, the result is 42, and a null view gives 0.
        return rect.left + rect.width()
    }

    private lateinit var fragmentManager: FragmentManager

    fun init(fragmentManager: FragmentManager, view: ScrollIndicatorView, fragments: List<Fragment>, titleArray: List<String>) {
        this.fragmentManager = fragmentManager
        dataArray.clear()
        dataArray.addAll(fragments)
        this.titleArray.clear()
        this.titleArray.addAll(titleArray)

        // The limit counts pages on each side, so four titles give a limit of 4 and the three
        // other pages all stay alive.
        offscreenPageLimit = titleArray.size
        indicatorViewPager = IndicatorViewPager(view, this@BaseTablelayoutViewPage)
        indicatorViewPager.setAdapter(tabAdapter)

        addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Only selections are forwarded, and scroll offsets and state changes are ignored.
                this@BaseTablelayoutViewPage.onPageSelected?.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    fun currentFragment(): Fragment {
        return tabAdapter.currentFragment
    }

    private lateinit var indicatorViewPager: IndicatorViewPager
    var onPageSelected: ((position: Int) -> Unit)? = null


}
