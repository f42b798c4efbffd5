/*
 * Shows an indeterminate progress dialog for saving an image and holds it in a shared field.
 */
package com.welrolor.lm.kt.utils

import android.app.ProgressDialog
import android.content.Context

object DownloadImgUtils {
    private var mSaveDialog: ProgressDialog? = null


    fun img(ctx: Context, url:String){
        mSaveDialog = ProgressDialog.show(ctx, "保存图片", "图片正在保存中，请稍等...", true)
        if (mSaveDialog != null) {
            mSaveDialog!!.show()
        }

    }
}
