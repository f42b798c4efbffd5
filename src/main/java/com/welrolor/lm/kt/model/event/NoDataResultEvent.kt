package com.welrolor.lm.kt.model.event

/**
 * 无数据通知事件
 */
class NoDataResultEvent
