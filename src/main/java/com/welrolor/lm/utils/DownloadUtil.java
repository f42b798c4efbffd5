/*
 * Downloads a URL to a file in external storage with OkHttp and reports back through
 * OnDownloadListener. getInstance lazily builds one shared instance that owns one OkHttpClient.
 * download enqueues an asynchronous call, so every listener callback runs on OkHttp's background
 * thread and not on the caller's. The body is streamed in 2048-byte chunks into saveDir/filename,
 * with a progress report after each chunk, and the download ends in either success or failure.
 */
package com.welrolor.lm.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载工具
 */
public class DownloadUtil {

	private static DownloadUtil downloadUtil;
	
	private final OkHttpClient okHttpClient;

	/**
	 * Created on the first getInstance call; every later call returns the same object.
	 */
	public static DownloadUtil getInstance() {
		if (downloadUtil == null) {
			downloadUtil = new DownloadUtil();
		}
		
		return downloadUtil;
	}

	private DownloadUtil() {
		okHttpClient = new OkHttpClient();
	}

	/**
	 * @param url
	 *            下载连接
	 * @param saveDir
	 *            储存下载文件的SDCard目录
	 * @param filename
	 *            文件名
	 * @param listener
	 *            下载监听
	 */
	public void download(final String url, final String saveDir, final String filename, final OnDownloadListener listener) {
		Request request = new Request.Builder().url(url).build();
		okHttpClient.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// 下载失败
				listener.onDownloadFailed();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				InputStream is = null;
				byte[] buf = new byte[2048];
				int len = 0;
				FileOutputStream fos = null;
				try {
					// 储存下载文件的目录
					String savePath = isExistDir(saveDir);
					is = response.body().byteStream();
					// An error status (404 and the like) carries an error page, not the file.
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					long total = response.body().contentLength();
					File file = new File(savePath, filename);
					fos = new FileOutputStream(file);
					long sum = 0;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						sum += len;
						// Percent of contentLength written so far; for example, 3072 of 8192 bytes
						// gives 37.5, which the int cast truncates to 37.
						int progress = (int) (sum * 1.0f / total * 100);
						// 下载中
						listener.onDownloading(progress);
					}
					fos.flush();
					// 下载完成
					listener.onDownloadSuccess(file);
				} catch (Exception e) {
					// Any exception, including the HTTP status exception thrown above or a storage
					// error, ends in onDownloadFailed instead of propagating.
					listener.onDownloadFailed();
				} finally {
					// Each stream is closed in its own try, so an error closing one still lets the
					// other close.
					try {
						if (is != null)
							is.close();
					} catch (IOException e) {
					}
					try {
						if (fos != null)
							fos.close();
					} catch (IOException e) {
					}
				}
			}
		});
	}

	/**
	 * 创建下载目录并返回其绝对路径
	 */
	private String isExistDir(String saveDir) throws IOException {
		// 下载位置
		File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
		// mkdirs also returns false when the path already exists, so an existing directory falls
		// through to createNewFile, which leaves it unchanged.
		if (!downloadFile.mkdirs()) {
			downloadFile.createNewFile();
		}
		return downloadFile.getAbsolutePath();
	}


	public interface OnDownloadListener {
		/**
		 * 下载成功
		 */
		void onDownloadSuccess(File file);

		/**
		 * @param progress
		 * 下载进度
		 */
		void onDownloading(int progress);

		/**
		 * 下载失败
		 */
		void onDownloadFailed();
	}
}
