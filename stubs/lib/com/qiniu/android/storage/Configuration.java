// Stand-in for the Qiniu Android SDK: com.qiniu.android.storage.Configuration and its Builder
// (only the members the app calls).
package com.qiniu.android.storage;

/**
 * Upload settings. The resumable-upload settings concern uploads in chunks; this stand-in sends
 * each file in one request, so they change nothing.
 */
public final class Configuration {

    public static final int RESUME_UPLOAD_VERSION_V2 = 2;

    private Configuration() {
    }

    public static class Builder {

        public Builder resumeUploadVersion(int resumeUploadVersion) {
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean useConcurrentResumeUpload) {
            return this;
        }

        public Builder concurrentTaskCount(int concurrentTaskCount) {
            return this;
        }

        public Configuration build() {
            return new Configuration();
        }
    }
}
