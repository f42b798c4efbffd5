/*
 * Classification request outcomes: NoData, or Success carrying the fetched category list.
 */
package com.welrolor.lm.kt.module.myAlbum.event

import com.welrolor.lm.http.vo.Category

sealed class ClassificationEvent {
    class NoData
    class Success(val body: List<Category>)
}
