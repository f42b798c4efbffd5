/*
 * OkHttp interceptor that lets the request run first, then builds one log entry and writes it
 * through LogUtils.e. The entry holds the method, URL, headers and request body and, for JSON
 * responses, the response body. The response is returned to the caller unchanged.
 */
package com.welrolor.lm.kt.network.interceptor

import com.welrolor.lm.kt.utils.LogUtils
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class LogInterceptor : Interceptor {
    private val UTF8 = Charset.forName("UTF-8")
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val sb = StringBuffer()
        sb.append("开始请求: [").append(request.method).append("] ")
            .append(request.url).appendLine()

        // 请求头
        sb.append("║   ").append("请求头: ").append(request.headers).appendLine()
        // 请求体
        val requestBody = request.body
        val body = if (requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val contentType = requestBody.contentType()
            // Uses the charset named in the body's content type, and UTF-8 when there is no
            // content type.
            val charset = if (contentType != null) contentType.charset(UTF8)!! else UTF8
            buffer.readString(charset)
        } else ""
        sb.append("║   ").append("请求参数: ").append(body).appendLine()
        sb.append("║   =======================================================").appendLine()
        // 响应结果
        val contentType = response.headers["Content-Type"]
        sb.append("║   ").append("响应参数: ")
        // Exact string match only, so a header such as application/json; charset=utf-8 is logged
        // as not JSON.
        if (contentType == "application/json") {
            val responseBody = response.body
            if (responseBody == null) {
                sb.append("body is null")
            } else {
                val source = responseBody.source()
                // Buffers the whole body and reads a clone of that buffer, so the caller can still
                // read the body.
                source.request(Long.MAX_VALUE)
                sb.append(source.buffer().clone().readString(UTF8))
            }
        } else {
            sb.append("不是json数据")
        }
        LogUtils.e(sb.toString())
        return response
    }
}

fun StringBuffer.appendLine(): StringBuffer {
    return append("\n")
}
