/*
 * Turns Retrofit callbacks into coroutine suspension and delivers each outcome to a ResultBuilder.
 * await enqueues the call and suspends until it answers. It resumes with the body, or with a
 * result parsed from the error body and stamped with the HTTP status, and turns transport failures
 * into exceptions. executeHttp calls onLoading on the caller's dispatcher, then switches to the
 * main dispatcher to report failure, data, empty data or an exception, and calls onComplete from
 * its finally block.
 */
package com.welrolor.lm.kt.base

import com.google.gson.JsonParseException
import com.welrolor.lm.kt.network.ResultBuilder
import com.welrolor.lm.kt.network.entity.BaseResult
import com.welrolor.lm.kt.utils.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

abstract class BaseRepository {

    suspend fun  <T> await(call: Call<BaseResult<T>>): BaseResult<T>? = suspendCancellableCoroutine {
        // Cancelling the waiting coroutine cancels the HTTP call as well.
        it.invokeOnCancellation {
            call.cancel()
        }
        call.enqueue(object :Callback<BaseResult<T>>{
            override fun onResponse(call: Call<BaseResult<T>>, response: Response<BaseResult<T>>) {
                var tResult : BaseResult<T>? = null
                try {
                    tResult = response.body()
                    if (tResult ==null) {
                        // 响应体为空时从 errorBody 解析结果，并以 HTTP 状态码作为错误码. An error page that is
                        // no JSON (a gateway's HTML) gives an empty result that carries the status alone.
                        tResult = try {
                            GsonUtils.toObject(response.errorBody()!!.string(), BaseResult<T>().javaClass)
                        } catch (e: JsonParseException) {
                            BaseResult()
                        }
                        // The HTTP status, for example 500, replaces any errCode parsed from the
                        // error body.
                        tResult?.errCode = response.code()
                    }
                }catch (e :Throwable) {
                    // A failure while reading or parsing the error body reaches the awaiting
                    // caller as an exception. A missing errorBody fails at the !! above and ends
                    // up here too. The return keeps the resume below from running a second time.
                    it.resumeWithException(e)
                    return
                }
                it.resume(tResult)
            }

            override fun onFailure(call: Call<BaseResult<T>>, t: Throwable) {
                it.resumeWithException(t)
            }

        })
    }


    /**
     *网络请求
     *
     */
    protected suspend fun <T> executeHttp(
        callback: ResultBuilder<T> ,
        block: () -> Call<BaseResult<T>>) {
        try {
            callback.onLoading()
            // If await yields null, the !! throws, and the catch reports it through onError.
            val result = await(block())!!
            withContext(Dispatchers.Main) {
                when {
                    !result.isSuccess() -> {
                        callback.onFailed( result.errCode, result.errorMsg)
                    }
                    (result.data != null && if (result.data is List<*>) {
                        !result.data.isEmpty()
                    } else {
                        true
                    }) || (result.dataArray != null && if (result.dataArray is List<*>)
                    {
                        !result.dataArray.isEmpty()
                    } else {
                        true
                    }) -> {
                        // When both fields hold data, data is delivered; dataArray is used only
                        // when data is null.
                        if (result.data == null) {
                            callback.onSuccess(result.dataArray!!)
                        } else {
                            callback.onSuccess(result.data!!)
                        }
                    }
                    else -> {
                        callback.onDataEmpty()
                    }
                }
            }
        } catch (throwable: Throwable) {
            withContext(Dispatchers.Main) {
                callback.onError(throwable)
            }
        } finally {
            withContext(Dispatchers.Main) {
                callback.onComplete()
            }
        }
    }
}
