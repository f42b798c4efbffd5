/*
 * Helpers behind the moments-sharing screen. loadImage fetches each image path through Glide one
 * after another on the main dispatcher, saves every bitmap to a file through ImgFileUtils, then
 * reports the count. goToWx and the clipboard helpers prepare the hand-off to WeChat: they put
 * caption text on the clipboard and launch WeChat's launcher activity once isAppInstall finds the
 * package. isAccessibilitySettingsOn reports whether one of this package's accessibility services
 * is switched on. columnNumberToCoordinate fills a list with pixel grid positions, row by row.
 */
package com.welrolor.lm.kt.module.wxShareMoments

import android.accessibilityservice.AccessibilityService
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.welrolor.lm.kt.utils.ImgFileUtils
import com.welrolor.lm.kt.utils.ScreenUtils
import com.welrolor.lm.kt.utils.ToastUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object WxShareMomentsActivityExt {

    /**
     * Builds "package/canonical class name" and returns true only when accessibility is globally
     * on (value 1) and that string matches, ignoring case, one of the colon-separated entries of
     * the enabled-services setting; a missing setting leaves the flag at 0 and gives false.
     */
    fun Context.isAccessibilitySettingsOn(clazz: Class<out AccessibilityService>): Boolean {
        val prefString = packageName + "/" + clazz.canonicalName
        var accessibilityEnabled = 0
        try {
            accessibilityEnabled = Settings.Secure.getInt(applicationContext.contentResolver,
                    Settings.Secure.ACCESSIBILITY_ENABLED)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')

        if (accessibilityEnabled == 1) {
            val settingValue = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)
                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService = mStringColonSplitter.next()
                    if (accessibilityService.equals(prefString, ignoreCase = true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun WxShareMomentsActivity.goToWx()  {
        if (!isAppInstall("com.tencent.mm")) {
            ToastUtils.showShort("您需要安装微信客户端")
            return
        }
        val intent = Intent()
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        context.startActivity(intent)
    }

    /**
     * Images load strictly in order because each asyncGlideImage call suspends until its bitmap
     * arrives. black runs only after every save succeeds; a failure goes to the toast handler and
     * the callback is skipped. Each file is named after the current time in milliseconds.
     */
    fun WxShareMomentsActivity.loadImage(imgPathArray: List<String>, black: (count: Int) -> Unit) {
        val count = imgPathArray.size
        // A failed load is reported by a toast instead of crashing the app.
        val scope = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
            ToastUtils.showShort("图片保存失败！")
        })
        scope.launch {
            for (index in 0 until count) {
                val bitmap = asyncGlideImage(imgPathArray[index])
                val currentTimeMillis = System.currentTimeMillis();
                ImgFileUtils.saveBitmap(this@loadImage,bitmap,currentTimeMillis.toString())
            }
            black(count)
        }
    }

    /**
     * Turns Glide's callback target into a suspend call: success resumes with the bitmap, and
     * failure resumes with the exception, which then reaches loadImage's handler.
     */
    private suspend fun Context.asyncGlideImage(ptah: String): Bitmap {
        return suspendCancellableCoroutine { cont ->
            Glide.with(this).load(ptah).asBitmap().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                    cont.resume(resource)
                }
                override fun onLoadFailed(e: Exception, errorDrawable: Drawable?) {
                    super.onLoadFailed(e, errorDrawable)
                    cont.resumeWithException(e)
                }
            })
        }
    }

    //清空粘贴板
    fun WxShareMomentsActivity.clearClipboard() {
        val cm = application.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if(null != cm){
            cm.primaryClip?.let { cm.setPrimaryClip(it) }
            cm.setPrimaryClip(ClipData.newPlainText(null, null))
        }
    }

    fun WxShareMomentsActivity.copyClipboard(txt: String) {
        val cm = application.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, txt))
        }
    }

    /**
     * Appends one coordinate per piece and assumes the list starts empty, since each step reads
     * the previous entry by index. For example, with pieces 5 and column 3: (x1,y1), (x1+x0,y1),
     * (x1+2x0,y1), then index 3 starts a new row at (x1,y1+y0), then (x1+x0,y1+y0).
     */
    fun MutableList<Pair<Float, Float>>.columnNumberToCoordinate(pieces: Int, column: Int) {
        val x0 = with(ScreenUtils) { dpWidthToPx(90f) }
        val y0 = with(ScreenUtils) { dpHeightToPx(74.61f) }
        val x1 = with(ScreenUtils) { dpWidthToPx(74f) }
        val y1 = with(ScreenUtils) { dpHeightToPx(75.44f) }

        var multiple = column
        for (index in 0 until pieces) {
            if (index == 0) {
                add(Pair(x1, y1))
            } else {
                val p = this[index - 1]
                if (index == multiple) {
                    multiple += column
                    add(Pair(x1,p.second + y0))
                }else{
                    add(Pair(p.first + x0,p.second))
                }
            }
        }
    }
}
