/*
 * Holds the address, title and cover image of one video. All three are non-null and can be
 * changed.
 */
package com.welrolor.lm.kt.model

data class VideoBean(
    var url : String,
    var title : String,
    var coverImg : String
)
