/*
 * Declares a sealed event type with a nested close-service event class.
 */
package com.welrolor.lm.kt.module.wxShareMoments.event

sealed class SharWxEvent{
    //关闭服务事件
    class CloseService()
}
