/*
 * Exposes the IShopInfoApi endpoints as suspend functions. Each method passes its body to the
 * matching service call inside a lambda given to the inherited executeHttp. The callback's type
 * parameter must equal that endpoint's BaseResult payload type.
 */
package com.welrolor.lm.kt.module.productDetails.repository

import com.welrolor.lm.http.net.BaseRequest
import com.welrolor.lm.http.net.CheckVersionDto
import com.welrolor.lm.http.net.MemberFollowRequest
import com.welrolor.lm.http.vo.Category
import com.welrolor.lm.http.vo.Follows
import com.welrolor.lm.kt.base.BaseRepository
import com.welrolor.lm.kt.model.ShopInfoDto
import com.welrolor.lm.kt.network.ResultBuilder
import com.welrolor.lm.kt.network.RetrofitManager

/**
 * Same pattern as ProductListRepository; service holds the IShopInfoApi service, created lazily
 * on first call.
 */
class ShopInfoRepository : BaseRepository() {
    /**
     * The lambdas read this property, so the first repository call triggers creation.
     */
    private val service: IShopInfoApi by lazy {
        RetrofitManager.getService(IShopInfoApi::class.java)
    }


    suspend fun checkVersion(body: CheckVersionDto, callback: ResultBuilder<String>) {
        executeHttp(callback) {
            service.checkVersion(body)
        }
    }

    /**
     * The callback type matches the list type of IShopInfoApi.
     */
    suspend fun findStoreClassification(body: BaseRequest, callback: ResultBuilder<List<Category>>) {
        executeHttp(callback) {
            service.findStoreClassification(body)
        }
    }

    suspend fun findStoreDetails(body: BaseRequest, callback: ResultBuilder<ShopInfoDto>) {
        executeHttp(callback) {
            service.findStoreDetails(body)
        }
    }

    /**
     * Only this method takes a nullable body, and it forwards that body unchanged, null included.
     * Its name also differs from the API's updateWcharCopy.
     */
    suspend fun wcharCopy(body: BaseRequest?, callback: ResultBuilder<String>) {
        executeHttp(callback) {
            service.updateWcharCopy(body)
        }
    }

    suspend fun followMember(body: MemberFollowRequest, callback: ResultBuilder<Follows>) {
        executeHttp(callback) {
            service.followMember(body)
        }
    }


}
