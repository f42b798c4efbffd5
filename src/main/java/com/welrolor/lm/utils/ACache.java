/*
 * Keeps strings on disk, one file per key, named by the key's hashCode. put puts a deadline in
 * front of the value and passes the text to write. getAsString reads the whole file, splits it at
 * the first '-' only, so a value may itself contain '-', and then checks the deadline.
 */
package com.welrolor.lm.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 磁盘字符串缓存 一个 key 一个文件 (应用缓存目录下的 ACache 目录)
 * 文件内容为 "到期毫秒数-值" 到期毫秒数为 0 表示不过期 过期后读取返回 null 并删除文件
 */
public class ACache {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char SEPARATOR = '-';
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // Makes sure the folder exists before any write. Each call to get builds a new instance
        // and repeats this.
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    /**
     * 保存 不过期
     */
    public void put(String key, String value) {
        write(key, "0" + SEPARATOR + value);
    }

    /**
     * @param saveTime 保存时间 单位秒
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L keeps the product a long, so a large saveTime cannot overflow int. For
        // example, put at now = 1,000,000 ms with saveTime 60 writes "1060000-" followed by the
        // value.
        write(key, (System.currentTimeMillis() + saveTime * 1000L) + "" + SEPARATOR + value);
    }

    /**
     * @return 没有或已过期返回 null
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        String text;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // One read may return fewer bytes than asked for, so the loop keeps reading until the
            // buffer is full or the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            text = new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            return null;
        }
        int sep = text.indexOf(SEPARATOR);
        long deadline = Long.parseLong(text.substring(0, sep));
        // A value read exactly at its deadline is still returned; only a later time expires it.
        if (deadline != 0 && System.currentTimeMillis() > deadline) {
            file.delete();
            return null;
        }
        return text.substring(sep + 1);
    }

    private void write(String key, String text) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(text.getBytes(UTF_8));
        } catch (IOException e) {
            // Write errors are only printed; put does not report them to the caller.
            e.printStackTrace();
        }
    }

    private File file(String key) {
        return new File(cacheDir, key.hashCode() + "");
    }
}
