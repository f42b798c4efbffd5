package com.welrolor.lm.kt.module.productDetails.event

import com.welrolor.lm.http.vo.Category

//获取品牌分类成功
class StoreClassificationSuccessEvent(val body: List<Category>)
