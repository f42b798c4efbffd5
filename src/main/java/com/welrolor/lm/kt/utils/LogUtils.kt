package com.welrolor.lm.kt.utils

import android.util.Log

/**
 * 日志工具. An object, so Java calls it as LogUtils.INSTANCE.e(...).
 */
object LogUtils {
    private const val TAG = "LogUtils"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
