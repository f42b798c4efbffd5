/*
 * Holds app-wide settings as static fields. The final values are fixed at compile time or when the
 * class loads. The non-final ones (channel, version, user id, status bar height) start at the
 * defaults shown, and any code in the process can reassign them.
 */
package com.welrolor.lm.constant;

import android.os.Environment;

import java.io.File;

public class Constant {


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 是否为 调试模式
    public static final boolean isDebug = false;
    // 是否为 imobi市场
    public static final boolean isImobi = true;

    public static String GTID = "-1";
    // 渠道 名称
    public static String channelName = "wsgj";
    // 渠道  imobi
    public final static String chanenl_imobi = "wsgj";


    public final static String CONTACT_ENABLED = "wkhy";
    public final static String CONTACT_NOT_ENABLED = "wsgj";

    public final static String qiniuUrl = "http://img.demo-cdn.example/";
    public final static String DEF_HEAD = "https://www.demo-shop.example/static/admin/images/head_default.gif";
    public final static String DEF_HEAD_2 = "https://www.demo-shop.example";

    public static String version = "1.1";
    public static Integer versionCode = 0;
    public static String USER_ID = "ZHANGSHAN";
    // 渠道
    public static String channel = "1000";
    // 支付宝 下载链接
    public static String zfb_url = "http://files.demo-download.example/alipay_10.1.15.apk";
    /**
     * Built once, when the class is first loaded, from the external storage root plus a folder
     * name; it ends with a separator so a file name can be appended directly.
     */
    public static final String appFilePatch = Environment.getExternalStorageDirectory()
            + File.separator + "wkhy" + File.separator;
    public final static String imagFilePatch = Environment.getExternalStorageDirectory()
            + File.separator + "wkhy" + File.separator + "img" + File.separator;

    public static String channel_no_hide = "wkhy";

    /**
     * Starts at 0, and every reader sees 0 until some code stores a measured height.
     */
    public static int statusBarHeight = 0;
}
