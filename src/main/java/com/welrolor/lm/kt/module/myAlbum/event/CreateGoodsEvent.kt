/*
 * Marker for a finished goods-creation request; Success carries no payload.
 */
package com.welrolor.lm.kt.module.myAlbum.event

sealed class CreateGoodsEvent {
    class Success
}
