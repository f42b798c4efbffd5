package com.welrolor.lm.kt.utils.fileUpload

/**
 * 上传文件工厂
 */
enum class UploadFactory {
	/**
	 * Each constant needs a matching branch in UploadFactoryTool.upload.
	 */
	QI_NIU//七牛
}
