/*
 * Declares Retrofit POST endpoints for product lists. One endpoint returns a shop's goods, and two
 * search endpoints, by text and by picture, share the SearchRequest body. Each returns an
 * unexecuted Call whose BaseResult wraps a Goods list.
 */
package com.welrolor.lm.kt.module.productDetails.repository

import com.welrolor.lm.http.net.GoodsListRequest
import com.welrolor.lm.http.net.SearchRequest
import com.welrolor.lm.http.vo.Goods
import com.welrolor.lm.kt.network.entity.BaseResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IProductListApi {

    @POST("/app/shop/goodsList")
    fun shopGoodsList(
        @Body t: GoodsListRequest?
    ): Call<BaseResult<List<Goods>>>


    @POST("app/home/search")
    fun textSearchGoodsList(
        @Body t: SearchRequest?
    ): Call<BaseResult<List<Goods>>>

    @POST("/app/home/searchByPicture")
    fun imageSearchGoodsList(
        @Body t: SearchRequest?
    ): Call<BaseResult<List<Goods>>>
}
