/*
 * Maps level numbers to badge drawables. levelRes takes an Int and levelStrRes takes a String.
 * Both cover only levels 2 through 10 and return null for anything else. Callers pass -1 for a
 * missing level so that the lookup returns null.
 */
package com.welrolor.lm.kt.model.help

import com.welrolor.lm.R

object ModelRes {
    /**
     * Levels 0, 1, negatives and values above 10 fall through and return null.
     */
    fun levelRes(level: Int): Int? {
        when (level) {
            2 -> return R.drawable.lv_hj
            3 -> return R.drawable.lv_zs
            4 -> return R.drawable.lv_zz
            5 -> return R.drawable.lv_zz1
            6 -> return R.drawable.lv_zz2
            7 -> return R.drawable.lv_zz3
            8 -> return R.drawable.lv_zz4
            9 -> return R.drawable.lv_zz5
            10 -> return R.drawable.lv_zz6
        }
        return null
    }

    /**
     * Matching is on exact text, so "03" or " 3" give null, while "3" gives lv_zs.
     */
    fun levelStrRes(level: String): Int? {
        when (level) {
            "2" -> return R.drawable.lv_hj
            "3" -> return R.drawable.lv_zs
            "4" -> return R.drawable.lv_zz
            "5" -> return R.drawable.lv_zz1
            "6" -> return R.drawable.lv_zz2
            "7" -> return R.drawable.lv_zz3
            "8" -> return R.drawable.lv_zz4
            "9" -> return R.drawable.lv_zz5
            "10" -> return R.drawable.lv_zz6
        }
        return null
    }
}
