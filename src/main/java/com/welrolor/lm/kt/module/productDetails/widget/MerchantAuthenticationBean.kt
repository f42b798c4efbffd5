package com.welrolor.lm.kt.module.productDetails.widget

/**
 * @param id 服务编号
 * @param iconResId 图标资源ID
 * @param txt  显示文字
 */
data class MerchantAuthenticationBean(val id: String,
                                      val iconResId: Int,
                                      val txt: String)
