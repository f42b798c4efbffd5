/*
 * Feeds IndicatorViewPager one fragment and one text tab per position, both looked up by the same
 * index. The page count comes from fragments, so titleArray needs at least that many entries. Each
 * tab's width is derived from the pixel width of its own label.
 */
package com.welrolor.lm.kt.module.latestMerchants.adapter

import android.content.Context
import android.graphics.Rect
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.shizhefei.view.indicator.IndicatorViewPager
import com.welrolor.lm.R
import com.welrolor.lm.utils.DensityUtil

class LatestMerchantsAdapter
constructor(
        private val context: Context,
        fragmentManager: FragmentManager,
        private val titleArray: List<String>,
        private val fragments: List<Fragment>): IndicatorViewPager.IndicatorFragmentPagerAdapter(fragmentManager){

    override fun getCount(): Int = fragments.size

    override fun getFragmentForPage(position: Int): Fragment = fragments[position]

    override fun getViewForTab(position: Int, convertView: View?, container: ViewGroup?): View {
        // Reuses convertView when it is given, otherwise inflates tab_top without attaching it;
        // the cast requires that layout's root to be a TextView.
        val view = initView(convertView, container) as TextView
        view.text = titleArray[position]
        // Example: a label measuring 40px gives 40 × 1.3 = 52px, plus 5dp converted to pixels.
        view.width = (getTextWidth(view) * 1.3f).toInt() + DensityUtil.dipToPix(context, 5)
        return view
    }

    // POSITION_NONE makes the pager treat every page as changed on a data-set change, so pages are
    // rebuilt.
    override fun getItemPosition(`object`: Any?): Int = PagerAdapter.POSITION_NONE

    //----------------------------------function area-----------------------------------------------
    private fun initView(view: View?, container: ViewGroup?) =
        if (view != null) view else LayoutInflater.from(context).inflate(R.layout.tab_top, container, false)

    //获取文本控件的宽度
    private fun getTextWidth(textView: TextView?): Int {
        // A null view yields width 0.
        if (textView == null) {
            return 0
        }
        val bounds = Rect()
        val text = textView.text.toString()
        val paint = textView.paint

        paint.getTextBounds(text, 0, text.length, bounds)
        // Returns the right edge of the text bounds measured from the origin, so any left offset
        // is included.
        return bounds.left + bounds.width()
    }
}
