/*
 * Upload-token request outcomes: NoData, or Success holding the token string.
 */
package com.welrolor.lm.kt.module.myAlbum.event

sealed class QINiuTokenEvent {
    class NoData
    class Success(val body: String)
}
