/*
 * Picks an uploader by UploadFactory value and starts the upload; the callback defaults to a
 * no-op.
 */
package com.welrolor.lm.kt.utils.fileUpload

import java.io.File

object UploadFactoryTool {
	/**
	 * 文件上传
	 */
	fun upload(tag: UploadFactory, token: String, key: String, file: File,
			   callback: (Boolean) -> Unit = {}) {
		when (tag) {
			// Builds a fresh factory and uploader on each call; they share the companion's
			// UploadManager.
			UploadFactory.QI_NIU -> FileUploadFactory(QiNiuUpload.Factory()).create()
					.upload(token, key, file, callback)
		}
	}
}
