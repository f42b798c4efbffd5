/*
 * Fetches product categories and the upload token, and creates goods. Each method hands its
 * Retrofit Call to the inherited executeHttp together with the caller's ResultBuilder, which
 * receives the outcome.
 */
package com.welrolor.lm.kt.module.myAlbum.repository

import com.welrolor.lm.http.net.BaseRequest
import com.welrolor.lm.http.net.GoodsReq
import com.welrolor.lm.http.vo.Category
import com.welrolor.lm.kt.base.BaseRepository
import com.welrolor.lm.kt.network.ResultBuilder
import com.welrolor.lm.kt.network.RetrofitManager

class ReleaseProductRepository : BaseRepository() {


    /**
     * Built on first use, so RetrofitManager is not touched until a request is made.
     */
    private val service: IReleaseProductApi by lazy { RetrofitManager.getService(IReleaseProductApi::class.java) }

    suspend fun classification(body: BaseRequest, call: ResultBuilder<List<Category>>) {
        return executeHttp(call) {
            service.classification(body)
        }
    }

    suspend fun getQiNiuToken(body: BaseRequest, call: ResultBuilder<String>) {
        return executeHttp(call) {
            service.getQiNiuToken(body)
        }
    }

    suspend fun createGoods(body: GoodsReq, call: ResultBuilder<String>) {
        return executeHttp(call) {
            service.createGoods(body)
        }
    }

}
