/*
 * Creates a directory tree or an empty file at a path, only when nothing exists there yet.
 */
package com.welrolor.lm.kt.utils

import java.io.File

object FilePathUtil {

    fun createDir(path: String) {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
            LogUtils.e("创建文件")
        }
    }

    fun createFile(path: String) {
        val file = File(path)
        if (!file.exists()) {
            file.createNewFile()
        }
    }
}
