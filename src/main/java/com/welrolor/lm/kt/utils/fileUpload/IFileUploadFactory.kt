/*
 * Contract for objects that produce a FileUpload, implemented by QiNiuUpload.Factory.
 */
package com.welrolor.lm.kt.utils.fileUpload

interface IFileUploadFactory {
	fun create(): FileUpload
}
