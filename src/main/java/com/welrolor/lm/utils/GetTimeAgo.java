/*
 * Turns a past timestamp into a relative label by taking the first bucket that the elapsed
 * milliseconds fall under. After 30 days it falls back to a plain date.
 */
package com.welrolor.lm.utils;

/**
 * 时间戳转 "刚刚"、"5分钟前"、"3小时前"、"昨天"、"4天前" ，一个月以上显示日期
 */
public class GetTimeAgo {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @param time 时间戳 秒 (小于 10^12 按秒算) 或毫秒
     */
    public static String getTimeAgo(long time) {
        // Values below 10^12 are treated as seconds, so 1,700,000,000 becomes 1,700,000,000,000
        // ms.
        if (time < 1000000000000L) {
            time *= 1000;
        }
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff and also lands here.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 2 * DAY) {
            return "昨天";
        } else if (diff < 30 * DAY) {
            // Division truncates, so 5.5 days shows 5.
            return diff / DAY + "天前";
        }
        return DateUtil.timeStamp2Date(time, "yyyy-MM-dd");
    }
}
