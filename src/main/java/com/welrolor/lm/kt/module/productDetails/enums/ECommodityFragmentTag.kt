/*
 * Tags which commodity list is shown: new arrivals or store goods.
 */
package com.welrolor.lm.kt.module.productDetails.enums

enum class ECommodityFragmentTag {

    SHANG_XIN,      // 上新

    GOODS           // 店铺商品列表
}
