/*
 * Shows one quote from the intent extra "tab1" in a TabFragment13. The fragment is built through a
 * factory, so a restored instance gets the same quote.
 */
package com.branevan.audit

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory

import com.branevan.page_hqss.bean.Tab1

/**
 * Hosts one collected quote, handed in under the extra "tab1".
 */
class Act13 : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast throws if the extra is missing or is not a Tab1.
        val tab1 = intent.getSerializableExtra("tab1") as Tab1
        // The system re-creates the fragment after a rotation or a restore: hand it the quote again.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == TabFragment13::class.java.name) TabFragment13(tab1) else super.instantiate(classLoader, className)
        }
        // The factory has to be set before super.onCreate, because that call is where restored
        // fragments are instantiated.
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, TabFragment13(tab1)).commit()
        }
    }
}
