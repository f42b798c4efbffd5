package com.welrolor.lm.kt.module.productDetails.event

//店铺商品列表无数据
class ShopGoodsListNoDataEvent
