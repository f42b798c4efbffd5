/*
 * Builds one shared OkHttp client per subclass and hands out Retrofit services bound to it. The
 * client is created lazily on the first getService call, with five-second timeouts, redirects
 * turned off and retry on connection failure. Subclasses add their own interceptors through
 * handleBuilder, and the debug-only logging interceptor is appended after them.
 */
package com.welrolor.lm.kt.network

import android.content.pm.ApplicationInfo
import com.welrolor.lm.app.WelroLor
import com.welrolor.lm.kt.network.interceptor.LogInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class BaseRetrofitClient {
    companion object CLIENT {
        private const val TIME_OUT = 5L // 超时时间，单位秒
        /**
         * A getter, so the debuggable flag is read from the application context on every access.
         */
        private val IS_DEBUG get() = (WelroLor.getAppContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 //是否debug
    }

    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    private val client by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .followRedirects(false)
        //添加公共参数拦截器
        handleBuilder(builder)

        // Requests and their bodies reach the system log only in a debug build.
        if (IS_DEBUG) builder.addInterceptor(LogInterceptor())
        //返回client
        return@lazy builder.build()
    }

    /**
     * Each call builds a new Retrofit instance with Gson conversion; only the OkHttp client is
     * reused.
     */
    fun <T> getService(serviceClass: Class<T>, baeUrl: String): T {
        return Retrofit.Builder()
            .client(client)
            //添加Gson转换器
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baeUrl)
            .build().create(serviceClass)
    }
}
