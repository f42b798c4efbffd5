package com.welrolor.lm.kt.module.productDetails.event

import com.welrolor.lm.http.vo.Goods

//获取店铺商品列表成功
class ShopGoodsListSuccessEvent(val body: List<Goods>)
