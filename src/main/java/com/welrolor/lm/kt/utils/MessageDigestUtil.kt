/*
 * Computes the MD5 of a string's bytes or of a whole file's bytes as lowercase hex, 32 characters
 * long, or only the middle 16 when isShort is set.
 */
package com.welrolor.lm.kt.utils

import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * md5编码工具类
 */
object MessageDigestUtil {
    @Throws(NoSuchAlgorithmException::class)
    fun md5(input: String, isShort: Boolean = false): String {
        val md5 = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray encodes as UTF-8 by default, so the same text always gives the same
        // hash.
        val digest = md5.digest(input.toByteArray())
        var result = digest.toHex()
        if (isShort) {
            // Keeps characters 8 to 23, the middle 16 of the 32.
            result = result.substring(8, 24)
        }
        return result
    }

    fun md5(file: File, isShort: Boolean = false): String {
        val md5 = MessageDigest.getInstance("MD5")
        // Reads the whole file into memory at once.
        val digest = md5.digest(file.readBytes())
        var result = digest.toHex()
        if (isShort) {
            result = result.substring(8, 24)
        }
        return result
    }

    private fun ByteArray.toHex(): String {
        val result = StringBuilder()

        forEach {
            // Masking to 0..255 stops negative bytes from being sign-extended; a single digit gets
            // a leading zero, so 10 becomes 0a.
            val hexValue = Integer.toHexString(it.toInt() and 0xFF)
            if (hexValue.length == 1) {
                result.append("0").append(hexValue)
            } else {
                result.append(hexValue)
            }
        }

        return result.toString()
    }
}
