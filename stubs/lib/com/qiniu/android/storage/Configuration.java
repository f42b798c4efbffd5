// Stand-in for the Qiniu Android SDK: com.qiniu.android.storage.Configuration and its Builder
// (only the members the app calls).
package com.qiniu.android.storage;

/**
 * Upload settings. This stand-in sends each file in one request, so only the number of uploads
 * run at once (concurrentTaskCount, when concurrent upload is on) has an effect.
 */
public final class Configuration {

    public static final int RESUME_UPLOAD_VERSION_V2 = 2;

    final int concurrentTaskCount;

    private Configuration(Builder builder) {
        concurrentTaskCount = builder.useConcurrentResumeUpload ? builder.concurrentTaskCount : 1;
    }

    public static class Builder {

        private boolean useConcurrentResumeUpload;
        private int concurrentTaskCount = 3;

        public Builder resumeUploadVersion(int resumeUploadVersion) {
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean useConcurrentResumeUpload) {
            this.useConcurrentResumeUpload = useConcurrentResumeUpload;
            return this;
        }

        public Builder concurrentTaskCount(int concurrentTaskCount) {
            this.concurrentTaskCount = concurrentTaskCount;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
