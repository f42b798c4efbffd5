package com.welrolor.lm.kt.module.productDetails.event

//品牌商品列表无数据
class ShangXinNoDataEvent
