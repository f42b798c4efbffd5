package com.welrolor.lm.kt.module.productDetails.event

import com.welrolor.lm.http.vo.Goods

//获取品牌商品列表成功
class ShangXinSuccessEvent(val body: List<Goods>)
