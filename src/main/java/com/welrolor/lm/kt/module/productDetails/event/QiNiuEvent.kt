/*
 * Groups QiNiu token-fetch and single-file upload outcomes as nested event classes.
 */
package com.welrolor.lm.kt.module.productDetails.event

sealed class QiNiuEvent {

    // 成功获取Token
    class Success(val token: String)

    // 获取Token无数据
    class NoData

    // 上传单文件成功
    class ImageSuccess(val image: String)
    // 上传单文件失败
    class ImageFail
}
