/*
 * Hands images to WeChat's timeline sharing screen. toShareUris turns file paths into shareable
 * Uris, and shareWechatMoment sends them in one ACTION_SEND_MULTIPLE intent after isAppInstall
 * finds the WeChat package.
 */
package com.welrolor.lm.kt.module.wxShareMoments

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import com.welrolor.lm.kt.utils.ToastUtils
import java.io.File
import java.util.ArrayList

fun Context.shareWechatMoment(content: String, uris: ArrayList<Uri>) {
    if (!isAppInstall("com.tencent.mm")) {
        ToastUtils.showShort("您需要安装微信客户端")
        return
    }
    val intent = Intent()
    val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
    intent.component = comp
    intent.action = Intent.ACTION_SEND_MULTIPLE
    intent.type = "image/*"
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(intent)
}

/**
 * Scans every installed package for an exact name match and returns false when the list is empty.
 */
fun Context.isAppInstall(appPackageName: String): Boolean {
    val packageManager = packageManager
    // 或者getPackageManager()
    val packageInfoList = packageManager.getInstalledPackages(0)
    for (i in packageInfoList.indices) {
        val packName = packageInfoList[i].packageName
        if (appPackageName == packName) {
            return true
        }
    }
    return false
}

fun List<String>.toShareUris(ctx: Context, authorities: String = "com.welrolor.lm.provider"): ArrayList<Uri>{
    return ArrayList<Uri>().apply {
        for (imgPath in this@toShareUris) {
            add(when {
                // From API 24 a content Uri comes from the FileProvider registered under
                // authorities, which must match the provider declared for the app; older versions
                // use a plain file Uri.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> FileProvider.getUriForFile(ctx, authorities, File(imgPath))
                else -> Uri.fromFile(File(imgPath))
            })
        }
    }
}
