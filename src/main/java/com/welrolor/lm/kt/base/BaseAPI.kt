/*
 * Collects request paths and one image host as compile-time string constants that other code can
 * use to build request and image addresses.
 */
package com.welrolor.lm.kt.base

object BaseAPI {
    const val STORE_DETAILS: String =  "/app/shop/info"
    const val SHOW_GOODS_LIST: String =  "/app/shop/goodsList"
    const val CREATE_GOODS: String =  "app/shop/addGoods"
    const val TEXT_SEARCH: String =  "app/home/search"
    const val IMAGE_SEARCH: String =  "/app/home/searchByPicture"
    const val WCHAR_COPY: String =  "/app/home/updateWcharCopy"
    const val CHECK_VERSION = "/app/shop/checkVersion"
    const val FOLLOW = "/app/shop/followMember"
    const val MY_ATTENTION = "/app/my/followList"
    /**
     * Unlike the other entries, this is a full host and not a path.
     */
    const val IMG_URL = "http://app-img.example"
    const val STORE_CLASSIFICATION = "/app/shop/categorys"
    const val NEWLY_SETTLED = "/app/home/newlySettled"
    const val QI_NIU_TOKEN = "/app/home/token"
}
