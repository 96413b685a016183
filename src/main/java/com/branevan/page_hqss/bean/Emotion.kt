package com.branevan.page_hqss.bean

/**
 * Every field starts at 0 or an empty string until assigned.
 */
class Emotion {
    //图片id
    var imageId: Int
    var string: String
    var date: String

    init {
        imageId = 0
        string = ""
        date = ""
    }
}
