/*
 * Binds each newly settled merchant entry into a row of the shared list view. The nickname and
 * remark go in as text, the head image is rounded at radius 8, and the item sets its own level
 * icon.
 */
package com.welrolor.lm.kt.module.latestMerchants.widget

import android.content.Context
import android.util.AttributeSet
import com.chad.library.adapter.base.BaseViewHolder
import com.welrolor.lm.R
import com.welrolor.lm.kt.model.NewlySettledDto
import com.welrolor.lm.kt.widget.BaseListView
import com.welrolor.lm.utils.ImageLoadUtil

class LatestAdditionRv @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseListView<NewlySettledDto>(context, attrs, defStyleAttr) {
    override fun itemLayoutId(): Int = R.layout.item_fans
    override fun adapterHandle(helper: BaseViewHolder, item: NewlySettledDto) {
        helper.setText(R.id.name_tv, item.nickname)
        helper.setText(R.id.mark_tv,item.remark)
        ImageLoadUtil.setRoundImage_Normal(context, item.headImg, 8, helper.getView(R.id.fs_head_iv))
        // The item draws its own level badge into lv_iv2, and this view only supplies the target.
        item.setLevelImg(context,helper.getView(R.id.lv_iv2))
    }
}
