package com.welrolor.lm.kt.module.myAlbum.event

/**
 * Neither carries a payload: Success says every file went up, Failed that one did not.
 */
sealed class UploadEvent {
    class Success
    class Failed
}
