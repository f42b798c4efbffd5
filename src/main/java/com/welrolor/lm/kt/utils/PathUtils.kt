/*
 * Appends the receiver to the app's external files folder above API 30, else to the external
 * storage root.
 */
package com.welrolor.lm.kt.utils

import android.content.Context
import android.os.Build
import android.os.Environment

object PathUtils {

    fun String.getImgPath(ctx: Context): String {
        return if (Build.VERSION.SDK_INT > 30) {
            "${ctx.getExternalFilesDir(null)?.absolutePath}/$this"
        }else{
            Environment.getExternalStorageDirectory().path +"/$this"
        }
    }
}
