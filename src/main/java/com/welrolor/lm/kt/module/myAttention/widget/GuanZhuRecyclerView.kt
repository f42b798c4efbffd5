/*
 * Binds FansDto items into list rows built from the item_gz layout. The nickname, remark, head
 * image and level badge each go to a fixed view id. Binding for each row happens in adapterHandle,
 * which receives that row's holder.
 */
package com.welrolor.lm.kt.module.myAttention.widget

import android.content.Context
import android.util.AttributeSet
import com.chad.library.adapter.base.BaseViewHolder
import com.welrolor.lm.R
import com.welrolor.lm.kt.model.FansDto
import com.welrolor.lm.kt.widget.BaseListView
import com.welrolor.lm.utils.ImageLoadUtil
import com.welrolor.lm.weigit.FlowingLightView

class GuanZhuRecyclerView : BaseListView<FansDto> {
  constructor(context: Context) : this(context, null)
  /**
   * Constructors chain down to the three-argument form, passing null attributes and a default
   * style attribute of 0.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs,
    defStyleAttr
  )

  override fun itemLayoutId(): Int {
    return R.layout.item_gz
  }

  override fun adapterHandle(helper: BaseViewHolder, item: FansDto) {
    // Nickname and remark are set as given, with no fallback text.
    helper.setText(R.id.name_tv, item.nickname)
    helper.setText(R.id.mark_tv, item.remark)
    ImageLoadUtil.setRoundImage_Normal(context, item.headImg, 8, helper.getView(R.id.gz_head_iv))
    // Shows the item's level badge on this row's FlowingLightView.
    item.setLevelImg(helper.getView<FlowingLightView>(R.id.lv_iv2))
  }
}
