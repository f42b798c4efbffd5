package com.welrolor.lm.kt.module.productDetails.event

import com.welrolor.lm.kt.model.ShopInfoDto

//获取品牌详情成功
class StoreDetailsSuccessEvent(val body: ShopInfoDto)
