/*
 * Runs shop-page requests on a background coroutine via launchIO. Each method builds a request
 * object, usually attaches handlers to a ResultBuilder, and passes both to ShopInfoRepository.
 * Results reach the screen through EventBus posts rather than return values, so a screen must be a
 * registered subscriber for the matching event types. The calls are independent, and the only
 * state they share is the repository.
 */
package com.welrolor.lm.kt.module.productDetails.vm

import android.util.Log
import com.welrolor.lm.http.net.BaseRequest
import com.welrolor.lm.http.net.CheckVersionDto
import com.welrolor.lm.http.net.MemberFollowRequest
import com.welrolor.lm.http.vo.Category
import com.welrolor.lm.http.vo.Follows
import com.welrolor.lm.kt.base.BaseViewModel
import com.welrolor.lm.kt.model.ShopInfoDto
import com.welrolor.lm.kt.module.productDetails.event.CheckVersionSuccessEvent
import com.welrolor.lm.kt.module.productDetails.event.FollowSuccessEvent
import com.welrolor.lm.kt.module.productDetails.event.StoreClassificationNoDataEvent
import com.welrolor.lm.kt.module.productDetails.event.StoreClassificationSuccessEvent
import com.welrolor.lm.kt.module.productDetails.event.StoreDetailsSuccessEvent
import com.welrolor.lm.kt.module.productDetails.repository.ShopInfoRepository
import com.welrolor.lm.kt.network.ResultBuilder
import com.welrolor.lm.utils.MemberUtils
import org.greenrobot.eventbus.EventBus

class ShopInfoViewModel : BaseViewModel() {

    /**
     * Created on the first request, then reused by every later call on this view model.
     */
    private val repository: ShopInfoRepository by lazy { ShopInfoRepository() }

    fun checkVersion() {
        launchIO {
            // The os and version sent are fixed literals, not values read from the device.
            val dto = CheckVersionDto().apply {
                this.os = "oppon"
                this.version = "2.1.2.0"
            }
            val resultBuilder = ResultBuilder<String>()

            resultBuilder.setOnSuccess {
                Log.e("checkVersion",it)
                // The raw string is logged, then wrapped in CheckVersionSuccessEvent for
                // subscribers.
                EventBus.getDefault().post(CheckVersionSuccessEvent(it))

            }

            // A failed check is only logged, and no event is posted, so subscribers hear nothing.
            resultBuilder.setOnFailed { _, msg ->
                Log.e("checkVersion", msg.toString())

            }
            repository.checkVersion(dto, resultBuilder)
        }
    }

    /**
     * 查询商店分类
     */
    fun findStoreClassification(userId: Int) {
        launchIO {
            val baseDto = BaseRequest().apply {
                this.userId = userId
            }
            val resultBuilder = ResultBuilder<List<Category>>()
                .apply {
                    setOnSuccess {
                        EventBus.getDefault().post(StoreClassificationSuccessEvent(it))
                    }

                    // An empty result posts its own no-data event, so the screen can show an empty
                    // state instead of waiting for a success event.
                    setOnDataEmpty {
                        EventBus.getDefault().post(StoreClassificationNoDataEvent())
                    }
                }

            repository.findStoreClassification(baseDto, resultBuilder)
        }
    }


    /**
     * 查询商铺详情
     */
    fun findStoreDetails(userId: Int) {
        launchIO {
            val baseDto = BaseRequest().apply {
                this.userId = userId
                // For anonymous visitors loginUserId keeps whatever value BaseRequest gives it by
                // default.
                if (MemberUtils.isLogin()) {
                    this.loginUserId = MemberUtils.getUid()
                }
            }
            val resultBuilder = ResultBuilder<ShopInfoDto>()

            // Only success is handled here, so failures or empty data post no event.
            resultBuilder.setOnSuccess {
                EventBus.getDefault().post(StoreDetailsSuccessEvent(it))
            }

            repository.findStoreDetails(baseDto, resultBuilder)
        }
    }

    /**
     * 复制店铺微信号
     */
    fun wcharCopy(userId: Int) {
        launchIO {
            val baseDto = BaseRequest().apply {
                this.userId = userId
            }
            val resultBuilder = ResultBuilder<String>()

            repository.wcharCopy(baseDto, resultBuilder)
        }
    }

    /**
     * 关注用户
     */
    fun followMember(userId: Int) {
        launchIO {
            val baseDto = MemberFollowRequest().apply {
                // Here userId is the signed-in member and the method's argument becomes
                // followUserId, unlike the other requests where userId is the shop owner.
                this.userId = MemberUtils.getUid()
                this.followUserId = userId
            }
            val resultBuilder = ResultBuilder<Follows>()

            resultBuilder.setOnSuccess {
                EventBus.getDefault().post(FollowSuccessEvent(it))
            }

            repository.followMember(baseDto, resultBuilder)
        }
    }

}
