/*
 * Builds an 8-character ID from a random UUID. Each of the eight 4-hex-digit groups, 0 to 65535,
 * is reduced modulo the 62 characters of CHARS.
 */
package com.welrolor.lm.utils;

import java.util.UUID;

/**
 * 短 ID (8 位 字母数字) 用于上传文件名
 */
public class IdUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String getShartUUID() {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        StringBuilder shortId = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            int x = Integer.parseInt(uuid.substring(i * 4, i * 4 + 4), 16);
            // For example, group "00ff" is 255, and 255 % 62 = 7 picks 'h'.
            shortId.append(CHARS.charAt(x % CHARS.length()));
        }
        return shortId.toString();
    }
}
