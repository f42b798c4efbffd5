/*
 * Search dialog signals: a text query, a chosen image path, or close.
 */
package com.welrolor.lm.kt.module.myAlbum.event

sealed class SearchEvent {
    class SearchTextNotifications(val txt: String)
    class SearchImageNotifications(val imgPath: String)
    class CloseDialog
}
