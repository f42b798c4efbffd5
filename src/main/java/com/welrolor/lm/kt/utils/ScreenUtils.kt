/*
 * Scales values laid out on a 360 by 640 grid to the screen size that setScreen stores, rounded to
 * two decimals.
 */
package com.welrolor.lm.kt.utils

import android.app.Activity
import java.util.Locale

object ScreenUtils {

    var width = 0
        private set
    var height = 0
        private set

    fun setScreen(ctx: Activity) {
        val metric = ctx.resources.displayMetrics
        width = metric.widthPixels
        height = metric.heightPixels
    }

    //宽度比例
    fun dpWidthToPx(dp: Float): Float {
        // Example: a width of 1080 gives 3.0 per unit, so 10 maps to 30.0; before setScreen every
        // result is 0.
        val columnWidth = width/360.0f
        return String.format(Locale.ROOT, "%.2f", dp * columnWidth ).toFloat()
    }

    //高度比例
    fun dpHeightToPx(dp: Float): Float {
        val rowHeight =  height /640.0f
        return String.format(Locale.ROOT, "%.2f", dp * rowHeight).toFloat()
    }
}
