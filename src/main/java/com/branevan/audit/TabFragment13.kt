/*
 * Shows the title and content of one saved entry and lets the user remove it from the Collect1
 * table. Removing it, or either back control, finishes the host activity.
 */
package com.branevan.audit

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.branevan.page_hqss.R
import com.branevan.page_hqss.bean.Tab1

import unnamed.DBHelper

class TabFragment13(private var tab1: Tab1) : Fragment(R.layout.frag13) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.tab13_title);
        val content = view.findViewById<TextView>(R.id.tab13_content);
        val remove = view.findViewById<ImageView>(R.id.tab13_no_collect)
        val back = view.findViewById<ImageView>(R.id.tab13_back)
        val backText = view.findViewById<ImageView>(R.id.tab13_back_text)
        val db = DBHelper.getDatabase(requireContext())
        title.text = tab1.title;
        content.text = tab1.content;
        remove.setOnClickListener {
            // Matches on the title alone, so every Collect1 row with this title is deleted, not
            // just this one entry.
            db.delete("Collect1", "title = ?", arrayOf(tab1.title))
            requireActivity().finish()
        }
        back.setOnClickListener {
            requireActivity().finish()
        }
        backText.setOnClickListener {
            requireActivity().finish()
        }
    }
}
