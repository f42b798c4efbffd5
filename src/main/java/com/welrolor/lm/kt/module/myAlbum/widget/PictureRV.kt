/*
 * Shows picture tiles for a product editor from a list of strings. The literal "add" marks the
 * tile that asks for a new picture, and every other string is an image source shown with a delete
 * button. Clicks reach the owner only through the two callbacks; until one is set, the matching
 * click does nothing.
 */
package com.welrolor.lm.kt.module.myAlbum.widget

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.welrolor.lm.R
import com.welrolor.lm.kt.widget.BaseListView
import com.welrolor.lm.utils.DensityUtil
import com.welrolor.lm.utils.ImageLoadUtil

class PictureRV @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseListView<String>(context, attrs, defStyleAttr) {
    private var createImgCallback: (() -> Unit)? = null
    private var deleteImgCallback: ((path: String) -> Unit)? = null
    override fun itemLayoutId(): Int = R.layout.item_release_product
    override fun adapterHandle(helper: BaseViewHolder, item: String) {
        // This is reset on every bind because rows are recycled; without it, a reused picture row
        // would keep its delete icon when it becomes the add tile.
        helper.setVisible(R.id.delete_iv, false)
        if ("add" == item) {
            ImageLoadUtil.setRoundImage_Normal(context, R.drawable.add, 8, helper.getView(R.id.iv_img))
            helper.setOnClickListener(R.id.iv_img, View.OnClickListener {
                createImgCallback?.invoke()
            })
        } else {
            helper.setVisible(R.id.delete_iv, true)
            ImageLoadUtil.setRoundImage_Normal(context, item, 8, helper.getView(R.id.iv_img))
            helper.setOnClickListener(R.id.delete_iv, OnClickListener {
                // The listener captures this bind's item, so a recycled row reports the picture it
                // now shows.
                deleteImgCallback?.invoke(item)
            })
        }
    }

    fun setCreateImgCallback(block:() -> Unit) {
        createImgCallback = block
    }

    fun setDeleteImgCallback(block:(path: String) -> Unit) {
        deleteImgCallback = block
    }

    /**
     * Each call adds another decoration, and RecyclerView sums their offsets, so repeated calls
     * widen the gaps.
     */
    fun addItemSpan() {
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = DensityUtil.dip2px(context, 2f)
                outRect.right = DensityUtil.dip2px(context, 2f)
            }
        })
    }
}
