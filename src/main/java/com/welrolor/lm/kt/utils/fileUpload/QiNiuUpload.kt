/*
 * Qiniu uploader: Upload sends files through one UploadManager shared in the companion object, set
 * up for resumable upload v2 with three concurrent tasks. Factory hands out Upload instances for
 * FileUploadFactory.
 */
package com.welrolor.lm.kt.utils.fileUpload

import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import java.io.File

/**
 * 七牛文件上传
 */
abstract class QiNiuUpload private constructor() {
	class Upload : FileUpload() {
		override fun upload(token: String, key: String, file: File, callback: (Boolean) -> Unit) {
			// Only info.isOK reaches the callback; the key and response arguments are dropped, and
			// null passes no extra upload options.
			uploadManager.put(
					file, key, token, UpCompletionHandler
			{ _, info, _ ->
				callback(info.isOK)
			}, null)
		}
	}
	
	companion object {
		private val config = Configuration.Builder()
				.resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2)
				.useConcurrentResumeUpload(true)
				.concurrentTaskCount(3).build()
		private var uploadManager = UploadManager(config)
	}
	
	class Factory : IFileUploadFactory {
		override fun create(): FileUpload {
			return QiNiuUpload.Upload()
		}
	}
}
