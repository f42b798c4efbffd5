package com.welrolor.lm.kt.module.myAlbum.event

/**
 * Success carries no payload; only completion is signalled.
 */
sealed class UploadEvent {
    class Success
}
