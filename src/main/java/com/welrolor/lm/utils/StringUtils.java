/*
 * Whitespace-only input counts as empty, because the length check runs on the trimmed string.
 */
package com.welrolor.lm.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 、"" 或只有空白 都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
