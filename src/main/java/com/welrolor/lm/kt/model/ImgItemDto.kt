/*
 * Holds an id and a cover image address, both nullable.
 */
package com.welrolor.lm.kt.model

data class ImgItemDto(val id: Int?, val coverImg: String?)
