/*
 * Wraps IMyAttentionApi for its callers. The Retrofit service is created on first use, and each
 * page request runs through the base class's executeHttp, which takes the caller's ResultBuilder.
 */
package com.welrolor.lm.kt.module.myAttention.repository

import com.welrolor.lm.http.net.FansListRequest
import com.welrolor.lm.kt.base.BaseRepository
import com.welrolor.lm.kt.model.FansDto
import com.welrolor.lm.kt.network.ResultBuilder
import com.welrolor.lm.kt.network.RetrofitManager

class MyAttentionRepository : BaseRepository() {
    private val service by lazy { RetrofitManager.getService(IMyAttentionApi::class.java) }

    suspend fun getAttentionPage(body: FansListRequest, callback: ResultBuilder<List<FansDto>>) = executeHttp(callback) { service.getAttentionPage(body) }
}
