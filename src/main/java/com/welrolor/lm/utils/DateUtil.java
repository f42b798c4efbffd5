package com.welrolor.lm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳转日期 (本地时区)
 */
public class DateUtil {

    /**
     * @param millis 毫秒时间戳
     * @param format 如 "yyyy-MM-dd"
     */
    public static String timeStamp2Date(long millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /**
     * @param seconds 秒时间戳 空或不是数字返回 ""
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(String seconds) {
        if (seconds == null || !seconds.matches("\\d+")) {
            return "";
        }
        return timeStamp2Date(Long.parseLong(seconds) * 1000, "yyyy-MM-dd HH:mm:ss");
    }
}
