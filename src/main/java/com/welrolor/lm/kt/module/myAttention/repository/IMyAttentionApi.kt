/*
 * Declares the Retrofit call that posts a FansListRequest and returns the follow list wrapped in
 * BaseResult.
 */
package com.welrolor.lm.kt.module.myAttention.repository

import com.welrolor.lm.http.net.FansListRequest
import com.welrolor.lm.kt.model.FansDto
import com.welrolor.lm.kt.network.entity.BaseResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface IMyAttentionApi {

    //关注列表
    @POST("/app/my/followList")
    fun getAttentionPage(@Body body: FansListRequest): Call<BaseResult<List<FansDto>>>
}
