/*
 * Links the view model to the Retrofit API by passing the newly settled merchants call into the
 * inherited executeHttp, together with the caller's ResultBuilder callbacks.
 */
package com.welrolor.lm.kt.module.latestMerchants.repository

import com.welrolor.lm.http.net.BaseRequest
import com.welrolor.lm.kt.base.BaseRepository
import com.welrolor.lm.kt.model.NewlySettledDto
import com.welrolor.lm.kt.network.ResultBuilder
import com.welrolor.lm.kt.network.RetrofitManager

class LatestAdditionRepository : BaseRepository() {

    /**
     * Built by lazy on first use and reused for later requests.
     */
    private val service by lazy {
        RetrofitManager.getService(ILatestMerchantsApi::class.java)
    }

    /**
     * 最新入驻商家
     */
    suspend fun newlySettled(
        body: BaseRequest,
        callback: ResultBuilder<List<NewlySettledDto>>
    ) {
        executeHttp(callback) {
            service.newlySettled(body)
        }
    }

}
