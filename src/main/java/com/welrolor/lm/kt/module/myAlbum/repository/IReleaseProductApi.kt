/*
 * Declares the three Retrofit POST calls used when releasing a product, each wrapping its reply in
 * BaseResult.
 */
package com.welrolor.lm.kt.module.myAlbum.repository

import com.welrolor.lm.http.net.BaseRequest
import com.welrolor.lm.http.net.GoodsReq
import com.welrolor.lm.http.vo.Category
import com.welrolor.lm.kt.network.entity.BaseResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IReleaseProductApi {
    @POST("/app/shop/categorys")
    fun classification(@Body body: BaseRequest): Call<BaseResult<List<Category>>>

    @POST("/app/home/token")
    fun getQiNiuToken(@Body body: BaseRequest): Call<BaseResult<String>>

    /**
     * Without a leading slash this path resolves against the base URL's path rather than the host
     * root.
     */
    @POST("app/shop/addGoods")
    fun createGoods(@Body body: GoodsReq): Call<BaseResult<String>>
}
