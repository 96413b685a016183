/*
 * Starts the collection list: on a first launch it adds TabFragment12 as the whole content, and
 * after a restore the fragment manager brings it back.
 */
package com.branevan.audit

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

/**
 * Hosts the collection list.
 */
class Act12 : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, TabFragment12()).commit()
        }
    }
}
