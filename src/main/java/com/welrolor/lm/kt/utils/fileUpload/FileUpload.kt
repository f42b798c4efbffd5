/*
 * Base type for uploaders that send a file and report success as a Boolean.
 */
package com.welrolor.lm.kt.utils.fileUpload

import java.io.File

/**
 * 文件上传抽象类,实现本类+Factory
 */
abstract class FileUpload {
	abstract fun upload(token: String, key: String, file: File, callback: (Boolean) -> Unit)
}
