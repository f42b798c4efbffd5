package com.welrolor.lm.kt.utils

import com.google.gson.Gson

/**
 * One shared Gson for writing and reading JSON text; a null text reads as null.
 */
object GsonUtils {
    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> toObject(json: String?, clazz: Class<T>): T? = gson.fromJson(json, clazz)
}
