/*
 * Wraps the WeChat OpenSDK: getWxApi returns a registered API handle, and shareImage sends one
 * bitmap to a chat session through it. shareImage wraps the bitmap in a WXImageObject, encodes a
 * scaled square copy as PNG thumbnail bytes and tags the request with a time-based transaction id.
 * A non-null bitmap passed in is recycled along the way, so callers must not draw it afterwards.
 */
package com.welrolor.lm.kt.utils

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

object WxUtils {
    fun getWxApi(ctx: Context): IWXAPI {
        val api = WXAPIFactory.createWXAPI(ctx, "WX_APP_ID_PLACEHOLDER", true)
        api.registerApp("WX_APP_ID_PLACEHOLDER")
        return api
    }
    /* 发送给朋友/朋友圈 scene
    *   SendMessageToWX.Req.WXSceneSession 会话
    *   SendMessageToWX.Req.WXSceneTimeline 朋友圈
    *   SendMessageToWX.Req.WXSceneFavorite 收藏*/
    fun shareImage(wxApi:IWXAPI,bitmap: Bitmap?, thumbWidth:Int = 150){
        val imgObj = WXImageObject(bitmap)

        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        /* 大图构造缩略图,稍后需要回收掉bitmap*/
        if (bitmap !=null ) {
            // The thumbnail is always square, 150x150 by default, whatever the source aspect
            // ratio.
            val thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbWidth, true)
            // createScaledBitmap may return the same instance when no scaling is needed
            if (thumbBmp !== bitmap) {
                bitmap.recycle()
            }
            // needRecycle frees the thumbnail; if it is the same instance as bitmap, this is where
            // the original is recycled.
            msg.thumbData = bmpToByteArray(thumbBmp, true)
        }else{
            msg.thumbData = null
        }

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img") // transaction字段用于唯一标识一个请求
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession

        wxApi.sendReq(req)
    }

    /**
     * 将bmp转成字节流，可选传入一个参数，为true的时候一定回收
     * */
    private fun bmpToByteArray(bmp:Bitmap, needRecycle:Boolean): ByteArray{
        val out  = ByteArrayOutputStream()
        // Quality 100 is ignored for lossless PNG.
        bmp.compress(Bitmap.CompressFormat.PNG,100,out)
        if (needRecycle){
            bmp.recycle()
        }
        val result = out.toByteArray()
        try {
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun buildTransaction(type: String?): String {
        // Example: "img" at 12345 ms gives "img12345"; null gives "12345".
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /* 发送图片*/
    fun shareImage(iwxapi: IWXAPI,bitmap: Bitmap?){
        shareImage(iwxapi,bitmap,150)
    }
}
