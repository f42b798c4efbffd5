/*
 * Holds one fan's profile fields and can show that fan's level badge on a FlowingLightView.
 */
package com.welrolor.lm.kt.model

import android.view.View
import com.welrolor.lm.kt.model.help.ModelRes
import com.welrolor.lm.weigit.FlowingLightView

class FansDto {
    var headImg: String? = null
        private set
    var id: Int? = null
        private set
    var levelId: String? = null
        private set
    var nickname: String? = null
        private set
    var remark: String? = null
        private set

    /**
     * The view is set visible first, so a view that was hidden for an earlier item shows again. A
     * null levelId becomes "-1", which has no drawable, so the badge is hidden; "3" gives lv_zs as
     * the background.
     */
    fun setLevelImg(iv: FlowingLightView) {
        iv.visibility = View.VISIBLE
        val res = ModelRes.levelStrRes(levelId ?: "-1")
        if (res == null) {
            iv.visibility = View.INVISIBLE
        } else {
            iv.setBackgroundResource(res)
        }
    }
}
