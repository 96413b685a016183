/*
 * It is Serializable so a quote can travel as an intent extra, which is how Act13 reads it.
 */
package com.branevan.page_hqss.bean

import java.io.Serializable

/**
 * One quote: its title and content, and whether it has been collected this session.
 */
class Tab1 : Serializable {
    var title: String = ""
    var content: String = ""
    var isCollected: Boolean = false
}
