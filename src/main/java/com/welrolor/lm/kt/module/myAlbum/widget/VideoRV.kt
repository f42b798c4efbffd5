/*
 * Shows video tiles from a list of strings, where "add" marks the tile for picking a new video and
 * every other string is a local video path. For a path, a 100x100 frame is pulled from the file,
 * encoded to PNG bytes and given to Glide to crop, round and draw. The delete and duration views
 * are shown, and a delete click passes the path to the owner's callback. The callbacks stay null
 * until they are set, so earlier clicks are ignored.
 */
package com.welrolor.lm.kt.module.myAlbum.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseViewHolder
import com.welrolor.lm.R
import com.welrolor.lm.kt.utils.LogUtils
import com.welrolor.lm.kt.widget.BaseListView
import com.welrolor.lm.utils.DensityUtil
import com.welrolor.lm.utils.ImageLoadUtil
import com.welrolor.lm.weigit.GlideRoundTransform
import java.io.ByteArrayOutputStream

class VideoRV @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseListView<String>(context, attrs, defStyleAttr) {
    private var createVideoCallback: (() -> Unit)? = null
    private var deleteImgCallback: ((path: String) -> Unit)? = null
    override fun itemLayoutId(): Int = R.layout.item_release_product
    override fun adapterHandle(helper: BaseViewHolder, item: String) {
        // Both overlays are hidden first because rows are recycled and only path tiles show them.
        helper.setVisible(R.id.delete_iv, false)
        helper.setVisible(R.id.tv_duration, false)
        if ("add" == item) {
            ImageLoadUtil.setRoundImage_Normal(context, R.drawable.add, 8, helper.getView(R.id.iv_img))
            helper.setOnClickListener(R.id.iv_img, View.OnClickListener {
                createVideoCallback?.invoke()
            })
        } else {
            helper.setVisible(R.id.delete_iv, true)
            helper.setVisible(R.id.tv_duration, true)
            LogUtils.e(item)
            // The thumbnail is rebuilt from the file on every bind; it is null when no frame can
            // be read, and the tile then shows no picture.
            val tuImage = getVideoThumbnail(item, 100, 100, MediaStore.Images.Thumbnails.MICRO_KIND)
            Glide.with(context)
                    .load(tuImage?.let { getBitmapToByte(it) })
                    .bitmapTransform(CenterCrop(context),GlideRoundTransform(context, 8))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(250, 250)
                    .into(helper.getView<ImageView>(R.id.iv_img))
            // The listener captures this bind's path, so a recycled row reports the video it now
            // shows.
            helper.setOnClickListener(R.id.delete_iv, OnClickListener {
                deleteImgCallback?.invoke(item)
            })
        }
    }

    private fun getVideoThumb(path: String): Bitmap {
        val media = MediaMetadataRetriever()
        media.setDataSource(path)
        return media.frameAtTime ?: throw NullPointerException()
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect; any failure yields an empty
     * array instead of throwing.
     */
    private fun getBitmapToByte(bitmap: Bitmap): ByteArray {
        return try {
            val output = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            output.toByteArray()
        } catch (e: Exception) {
            ByteArray(0)
        }
    }

    /**
     * Returns the scaled frame or null; the scaling step runs only when the platform could read a
     * frame.
     */
    private fun getVideoThumbnail(videoPath: String, width: Int, height: Int,
                                  kind: Int): Bitmap? {
        var bitmap: Bitmap? = null
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind)
        // extractThumbnail center-crops to width by height and, with OPTIONS_RECYCLE_INPUT,
        // recycles the full frame, which must not be used afterwards.
        bitmap?.let {
            bitmap = ThumbnailUtils.extractThumbnail(it, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        }
        // Null means the video gave no frame.
        bitmap?.let {
            return it
        } ?: run {
            return null
        }
    }

    fun setCreateVideoCallback(block:() -> Unit) {
        createVideoCallback = block
    }

    fun setDeleteImgCallback(block:(path: String) -> Unit) {
        deleteImgCallback = block
    }

    /**
     * Uses the same spacing as the picture list: each call stacks another 2dp top and right
     * offset.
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
