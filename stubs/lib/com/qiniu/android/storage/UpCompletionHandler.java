// Stand-in for the Qiniu Android SDK: com.qiniu.android.storage.UpCompletionHandler.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Told on the main thread how an upload ended; response is the server's JSON on success. */
public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
