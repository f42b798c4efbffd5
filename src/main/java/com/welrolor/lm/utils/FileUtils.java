package com.welrolor.lm.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 创建目录 (含上级目录)
     *
     * @return 目录已存在或创建成功
     */
    public static boolean makeDirs(String path) {
        File folder = new File(path);
        // An existing directory returns true before mkdirs is tried.
        return folder.isDirectory() || folder.mkdirs();
    }
}
