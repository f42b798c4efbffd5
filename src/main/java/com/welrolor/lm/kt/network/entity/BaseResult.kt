/*
 * Generic response envelope that Gson fills from the JSON fields message, item, items, status and
 * error; success needs code 200 and no status value.
 */
package com.welrolor.lm.kt.network.entity

import com.google.gson.annotations.SerializedName

open class BaseResult<T>(
    val code: Int = -1,
    @SerializedName(value = "message") val msg: String? = null,
    @SerializedName(value = "item") val data: T? = null,
    @SerializedName(value = "items") val dataArray: T? = null,
    @SerializedName(value = "status") var errCode: Int? = null,
    @SerializedName(value = "error") var errorMsg: String? = null
) {
    fun isSuccess() = code == 200 && errCode == null
}
