/*
 * Holds the profile of a newly settled account and can load its level badge into an ImageView.
 */
package com.welrolor.lm.kt.model

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.welrolor.lm.kt.model.help.ModelRes
import com.welrolor.lm.utils.ImageLoadUtil

class NewlySettledDto {
    var headImg: String? = null
        private set
    var id: Int? = null
        private set
    var levelId: Int? = null
        private set
    var nickname: String? = null
        private set
    var remark: String? = null
        private set
    var ysLevelId: Int? = null
        private set

    /**
     * A null levelId becomes -1, which maps to no drawable, so the view is hidden. For levelId 2
     * the view stays visible and lv_hj loads through ImageLoadUtil.
     */
    fun setLevelImg(ctx: Context, iv: ImageView) {
        iv.visibility = View.VISIBLE
        val res = ModelRes.levelRes(levelId ?: -1)
        if (res == null) {
            iv.visibility = View.INVISIBLE
        } else {
            ImageLoadUtil.setImage_Normal(ctx, res, iv)
        }
    }
}
