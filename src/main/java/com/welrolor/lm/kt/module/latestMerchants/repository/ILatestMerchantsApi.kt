/*
 * Declares the Retrofit endpoint for the newly settled merchants list: a POST that sends a
 * BaseRequest body and returns a wrapped list of NewlySettledDto.
 */
package com.welrolor.lm.kt.module.latestMerchants.repository

import com.welrolor.lm.http.net.BaseRequest
import com.welrolor.lm.kt.model.NewlySettledDto
import com.welrolor.lm.kt.network.entity.BaseResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ILatestMerchantsApi {

    /**
     * 最新入驻商家
     */
    @POST("/app/home/newlySettled")
    fun newlySettled(@Body body: BaseRequest): Call<BaseResult<List<NewlySettledDto>>>

}
