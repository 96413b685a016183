/*
 * Shows one random entry from tab1List, lets the user save it to the Collect1 table, steps to
 * another random entry on request and opens Act12. onViewCreated gets the database. All the click
 * handlers share currentPosition, so the collect tap always saves the entry on screen. The
 * isCollected flag on each Tab1 decides whether a tap adds a row.
 */
package com.branevan.audit

import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.branevan.page_hqss.R
import com.branevan.page_hqss.bean.Tab1

import kotlin.random.Random

import unnamed.DBHelper

class TabFragment1(private var tab1List: MutableList<Tab1>) : Fragment(R.layout.tab1) {
    private var currentPosition = 0
    private lateinit var database: SQLiteDatabase
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        database = DBHelper.getDatabase(requireContext())
        val title = view.findViewById<TextView>(R.id.tab1_title)
        val content = view.findViewById<TextView>(R.id.tab1_content)
        val collect = view.findViewById<ImageView>(R.id.tab1_collect)
        val next = view.findViewById<ImageView>(R.id.tab1_next)
        val scrollView = view.findViewById<ScrollView>(R.id.tab1_scroll)
        val collectPage = view.findViewById<ImageView>(R.id.show_collect)

        // Random.nextInt throws when the size is 0, so tab1List must not be empty; with 5 items
        // the index falls in 0 to 4.
        currentPosition = Random.nextInt(tab1List.size)
        title.text = tab1List[currentPosition].title
        content.text = tab1List[currentPosition].content


        // 收藏成功
        collect.setOnClickListener {
            val contentValues = ContentValues()
            val bean = tab1List[currentPosition]
            contentValues.put("title", bean.title)
            contentValues.put("content", bean.content)
            // The flag is kept on the Tab1 in memory, so a second tap on the same entry adds no
            // row. The saved row holds only the title and the content.
            if (!bean.isCollected) {
                database.insert("Collect1", null, contentValues)
            }
            tab1List[currentPosition].isCollected = true
        }
        // 点击下一个
        next.setOnClickListener {
            // The loop draws again until the index differs from the one shown, so with 5 items
            // each tap picks one of the other 4.
            var nextPosition = Random.nextInt(tab1List.size)
            while (currentPosition == nextPosition) {
                nextPosition = Random.nextInt(tab1List.size)
            }
            currentPosition = nextPosition
            title.text = tab1List[currentPosition].title
            content.text = tab1List[currentPosition].content
            // Scrolls back to the top so the new text does not open at the old text's scroll
            // position.
            scrollView.scrollTo(0, 0)
        }
        collectPage.setOnClickListener {
            val intent = Intent(requireContext(), Act12::class.java)
            startActivity(intent)
        }
    }


}
