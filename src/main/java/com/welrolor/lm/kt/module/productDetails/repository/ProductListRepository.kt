/*
 * Exposes the product-list endpoints as suspend functions. Each method builds its Retrofit Call
 * inside a lambda and hands it, with the caller's ResultBuilder, to the inherited executeHttp.
 */
package com.welrolor.lm.kt.module.productDetails.repository

import com.welrolor.lm.http.net.GoodsListRequest
import com.welrolor.lm.http.net.SearchRequest
import com.welrolor.lm.http.vo.Goods
import com.welrolor.lm.kt.base.BaseRepository
import com.welrolor.lm.kt.network.ResultBuilder
import com.welrolor.lm.kt.network.RetrofitManager

class ProductListRepository : BaseRepository() {
    /**
     * Created on first access and reused afterwards. Kotlin's default lazy is synchronized, so
     * concurrent first calls share one instance.
     */
    private val service: IProductListApi by lazy {
        RetrofitManager.getService(IProductListApi::class.java)
    }


    suspend fun shopGoodsList(body: GoodsListRequest, callback: ResultBuilder<List<Goods>>) {
        executeHttp(callback) {
            service.shopGoodsList(body)
        }
    }

    suspend fun textSearchGoodsList(body: SearchRequest, callback: ResultBuilder<List<Goods>>) {
        executeHttp(callback) {
            service.textSearchGoodsList(body)
        }
    }

    suspend fun imageSearchGoodsList(body: SearchRequest, callback: ResultBuilder<List<Goods>>) {
        executeHttp(callback) {
            service.imageSearchGoodsList(body)
        }
    }
}
