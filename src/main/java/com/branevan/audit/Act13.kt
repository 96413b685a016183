package com.branevan.audit

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.branevan.page_hqss.bean.Tab1

/**
 * Hosts one collected quote, handed in under the extra "tab1".
 */
class Act13 : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val tab1 = intent.getSerializableExtra("tab1") as Tab1
            supportFragmentManager.beginTransaction().add(android.R.id.content, TabFragment13(tab1)).commit()
        }
    }
}
