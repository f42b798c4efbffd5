/*
 * Drives a product-release flow: it loads categories, fetches a Qiniu upload token, uploads files
 * with that token, and then creates the goods. Each network call builds a ResultBuilder whose
 * callbacks post EventBus events, and hands it to the repository, so results reach the screen as
 * events, not return values. uploadFile needs the token from getQiNiuToken first. Its Success
 * event is what signals that createGoods can follow.
 */
package com.welrolor.lm.kt.module.myAlbum.vm

import com.welrolor.lm.http.net.BaseRequest
import com.welrolor.lm.http.net.GoodsReq
import com.welrolor.lm.http.vo.Category
import com.welrolor.lm.kt.base.BaseViewModel
import com.welrolor.lm.kt.module.myAlbum.event.ClassificationEvent
import com.welrolor.lm.kt.module.myAlbum.event.CreateGoodsEvent
import com.welrolor.lm.kt.module.myAlbum.event.QINiuTokenEvent
import com.welrolor.lm.kt.module.myAlbum.event.UploadEvent
import com.welrolor.lm.kt.module.myAlbum.repository.ReleaseProductRepository
import com.welrolor.lm.kt.network.ResultBuilder
import com.welrolor.lm.kt.utils.LogUtils
import com.welrolor.lm.kt.utils.fileUpload.UploadFactory
import com.welrolor.lm.kt.utils.fileUpload.UploadFactoryTool
import com.welrolor.lm.utils.MemberUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.greenrobot.eventbus.EventBus

class ReleaseProductViewModel : BaseViewModel() {
    /**
     * Built on first use, then shared by every request in this ViewModel.
     */
    private val repository: ReleaseProductRepository by lazy { ReleaseProductRepository() }
    /**
     * Posts Success with the category list, or NoData when the list is empty; unlike createGoods,
     * no failure or error callback is set here.
     */
    fun classification() {
        launchIO {
            val req = BaseRequest().also { it.userId = MemberUtils.getUid() }
            val builder = ResultBuilder<List<Category>>()
            builder.onSuccess = {
                EventBus.getDefault().post(ClassificationEvent.Success(it))
            }
            builder.onDataEmpty = {
                EventBus.getDefault().post(ClassificationEvent.NoData())
            }
            repository.classification(req, builder)
        }
    }

    /**
     * The token posted in QINiuTokenEvent.Success is the string that uploadFile takes as its
     * token.
     */
    fun getQiNiuToken() {
        launchIO {
            val req = BaseRequest().also { it.userId = MemberUtils.getUid() }
            val builder = ResultBuilder<String>()
            builder.onSuccess = {
                EventBus.getDefault().post(QINiuTokenEvent.Success(it))
            }
            builder.onDataEmpty = {
                EventBus.getDefault().post(QINiuTokenEvent.NoData())
            }
            repository.getQiNiuToken(req, builder)
        }
    }

    /**
     * keyArray is read with the same index as fileArray, so it needs at least as many entries;
     * with 3 files and 2 keys the third pass throws. An empty file list posts Success at once and
     * starts no coroutine.
     */
    fun uploadFile(token: String, fileArray: List<File>, keyArray: List<String>) {
        if (fileArray.isEmpty()) {
            EventBus.getDefault().post(UploadEvent.Success())
            return
        }
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            // Files go one at a time in list order, and each withContext returns once its file's
            // upload has answered. Only the upload call runs on IO; logging and the loop stay on Main.
            for (index in fileArray.indices) {
                LogUtils.e("${fileArray[index].name} >> ${fileArray[index].length()}")
                val uploaded = withContext(Dispatchers.IO) {
                    // suspendCoroutine turns the upload's callback into a Boolean result; the
                    // callback must resume exactly once, since a second resume throws
                    // IllegalStateException.
                    suspendCoroutine<Boolean> { answer ->
                        UploadFactoryTool.upload(
                            UploadFactory.QI_NIU,
                            token,
                            keyArray[index],
                            fileArray[index]
                        ) {
                            answer.resume(it)
                        }
                    }
                }
                // A file that did not go up ends the task: the goods are not created with it.
                if (!uploaded) {
                    EventBus.getDefault().post(UploadEvent.Failed())
                    return@launch
                }
            }
            // Posted once every file has gone up.
            EventBus.getDefault().post(UploadEvent.Success())
        }
    }

    /**
     * closeDialog runs only on failure or error; on success or an empty reply, only
     * CreateGoodsEvent.Success is posted.
     */
    fun createGoods(body: GoodsReq, closeDialog: () -> Unit) {
        launchIO {
            val builder = ResultBuilder<String>()
            builder.onSuccess = {
                EventBus.getDefault().post(CreateGoodsEvent.Success())
            }
            builder.onDataEmpty = {
                // 服务器没有返回数据 视为成功
                EventBus.getDefault().post(CreateGoodsEvent.Success())
            }
            // 创建商品失败的事件处理
            builder.onFailed = { code, msg ->
                builder.toastFailedMsg(code, msg)
                closeDialog()
            }
            // An exception gets the same handling as a server failure: a toast, then the dialog is
            // closed.
            builder.onError = {
                builder.toastErrorMsg(it)
                closeDialog()
            }
            repository.createGoods(body, builder)
        }
    }
}
