/*
 * Starts the newly settled merchants request and turns each of its outcomes into an EventBus event
 * for the fragment.
 */
package com.welrolor.lm.kt.module.latestMerchants.vm

import com.welrolor.lm.http.net.BaseRequest
import com.welrolor.lm.kt.base.BaseViewModel
import com.welrolor.lm.kt.model.NewlySettledDto
import com.welrolor.lm.kt.model.event.DataResultEvent
import com.welrolor.lm.kt.model.event.NoDataResultEvent
import com.welrolor.lm.kt.module.latestMerchants.repository.LatestAdditionRepository
import com.welrolor.lm.kt.network.ResultBuilder
import org.greenrobot.eventbus.EventBus

class LatestAdditionViewModel : BaseViewModel() {

    private val repository: LatestAdditionRepository by lazy {
        LatestAdditionRepository()
    }

    /**
     * 最新入驻商家
     */
    fun newlySettled() {
        // launchIO, from BaseViewModel, runs this block. A fresh request and ResultBuilder are
        // built on each call, so one refresh's callbacks never serve another.
        launchIO {
            val bean = BaseRequest()
            val resultBuilder = ResultBuilder<List<NewlySettledDto>>()
            //成功的回调
            resultBuilder.onSuccess = {
                EventBus.getDefault().post(DataResultEvent(it))
            }

            //服务器返回空的回调
            resultBuilder.onDataEmpty = {
                EventBus.getDefault().post(NoDataResultEvent())
            }
            //失败的回调
            resultBuilder.onFailed = { code, msg ->
                resultBuilder.toastFailedMsg(code, msg)
                EventBus.getDefault().post(NoDataResultEvent())
            }
            // Failure and error both post NoDataResultEvent after the toast, so the fragment stops
            // refreshing and shows the empty view, just as for an empty server result.
            resultBuilder.onError = {
                resultBuilder.toastErrorMsg(it)
                EventBus.getDefault().post(NoDataResultEvent())
            }
            //提交到网络请求
            repository.newlySettled(bean, resultBuilder)
        }
    }

}
