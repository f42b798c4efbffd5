/*
 * Shows a list of Goods, each row with a rounded image, a title, a price and download and forward
 * buttons. Clicks on the image, download and forward go to blocks the caller sets. showTransmit
 * makes the forward button visible.
 */
package com.welrolor.lm.kt.module.productDetails.widget

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.welrolor.lm.R
import com.welrolor.lm.http.vo.Goods
import com.welrolor.lm.kt.widget.BaseListView
import com.welrolor.lm.utils.ImageLoadUtil

class ProductListRv @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseListView<Goods>(context, attrs, defStyleAttr) {

    override fun itemLayoutId() = R.layout.item_product_list

    private var logoClick: ((Goods) -> Unit)? = null

    private var downloadClick: ((Goods) -> Unit)? = null

    private var forwardClick: ((Goods) -> Unit)? = null

    /**
     * Read at bind time, so calling showTransmit only changes rows that are bound after the call.
     */
    private var isShow:Boolean = false

    override fun adapterHandle(helper: BaseViewHolder, item: Goods) {
        ImageLoadUtil.setRoundImage_Normal(
            context,
            item.img,
            8,
            helper.getView<AppCompatImageView>(R.id.item_ipl_iv_logo)
        )

        helper.setText(R.id.item_ipl_tv_title, item.desc)
        helper.setVisible(R.id.item_ipl_tv_retransmission,isShow)

        // A price is shown only when it is above 1. "2.5" shows "￥2.5", while "1", "0.5", null or
        // blank show an empty text.
        helper.setText(
            R.id.item_ipl_tv_content, when {
        item.price.isNullOrBlank() ->  ""
        item.price?.toDouble() !! > 1-> "￥${item.price}"
        else->  ""
            }
        )

        // Each listener reads its block when clicked, so a block set after binding still runs. If
        // no block is set, the click does nothing.
        helper.getView<AppCompatImageView>(R.id.item_ipl_iv_logo).setOnClickListener {
            logoClick?.invoke(item)
        }

        helper.getView<TextView>(R.id.item_ipl_tv_download).setOnClickListener {
            downloadClick?.invoke(item)
        }

        helper.getView<TextView>(R.id.item_ipl_tv_retransmission).setOnClickListener{
            forwardClick?.invoke(item)
        }

    }

    fun setLogoClick(block: (Goods) -> Unit) {
        logoClick = block
    }

    fun setDownloadClick(block: (Goods) -> Unit) {
        downloadClick = block
    }

    fun setForwardClick(block: (Goods) -> Unit){
        forwardClick = block
    }

    fun showTransmit(){
        isShow = true
    }
}
