/*
 * Shows a shop's service badges as a list, turning a bracketed code string into icon-and-text rows
 * and always adding a "如何合作" row last. Each row's text colour and click come from its id. Only the
 * row with id "0" gets a click, which calls the block given to setOnCooperateClick.
 */
package com.welrolor.lm.kt.module.productDetails.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.chad.library.adapter.base.BaseViewHolder
import com.welrolor.lm.R
import com.welrolor.lm.kt.widget.BaseListView

class MerchantAuthenticationRv @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: BaseListView<MerchantAuthenticationBean>(context, attrs, defStyleAttr) {

	override fun itemLayoutId() = R.layout.item_merchant_authentication

	override fun adapterHandle(helper: BaseViewHolder, item: MerchantAuthenticationBean) {
		helper.setText(R.id.item_ma_tv_txt, item.txt)
		helper.setImageResource(R.id.item_ma_iv_icon, item.iconResId)
		// Only the appended cooperation row has id "0", so only that row is styled as a link and
		// made clickable.
		if (item.id == "0") {
			helper.setTextColor(R.id.item_ma_tv_txt, Color.parseColor("#105ACA"))
			// Only this row's click is replaced; the lambda reads onCooperateClick when clicked, so
			// a block set after binding still runs.
			helper.convertView.setOnClickListener { onCooperateClick?.invoke() }
		} else {
			helper.setTextColor(R.id.item_ma_tv_txt, Color.parseColor("#d9333333"))
		}
	}

	/**
	 * 店铺详情 店铺服务
	 */
	fun setShopDetailsAndServices(services: String) {
		val list = ArrayList<MerchantAuthenticationBean>()

		// For example, "[100,101]" gives the codes "100" and "101".
		val replaceBrackets = services.replace("[", "").replace("]", "").split(",")
		for (code in replaceBrackets) {
			val (iconResId, txt) = getIcon(code)
			// A code that getIcon does not know gives a pair of nulls and is skipped. Known codes
			// always give a non-null text, so the `!!` holds.
			if (iconResId != null) {
				list.add(MerchantAuthenticationBean(code, iconResId, txt!!))
			}
		}

		// Added after the parsed codes, so it is always last, even when `services` gives no known
		// code.
		list.add(MerchantAuthenticationBean("0", R.drawable.rhhz, "如何合作"))

		setClearOrAddAll(list)
	}

	/**
	 * Returns the icon and the label together. Both are null for any code not listed.
	 */
	private fun getIcon(code: String): Pair<Int?, String?> {
		when (code) {
			"100" -> return Pair(R.drawable.rz, "认证商家")
			"101" -> return Pair(R.drawable.sd, "闪电发货")
			"102" -> return Pair(R.mipmap.seven_days_without_reason, "7天退换")
			"103" -> return Pair(R.mipmap.cash_on_delivery, "货到付款")
			"104" -> return Pair(R.mipmap.fast_return, "极速发货")
			"105" -> return Pair(R.mipmap.free_agency, "免费代理")
			"110" -> return Pair(R.mipmap.one_piece_for_shipping, "一件代发")
		}
		return Pair(null, null)
	}

	/**
	 * Held by this view and read only when the row is clicked. If it is null, the click does
	 * nothing.
	 */
	private var onCooperateClick: (() -> Unit)? = null

	fun setOnCooperateClick(block: () -> Unit) {
		onCooperateClick = block
	}
}
