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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to the storage server as one multipart/form-data POST with the fields token, key
 * and file, in the background, and tells the handler on the main thread: success with the
 * server's JSON ({"key":..,"hash":..}) when it answers 200, otherwise failure with its error.
 */
public final class UploadManager {

    private static final String UPLOAD_URL = "http://upload.qiniu.example/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
    }

    /** options: upload options; the app passes none. */
    public void put(String filePath, String key, String token, UpCompletionHandler handler, Object options) {
        put(new File(filePath), key, token, handler, options);
    }

    public void put(File file, final String key, String token, final UpCompletionHandler handler, Object options) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file))
                .build();
        CLIENT.newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(new ResponseInfo(-1, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    JSONObject json = new JSONObject(answer.body().string());
                    if (answer.code() == 200) {
                        complete(new ResponseInfo(200, null), json);
                    } else {
                        complete(new ResponseInfo(answer.code(), json.optString("error", answer.message())), null);
                    }
                } catch (IOException | JSONException e) {
                    complete(new ResponseInfo(-1, e.toString()), null);
                }
            }

            private void complete(final ResponseInfo info, final JSONObject json) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, info, json);
                    }
                });
            }
        });
    }
}
