package com.welrolor.lm.kt.utils

import android.content.Context
import android.content.res.AssetManager
import java.io.File
import java.io.IOException
import java.io.InputStream

object AssetUtils {
    /**
     * assets file convert File
     */
    fun Context.getFileFromAssetsFile(fileName: String): File {
        val file = File("file:///android_asset/$fileName")
        return file
    }

    /**
     * assets file convert String
     */
    fun Context.getFileString(fileName: String): String {
        val str = ""
        val assetMgr: AssetManager = assets
        try {
            val ims: InputStream = assetMgr.open(fileName)
            val buf = ByteArray(1024)
            val builder = StringBuffer()
            // Reads in 1 KB chunks until read returns -1 at end of stream.
            while (true) {
                val len = ims.read(buf)
                if (len == -1) {
                    break
                }
                builder.append(String(buf, 0, len, Charsets.UTF_8))
            }

            return builder.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // On IOException the trace is printed and an empty string is returned instead of throwing.
        return str
    }
}
