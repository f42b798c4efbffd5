/*
 * Shows Android toasts through one shared Toast held by this singleton, so a new message swaps the
 * text of the current toast instead of queuing another one. init must run with the Application
 * before any show method, because the first show builds the toast from that context. Every show
 * overload repeats the same steps: create the toast on first use, otherwise reuse it and set the
 * new text, then show it.
 */
package com.welrolor.lm.kt.utils

import android.app.Application
import android.widget.Toast

/**
 * 功能: Toast统一管理类
 * ## 1、在Application中进行初始化
 *     ToastUtils.init(this)
 * ## 2、调用ToastUtils
 *     ToastUtils.showShort("showShort")
 *     ToastUtils.showLong("showLong")
 *     ToastUtils.show("show", Toast.LENGTH_SHORT)
 */
object ToastUtils {

    /**
     * This is lateinit, so a show call before init throws UninitializedPropertyAccessException. An
     * Application context outlives any single screen, which suits a singleton that keeps it.
     */
    private lateinit var ctx: Application
    fun init(ctx:Application) {
        this.ctx = ctx
    }

    /**
     * Toast显示开关
     */
    private val isShow = true
    /**
     * Null until the first show call; from then on every overload reuses this instance.
     */
    private var mToast: Toast? = null

    /**
     * 取消toast
     */
    fun cancelToast() {
        // Does nothing before the first show; the instance is kept, so a later show reuses it.
        mToast?.cancel()
    }

    /**
     * 短暂显示Toast消息
     * @param message
     */
    fun showShort(message: CharSequence) {
        if (mToast == null) {
            mToast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT)
        } else {
            mToast!!.setText(message)
        }
        mToast!!.show()
    }

    /**
     * 短暂显示Toast消息
     * @param resId
     */
    fun showShort(resId: Int) {
        if (mToast == null) {
            mToast = Toast.makeText(ctx, resId, Toast.LENGTH_SHORT)
        } else {
            mToast!!.setText(resId)
        }
        mToast!!.show()
    }

    /**
     * 长时间显示Toast消息
     * @param message
     */
    fun showLong(message: CharSequence) {
        if (mToast == null) {
            mToast = Toast.makeText(ctx, message, Toast.LENGTH_LONG)
        } else {
            mToast!!.setText(message)
        }
        mToast!!.show()
    }

    /**
     * 长时间显示Toast消息
     * @param resId
     */
    fun showLong(resId: Int) {
        if (mToast == null) {
            mToast = Toast.makeText(ctx, resId, Toast.LENGTH_LONG)
        } else {
            mToast!!.setText(resId)
        }
        mToast!!.show()
    }

    /**
     * 自定义显示Toast时间
     * @param message
     * @param duration
     */
    fun show(message: CharSequence, duration: Int) {
        if (mToast == null) {
            mToast = Toast.makeText(ctx, message, duration)
        } else {
            mToast!!.setText(message)
        }
        mToast!!.show()
    }

    /**
     * 自定义显示Toast时间
     * @param resId
     * @param duration
     */
    fun show(resId: Int, duration: Int) {
        if (mToast == null) {
            mToast = Toast.makeText(ctx, resId, duration)
        } else {
            mToast!!.setText(resId)
        }
        mToast!!.show()
    }
}
