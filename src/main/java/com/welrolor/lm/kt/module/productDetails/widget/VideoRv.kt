/*
 * Shows a list of VideoBean items, one player per row. Binding a row sets the player's URL and
 * title and loads the cover image into the player's thumbnail.
 */
package com.welrolor.lm.kt.module.productDetails.widget

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd
import com.chad.library.adapter.base.BaseViewHolder
import com.welrolor.lm.R
import com.welrolor.lm.kt.model.VideoBean
import com.welrolor.lm.kt.widget.BaseListView
import com.welrolor.lm.utils.ImageLoadUtil

class VideoRv @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: BaseListView<VideoBean>(context, attrs, defStyleAttr) {

	override fun itemLayoutId() = R.layout.item_video

	override fun adapterHandle(helper: BaseViewHolder, item: VideoBean) {
		val jzVideo = helper.getView<JzvdStd>(R.id.jc_video)
		jzVideo.setUp(item.url, item.title, 0)
		// The cover goes into the player's thumbnail view, so it is what the row shows before
		// playback.
		ImageLoadUtil.setImage_Normal(context, item.coverImg, jzVideo.thumbImageView)
	}

}
