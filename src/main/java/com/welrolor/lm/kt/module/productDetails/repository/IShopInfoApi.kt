/*
 * Declares the Retrofit POST endpoints behind shop pages: categories, shop details, following a
 * member, a version check and updateWcharCopy, which sits under /app/home rather than /app/shop.
 * Each method only builds a Call, so nothing is sent until it is executed or enqueued.
 * ShopInfoRepository passes each Call to executeHttp.
 */
package com.welrolor.lm.kt.module.productDetails.repository

import com.welrolor.lm.http.net.BaseRequest
import com.welrolor.lm.http.net.CheckVersionDto
import com.welrolor.lm.http.net.MemberFollowRequest
import com.welrolor.lm.http.vo.Category
import com.welrolor.lm.http.vo.Follows
import com.welrolor.lm.kt.model.ShopInfoDto
import com.welrolor.lm.kt.network.entity.BaseResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Shop endpoints; each posts a body and wraps its payload in BaseResult.
 */
interface IShopInfoApi {
    @POST("/app/shop/categorys")
    fun findStoreClassification(
        @Body b: BaseRequest?
    ): Call<BaseResult<List<Category>>>


    @POST("/app/shop/info")
    fun findStoreDetails(
        @Body b: BaseRequest?
    ): Call<BaseResult<ShopInfoDto>>

    @POST("/app/home/updateWcharCopy")
    fun updateWcharCopy(
        @Body t: BaseRequest?
    ): Call<BaseResult<String>>

    @POST("/app/shop/followMember")
    fun followMember(
        @Body t: MemberFollowRequest?
    ): Call<BaseResult<Follows>>

    /**
     * The version check's answer arrives as a plain String payload, not a structured type.
     */
    @POST("/app/shop/checkVersion")
    fun checkVersion(
        @Body t: CheckVersionDto?
    ): Call<BaseResult<String>>
}
