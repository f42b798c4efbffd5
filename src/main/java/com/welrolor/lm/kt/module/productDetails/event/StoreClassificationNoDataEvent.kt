package com.welrolor.lm.kt.module.productDetails.event

// 没有品牌分类数据
class StoreClassificationNoDataEvent
