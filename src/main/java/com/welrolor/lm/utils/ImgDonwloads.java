/*
 * Saves network images, either one URL or a list, into the folder Constant.imagFilePatch while a
 * ProgressDialog is showing. Each entry point stores the context and URLs in static fields and
 * starts a thread that runs the matching Runnable. That Runnable fetches each image, decodes it to
 * a Bitmap and passes it to saveFile, then sets mSaveMessage and posts to messageHandler. The
 * handler shows the message as a toast and dismisses the dialog. All state is static, so a call
 * made before the previous one finishes replaces the shared context, paths and dialog.
 */
package com.welrolor.lm.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welrolor.lm.constant.Constant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

public class ImgDonwloads {
	private static final String TAG = "ImageActivity";
	private static ProgressDialog mSaveDialog;
	private static Context context;
	private static String filePath;
	private static List<String> mfilePaths;
	private static Bitmap mBitmap;
	private static String mFileName = "示例应用";
	private static String mSaveMessage;

	public static void donwloadImg(Context contexts, String filePaths) {
		context = contexts;
		filePath = filePaths;
		mSaveDialog = ProgressDialog.show(contexts, "保存图片", "图片正在保存中，请稍等...", true);
		mSaveDialog.show();
		new Thread(saveFileRunnable).start();
	}

	public static void donwloadImgs(Context contexts, List<String> filePaths) {
		context = contexts;
		mfilePaths = filePaths;
		mSaveDialog = ProgressDialog.show(contexts, "保存图片", "图片正在保存中，请稍等...", true);
		mSaveDialog.show();
		new Thread(saveFileRunnable2).start();
	}

	private static Runnable saveFileRunnable2 = new Runnable() {
		@Override
		public void run() {
			try {
				// Images are fetched and saved one after another; the first exception stops the
				// loop, so earlier images stay saved, later ones are skipped and the message
				// reports failure.
				for (int i = 0; i < mfilePaths.size(); i++) {
					//将网络资源图片下载到文件夹中，并更新到图库中
					try (InputStream in = getImageStream(mfilePaths.get(i))) {
						mBitmap = BitmapFactory.decodeStream(in);
					}
					saveFile(mBitmap, mFileName);
				}
				mSaveMessage = "图片下载成功！";
			} catch (IOException e) {
				mSaveMessage = "图片保存失败！";
				e.printStackTrace();
			} catch (Exception e) {
				mSaveMessage = "图片保存失败！";
				e.printStackTrace();
			}
			// Posted in every case, so the dialog is dismissed whether the save succeeded or
			// failed.
			messageHandler.sendMessage(messageHandler.obtainMessage());
		}
	};

	private static Runnable saveFileRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				//将网络资源图片下载到文件夹中，并更新到图库中
				try (InputStream in = getImageStream(filePath)) {
					mBitmap = BitmapFactory.decodeStream(in);
				}
				saveFile(mBitmap, mFileName);
				mSaveMessage = "图片下载成功！";
			} catch (IOException e) {
				mSaveMessage = "图片保存失败！";
				e.printStackTrace();
			} catch (Exception e) {
				mSaveMessage = "图片保存失败！";
				e.printStackTrace();
			}
			messageHandler.sendMessage(messageHandler.obtainMessage());
		}
	};


	/**
	 * Bound to the Looper of the thread that loads this class; handleMessage, with its toast and
	 * dismiss, runs on that thread.
	 */
	private static Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, mSaveMessage);
			Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
			mSaveDialog.dismiss();
		}

	};
	public static void close(){
		mSaveDialog.dismiss();
	}

	//获取网络输入流
	public static InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Connect timeout of 5000 ms; only status 200 returns the body stream, and any other
		// status returns null.
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			return conn.getInputStream();
		}
		return null;
	}

	// 检测是否有this目录没有就创建，防止没有创建目录保存不了文件
	public static void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(Constant.imagFilePatch);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// A random UUID name, so saving the same image twice creates two files rather than
		// overwriting one.
		String imageName = UUID.randomUUID().toString() + ".jpg";
		// The path is joined by plain string concatenation, so Constant.imagFilePatch must end
		// with a separator.
		File myCaptureFile = new File(Constant.imagFilePatch + imageName);//保存的位置以及名字
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 60, bos);
		bos.flush();
		bos.close();
		// 其次把文件插入到系统图库
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(myCaptureFile);
		intent.setData(uri);
		context.sendBroadcast(intent);
	}
	/**
	 * Same steps as the saveFile above, but the broadcast goes through mContext instead of the
	 * stored static context, so no earlier download call is needed.
	 */
	public static void saveFile(Context mContext, Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(Constant.imagFilePatch);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		String imageName = UUID.randomUUID().toString() + ".jpg";
		File myCaptureFile = new File(Constant.imagFilePatch + imageName);//保存的位置以及名字
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 60, bos);
		bos.flush();
		bos.close();
		// 其次把文件插入到系统图库
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(myCaptureFile);
		intent.setData(uri);
		mContext.sendBroadcast(intent);
	}
}
