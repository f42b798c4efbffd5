/*
 * Holds the callbacks a network request reports to, one for each outcome: loading, success with
 * data, empty data, failure with a server code, a thrown error, and completion. The failure and
 * error callbacks default to showing a short toast through toastFailedMsg and toastErrorMsg, and
 * the rest start as no-ops. Callers replace any of them by assignment or through the setter
 * functions.
 */
package com.welrolor.lm.kt.network

import com.welrolor.lm.kt.utils.ToastUtils
import java.io.UnsupportedEncodingException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ResultBuilder<T> {
    var onLoading: () -> Unit = {}
    var onSuccess: (data: T) -> Unit = {}
    var onDataEmpty: () -> Unit = {}
    var onFailed: (code: Int?, message: String?) -> Unit = { code, msg ->
        toastFailedMsg(code, msg)
    }
    var onError: (e: Throwable) -> Unit = {
        toastErrorMsg(it)
    }
    var onComplete: () -> Unit = {}

    // Call forms for the callers that write builder.setOnSuccess { } instead of onSuccess = { }.
    @JvmName("setOnSuccessBlock") fun setOnSuccess(block: (data: T) -> Unit) { onSuccess = block }
    @JvmName("setOnDataEmptyBlock") fun setOnDataEmpty(block: () -> Unit) { onDataEmpty = block }
    @JvmName("setOnFailedBlock") fun setOnFailed(block: (code: Int?, message: String?) -> Unit) { onFailed = block }
    @JvmName("setOnErrorBlock") fun setOnError(block: (e: Throwable) -> Unit) { onError = block }

    /**
     * toast error 异常
     */
    fun toastErrorMsg(e: Throwable){
        // Maps the exception type to a fixed message, and InterruptedException shares the timeout
        // text. Any other type shows its own message, which reads "null" when the exception has
        // none.
        when (e) {
            is InterruptedException -> ToastUtils.showShort("连接超时")
            is UnsupportedEncodingException -> ToastUtils.showShort("编码错误")
            is SocketTimeoutException, is ConnectException -> {
                ToastUtils.showShort("连接超时")
            }
            is UnknownHostException -> {
                ToastUtils.showShort("当前网络不可用")
            }
            else -> {
                ToastUtils.showShort(e.message.toString())
            }
        }
    }

    /**
     * toast failed
     */
    fun toastFailedMsg(code: Int?, msg: String?){
        // 没有错误码时不提示
        if (code == null) return
        when (code) {
            // 404 and 502 share the same server-unavailable text.
            404, 502 -> {
                ToastUtils.showShort("服务器异常，请稍后再试")
            }
            500 -> {
                ToastUtils.showShort("服务器内部错误")
            }
            504 -> {
                ToastUtils.showShort("网络不给力")
            }
            else -> {
                // Other codes show the raw pair, e.g. code 401 with message "expired" toasts "401,
                // expired".
                ToastUtils.showShort("$code, $msg")
            }

        }
    }
}
