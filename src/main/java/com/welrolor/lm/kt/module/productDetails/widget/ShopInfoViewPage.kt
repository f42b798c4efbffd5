/*
 * A tab-and-pager view whose tabs use the tab_top layout. Each tab is set to its title, and its
 * width is taken from that title.
 */
package com.welrolor.lm.kt.module.productDetails.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.welrolor.lm.R
import com.welrolor.lm.kt.widget.BaseTablelayoutViewPage
import com.welrolor.lm.utils.DensityUtil

class ShopInfoViewPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
	: BaseTablelayoutViewPage(context, attrs) {
	override val itemLayoutId get() = R.layout.tab_top

	override fun getViewForTab(position: Int, title: String, rootView: View) {
		//设置标题
		(rootView as TextView).apply { text = title
			// The width is the text width from getTextWidth times 1.4, plus 8dp. For example,
			// 100px of text gives 140px plus 8dp in pixels.
			width = (getTextWidth(this) * 1.4f).toInt() +
					DensityUtil.dipToPix(this@ShopInfoViewPage.context, 8) }
	}
}
