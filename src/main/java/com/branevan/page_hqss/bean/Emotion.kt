/*
 * Holds an image id, emotion text and date, which start at zero and empty strings; also named
 * CollectItem and EmotionItem.
 */
package com.branevan.page_hqss.bean

class Emotion {
    //图片id
    var imageId: Int
    var emotion: String
    var date: String

    init {
        imageId = 0
        emotion = ""
        date = ""
    }

    fun getImageRes(): Int = imageId

    fun getName(): String = emotion
}

typealias CollectItem = Emotion
typealias EmotionItem = Emotion
