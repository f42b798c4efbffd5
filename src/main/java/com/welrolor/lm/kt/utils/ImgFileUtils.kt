/*
 * Saves bitmaps as JPEG files in the WS_IMG folder that PathUtils resolves, and can clear that
 * folder. Each saver first makes sure the folder exists and then writes the file. Two of them also
 * send a media-scan broadcast so the gallery sees the file, and saveImageToGallery also inserts it
 * through MediaStore. saveBitmap records each path in PosterXQImgCache before writing.
 */
package com.welrolor.lm.kt.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.welrolor.lm.kt.utils.PathUtils.getImgPath
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object ImgFileUtils {

    /**
     * The result always ends with WS_IMG/, so joining a name to it as a string yields a path
     * inside the folder.
     */
    private fun sdPath(ctx: Context): String {
        return "WS_IMG/".getImgPath(ctx)
    }

    @Throws(IOException::class)
    fun saveImageToGallery(context: Context, bmp: Bitmap) {
        // 首先保存图片
        val appDir = File(sdPath(context))
        if (!appDir.exists()) {
            // mkdir creates only the last level, so the parent path must already exist.
            appDir.mkdir()
        }
        // The name is the current time in milliseconds plus .jpg, so only a call in a new
        // millisecond gets a new file.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        val fos = FileOutputStream(file)
        // use closes the stream even if compress throws; quality 100 keeps the most detail.
        fos.use { fis ->
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fis)
            fos.flush()
        }
        try {
            // Also inserts a copy into the system image store; only a missing file is caught here,
            // other exceptions leave the method.
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                file.absolutePath, fileName, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        //发送广播通知系统图库刷新数据
        val uri = Uri.fromFile(file)
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
    }


    fun saveBitmap(context: Context, bm: Bitmap, picName: String) {
        try {
            // An empty name tests the folder itself, because sdPath already ends with a slash.
            if (!isFileExist(context, "")) {
                ImgFileUtils.createSDDir(context, "")
            }

            val file = File(sdPath(context), "$picName.JPEG")
            LogUtils.e("filepath" + file.absolutePath)
            // The path is recorded before the write, so it stays in the cache even if the write
            // then fails.
            PosterXQImgCache.setImgCache(file.absolutePath)
            // An existing file with the same name is replaced.
            if (file.exists()) {
                file.delete()
            }
            val out = FileOutputStream(file)
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
            LogUtils.e("imgfile: 已经保存")
            //创建好后要告诉相册刷新一下
            val uri = Uri.fromFile(file)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /*保存压缩的图片*/
    fun compressImageByQuality(ctx: Context, bitmap: Bitmap, picName: String) {
        // A failure to create the folder is only printed, and the method goes on to write.
        if (!ImgFileUtils.isFileExist(ctx, "")) {
            try {
                ImgFileUtils.createSDDir(ctx, "")
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        val file = File(sdPath(ctx), "$picName.JPEG")
        if (file.exists()) {
            file.delete()
        }
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var options = 100
        // 逐步降低质量直到不超过 500KB
        while (baos.toByteArray().size / 1024 > 500 && options > 0) {
            baos.reset()
            options -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
        }

        try {
            // Writes the final buffer to the path built above; no media scan is sent for this
            // file.
            val fos = FileOutputStream(File(sdPath(ctx), "$picName.JPEG"))
            fos.write(baos.toByteArray())
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    //判断文件是否存在
    private fun isFileExist(ctx: Context, fileName: String): Boolean {
        // Plain string join with the folder path, so an empty name tests the folder itself.
        val file = File(sdPath(ctx) + fileName)
        return file.exists()
    }

    //在SD卡上创建文件夹
    @Throws(IOException::class)
    fun createSDDir(ctx: Context, dirName: String): File {
        val dir = File(sdPath(ctx) + dirName)
        // The folder is made only while external storage is mounted, so the returned File may not
        // exist.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            LogUtils.e("createSDDir:" + dir.absolutePath)
            // This log call also runs mkdir itself, so removing the line would stop the folder
            // from being made.
            LogUtils.e("createSDDir:" + dir.mkdir())
        }
        return dir
    }

    //删除文件夹
    fun deleteDir(ctx: Context) {
        val dir = File(sdPath(ctx))
        if (dir.exists() && dir.isDirectory) {
            // listFiles returns null on an I/O error, hence the null check.
            val files = dir.listFiles()
            if (files != null) {
                for (i in files.indices) {
                    val file = files[i]
                    if (file.isFile) {
                        file.delete()
                    } else if (file.isDirectory) {
                        file.deleteRecursively()
                    }
                }
            }
            // The folder is deleted last, since delete fails while it still has contents.
            dir.delete()
        }
    }
}
