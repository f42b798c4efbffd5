package com.welrolor.lm.kt.module.productDetails.event

import com.welrolor.lm.http.vo.Follows

//关注成功
class FollowSuccessEvent(val body: Follows)
