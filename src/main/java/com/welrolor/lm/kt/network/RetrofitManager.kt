/*
 * Supplies the app's Retrofit services against one fixed base URL, using the shared client from
 * BaseRetrofitClient. Its interceptor stamps identity and authorization headers on every request.
 * The device id and token are read from preferences on each request, so new values apply without
 * rebuilding the client.
 */
package com.welrolor.lm.kt.network

import com.welrolor.lm.utils.PreferenceUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object RetrofitManager : BaseRetrofitClient() {


    fun <T> getService(serviceClass: Class<T>): T {
        return getService(serviceClass, "https://api.example/")
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                // addHeader appends, so a header already on the original request is kept alongside
                // the added one.
                val request: Request.Builder = original.newBuilder()
                // 特殊情况，某些公共参数放在特定head里面
                request.addHeader("User-Agent", PreferenceUtils.getInstance().getPrefString("AppUUID",""))
                    .addHeader("device-id",PreferenceUtils.getInstance().getPrefString("AppUUID",""))
                    .addHeader("appId", "com.welrolor.lm")
                    .addHeader("app-version", "2.1.2.0")
                    .addHeader("app-version-code", "20230203")
                    .addHeader("Authorization", PreferenceUtils.getDefStr("app_token"))

                return chain.proceed(request.build())
            }

        })
    }
}
