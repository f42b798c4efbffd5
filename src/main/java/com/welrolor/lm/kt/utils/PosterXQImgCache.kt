/*
 * Shared in-memory list of saved image paths; setImgCache appends, removeImgCache empties it.
 */
package com.welrolor.lm.kt.utils

object PosterXQImgCache {

     val imgCache: MutableList<String> = arrayListOf()

    fun setImgCache(path:String):Boolean {
       return imgCache.add(path)
    }

    fun removeImgCache(){
       imgCache.clear()

    }

}
