package com.branevan.page_hqss.bean

/**
 * The stories the stories page draws from.
 */
class Tab2(var story: List<String>)
