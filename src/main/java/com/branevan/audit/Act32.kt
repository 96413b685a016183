/*
 * Shows the mood picker by adding TabFragment32 as the whole content on a first launch only; after
 * a restore the fragment manager brings it back.
 */
package com.branevan.audit

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

/**
 * Hosts the mood picker.
 */
class Act32 : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, TabFragment32()).commit()
        }
    }
}
