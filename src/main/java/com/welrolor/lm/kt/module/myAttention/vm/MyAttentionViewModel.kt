/*
 * Loads one page of followed accounts on an IO coroutine, with the user id taken from MemberUtils,
 * and reports the result over the default EventBus. A DataResultEvent carries the list, and a
 * NoDataResultEvent covers every other outcome.
 */
package com.welrolor.lm.kt.module.myAttention.vm

import com.welrolor.lm.http.net.FansListRequest
import com.welrolor.lm.kt.base.BaseViewModel
import com.welrolor.lm.kt.model.FansDto
import com.welrolor.lm.kt.model.event.DataResultEvent
import com.welrolor.lm.kt.model.event.NoDataResultEvent
import com.welrolor.lm.kt.module.myAttention.repository.MyAttentionRepository
import com.welrolor.lm.kt.network.ResultBuilder
import com.welrolor.lm.utils.MemberUtils
import org.greenrobot.eventbus.EventBus

class MyAttentionViewModel : BaseViewModel() {

    private val repository by lazy { MyAttentionRepository() }

    fun getAttentionPage(pageCount: Int) {
        launchIO {
            val request = FansListRequest().apply {
                userId = MemberUtils.getUid()
                pageNo = pageCount
                // Page size is fixed at 12, and pageCount is sent unchanged as pageNo.
                pageSize = 12
            }

            val builder = ResultBuilder<List<FansDto>>()

            builder.setOnSuccess {
                EventBus.getDefault().post(DataResultEvent(it))
            }
            builder.setOnDataEmpty {
                EventBus.getDefault().post(NoDataResultEvent())
            }
            // Failures and errors show a toast through the builder, then post the same
            // NoDataResultEvent as an empty page.
            builder.setOnFailed { code, msg ->
                builder.toastFailedMsg(code, msg)
                EventBus.getDefault().post(NoDataResultEvent())
            }
            builder.setOnError {
                builder.toastErrorMsg(it)
                EventBus.getDefault().post(NoDataResultEvent())
            }
            repository.getAttentionPage(request, builder)
        }
    }
}
