package com.welrolor.lm.kt.utils

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

object AssetUtils {
    /**
     * assets file convert File
     */
    fun Context.getFileFromAssetsFile(fileName: String): File {
        // An asset is no file on disk: it is copied into the cache folder, under its own name.
        val file = File(cacheDir, fileName)
        file.parentFile?.mkdirs()
        assets.open(fileName).use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    /**
     * assets file convert String
     */
    fun Context.getFileString(fileName: String): String {
        try {
            val ims: InputStream = assets.open(fileName)
            val buf = ByteArray(1024)
            val builder = ByteArrayOutputStream()
            // Reads in 1 KB chunks until read returns -1 at end of stream, and decodes the whole
            // once, so a character split between two chunks stays whole.
            while (true) {
                val len = ims.read(buf)
                if (len == -1) {
                    break
                }
                builder.write(buf, 0, len)
            }

            return builder.toString("UTF-8")
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // On IOException the trace is printed and an empty string is returned instead of throwing.
        return ""
    }
}
