/*
 * Date helpers for a filter dialog: formatting, moving a date by days, and snapping to the first
 * day of a month or year after an offset. Each call builds its own Calendar and leaves the input
 * Date unchanged.
 */
package com.welrolor.lm.kt.module.screen

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 筛选弹窗用的日期计算
 */
object DataExt {

    /**
     * Creates a new SimpleDateFormat on each call, so no formatter instance is shared between
     * threads.
     */
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** 往后 days 天 (负数往前) */
    fun getNextDay(date: Date, days: Int): Date = shift(date, Calendar.DAY_OF_MONTH, days)

    /** offset 个月后的那个月的 1 号 */
    fun getCurrentMonth(date: Date, offset: Int = 0): Date {
        val calendar = Calendar.getInstance()
        calendar.time = shift(date, Calendar.MONTH, offset)
        // Only the day is reset and the time of day is kept: a date on day 15 at 10:30 with offset
        // -1 gives day 1 of the previous month, still at 10:30.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.time
    }

    /** offset 年后的那一年的 1 月 1 号 */
    fun getCurrentYear(date: Date, offset: Int = 0): Date {
        val calendar = Calendar.getInstance()
        calendar.time = shift(date, Calendar.YEAR, offset)
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        return calendar.time
    }

    private fun shift(date: Date, field: Int, amount: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(field, amount)
        return calendar.time
    }
}
