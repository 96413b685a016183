/*
 * Lets the user pick one emotion from a five-column grid and save it to "Collect3" dated today,
 * then closes the hosting activity. The grid items are built from TabFragment3's parallel motions
 * and ids lists. A grid tap updates both GridAdapter's shared selected position and
 * currentPosition. The add button inserts the item at currentPosition. Both back views finish
 * without saving.
 */
package com.branevan.audit

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.branevan.page_hqss.R
import com.branevan.page_hqss.adapter.GridAdapter
import com.branevan.page_hqss.bean.CollectItem

import java.text.SimpleDateFormat
import java.util.Date

import unnamed.DBHelper

class TabFragment32 : Fragment(R.layout.frag32) {
    private var tab3List: MutableList<CollectItem> = mutableListOf()
    private var date: String = ""
    /**
     * Starts at 0, so tapping add without choosing anything saves the first emotion.
     */
    private var currentPosition = 0
    private lateinit var db: SQLiteDatabase

    /**
     * Builds one item per ids index and reads motions at the same index. It runs before date is
     * assigned, so every item carries the empty date.
     */
    private fun initData() {
        for (i in 0..TabFragment3.ids.lastIndex) {
            val tab3 = CollectItem()
            tab3.emotion = TabFragment3.motions[i]
            tab3.imageId = TabFragment3.ids[i]
            tab3.date = date
            tab3List.add(tab3)
        }
    }

    private fun insertDB(item: CollectItem) {
        val values = ContentValues()
        values.put("imageId", item.imageId)
        values.put("emotion", item.emotion)
        // The stored date is taken at insert time, not from item.date, in the format TabFragment3
        // queries by.
        values.put("date", SimpleDateFormat("yyyy.MM.dd").format(Date()))
        // insert returns -1 on failure; the result is only logged, and the activity still closes.
        val rowId = db.insert("Collect3", null, values)
        Log.d("jssss", "insertDB: " + rowId)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        db = DBHelper.getDatabase(requireContext())
        val add: ImageView = view.findViewById(R.id.tab32_add)
        val tvDate: TextView = view.findViewById(R.id.tab32_date)
        val grid: GridView = view.findViewById(R.id.tab32_grid)
        val back: ImageView = view.findViewById(R.id.tab32_back)
        val backText: ImageView = view.findViewById(R.id.tab32_back_text)
        initData()
        val adapter = GridAdapter(tab3List, requireContext())
        date = SimpleDateFormat("yyyy.MM.dd").format(Date())
        tvDate.text = date
        grid.adapter = adapter
        grid.numColumns = 5
        grid.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                GridAdapter.setSelectedPosition(position)
                // Redraws the grid so it picks up the new shared selection.
                adapter.notifyDataSetChanged()
                currentPosition = position
            }
        }
        add.setOnClickListener {
            insertDB(tab3List[currentPosition])
            requireActivity().finish()
        }

        backText.setOnClickListener {
            requireActivity().finish()
        }
        back.setOnClickListener {
            requireActivity().finish()
        }


    }

}
