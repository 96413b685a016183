/*
 * Pairs a color value with a count, both defaulting to zero; getCount and setCount wrap num.
 */
package com.branevan.page_hqss.bean

data class TabDraw(var color: Int = 0, var num: Int = 0) {
    fun getCount(): Int = num

    fun setCount(count: Int) {
        num = count
    }

    fun getColorRes(): Int = color
}

typealias EmotionCount = TabDraw
