/*
 * Shows the tab4 layout with no behaviour of its own.
 */
package com.branevan.audit

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.branevan.page_hqss.R

class TabFragment4 : Fragment(R.layout.tab4) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
