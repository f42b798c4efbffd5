/*
 * Holds shop profile fields, all nullable and null by default. Their setters are private, so code
 * outside the class can only read them.
 */
package com.welrolor.lm.kt.model

class ShopInfoDto {
    var id: Int? = null
        private set
    var nickname: String? = null
        private set
    var levelId: Int? = null
        private set
    var ysLevelId: Int? = null
        private set
    var mobile: String? = null
        private set
    var headImg: String? = null
        private set
    var remark: String? = null
        private set
    var goods: String? = null
        private set
    var services: String? = null
        private set
    var views: String? = null
        private set
    var hots: Int? = null
        private set
    var follow: Boolean? = null
        private set
    var qqAccount: String? = null
        private set
    var wechatAccount: String? = null
        private set
}
