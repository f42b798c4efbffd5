/*
 * Wraps an IFileUploadFactory and forwards each create call to it.
 */
package com.welrolor.lm.kt.utils.fileUpload

class FileUploadFactory(val factory: IFileUploadFactory) {
	fun create(): FileUpload {
		return factory.create()
	}
}
