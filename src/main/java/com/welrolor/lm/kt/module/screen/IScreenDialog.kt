package com.welrolor.lm.kt.module.screen

/**
 * 筛选弹窗确定后的回调
 *
 * @param key 关键字
 * @param start 开始日期 yyyy-MM-dd
 * @param end 结束日期 yyyy-MM-dd
 * @param isRenew 排序 "updateTime" 或 "newsendTime"
 */
interface IScreenDialog {
    fun screenData(key: String?, start: String?, end: String?, isRenew: String)
}
