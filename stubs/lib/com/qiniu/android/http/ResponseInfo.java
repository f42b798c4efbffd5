// Stand-in for the Qiniu Android SDK: com.qiniu.android.http.ResponseInfo (only the members the
// app calls).
package com.qiniu.android.http;

/** How an upload ended: the storage server's HTTP status (-1 when none came) and its error. */
public final class ResponseInfo {

    private final int statusCode;
    private final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
