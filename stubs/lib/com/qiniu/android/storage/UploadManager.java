// Stand-in for the Qiniu Android SDK: com.qiniu.android.storage.UploadManager (only the members
// the app calls).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to the storage server as one multipart/form-data POST with the fields token, key
 * and file, and tells the handler on the main thread: success with the server's JSON
 * ({"key":..,"hash":..}) when it answers 200, otherwise failure with its error.
 */
public final class UploadManager {

    private static final String UPLOAD_URL = "http://upload.qiniu.example/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(config.concurrentTaskCount, config.concurrentTaskCount,
                30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    /** options: upload options; the app passes none. */
    public void put(String filePath, String key, String token, UpCompletionHandler handler, Object options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(final File file, final String key, final String token, final UpCompletionHandler handler, Object options) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    RequestBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("token", token)
                            .addFormDataPart("key", key)
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file))
                            .build();
                    try (Response answer = CLIENT.newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).execute()) {
                        JSONObject json = new JSONObject(answer.body().string());
                        if (answer.code() == 200) {
                            info = new ResponseInfo(200, null);
                            response = json;
                        } else {
                            info = new ResponseInfo(answer.code(), json.optString("error", answer.message()));
                        }
                    }
                } catch (IOException | JSONException e) {
                    info = new ResponseInfo(-1, e.toString());
                }
                final ResponseInfo result = info;
                final JSONObject json = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, result, json);
                    }
                });
            }
        });
    }
}
