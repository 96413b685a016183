/*
 * Shows mood records from the "Collect3" table for either today or the last seven days, chosen by
 * the spinner. The rows go into a reversed three-column grid and into a DrawCircle view. initData
 * reads selectedPosition, builds the rows through queryDB and cursorDay, and refills tab3Collected
 * in place. That list is shared with BottleAdapter, which is then notified. initData runs on
 * spinner selection, on every resume and after the clear dialog's refresh callback. The companion
 * lists also supply the emotion choices that TabFragment32 offers.
 */
package com.branevan.audit

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branevan.page_hqss.R
import com.branevan.page_hqss.adapter.BottleAdapter
import com.branevan.page_hqss.adapter.DrawCircle
import com.branevan.page_hqss.adapter.GridAdapter
import com.branevan.page_hqss.adapter.SpinnerAdapter
import com.branevan.page_hqss.bean.CollectItem

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import unnamed.DBHelper

class TabFragment3 : Fragment(R.layout.tab3) {
    private lateinit var db: SQLiteDatabase
    private lateinit var drawCircle: DrawCircle
    private lateinit var recyclerView: RecyclerView
    private lateinit var bottleAdapter: BottleAdapter
    /**
     * 0 means today and any other value means the last seven days; the clear dialog also receives
     * this value.
     */
    var selectedPosition = 0
    /**
     * This same list object is handed to BottleAdapter, so it is refilled with clear and addAll
     * rather than reassigned.
     */
    private val tab3Collected: MutableList<CollectItem> = mutableListOf()
    /**
     * Captured once when the fragment is created; every day offset is measured from it, not from
     * the current time.
     */
    private val date = Date()

    /**
     * Appends every row whose date string exactly equals the day i days before date. Stored dates
     * must therefore use the same yyyy.MM.dd format.
     */
    private fun cursorDay(i: Int, tab3List: MutableList<CollectItem>) {
        val oneDay = getDate(i)
        val cursor = db.query("Collect3", null, "date = ?", arrayOf(oneDay), null, null, null)
        if (cursor.moveToFirst()) {
            do {
                val img: Int = cursor.getInt(cursor.getColumnIndex("imageId"))
                val emo: String = cursor.getString(cursor.getColumnIndex("emotion"))
                val day: String = cursor.getString(cursor.getColumnIndex("date"))
                val tab3 = CollectItem()
                tab3.imageId = img
                tab3.emotion = emo
                tab3.date = day
                tab3List.add(tab3)
                Log.d("jssss", "queryDB: " + tab3List.size)
            } while (cursor.moveToNext())
        }
        cursor.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawCircle = DrawCircle(requireContext())
        db = DBHelper.getDatabase(requireContext())
        val add = view.findViewById<ImageView>(R.id.tab3_add_motion)
        val clear = view.findViewById<ImageView>(R.id.tab3_clear_motion)
        val spinner: Spinner = view.findViewById(R.id.t3_spinner)
        drawCircle = view.findViewById(R.id.tab3_draw)
        recyclerView = view.findViewById(R.id.tab3_re)
        val strRecord = mutableListOf("今日  >", "最近七天  >")
        bottleAdapter = BottleAdapter(tab3Collected)
        // reverseLayout is true, so the grid fills from the bottom instead of the top.
        recyclerView.layoutManager = GridLayoutManager(this.context, 3, RecyclerView.VERTICAL, true)
        recyclerView.adapter = bottleAdapter

        spinner.adapter = SpinnerAdapter(strRecord, requireContext())

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                GridAdapter.setSelectedPosition(position)
                selectedPosition = position
                initData()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        add.setOnClickListener {
            // Resets the shared selection to 0, matching TabFragment32's starting currentPosition
            // of 0.
            GridAdapter.setSelectedPosition(0)
            startActivity(Intent(requireContext(), Act32::class.java))
        }

        clear.setOnClickListener {
            // The dialog gets the current range and calls back into initData so the list reloads
            // after clearing.
            val dialog = MyDialogFrag(selectedPosition, object : MyDialogFrag.RefreshCallback {
                override fun refresh() {
                    initData()
                }
            })
            dialog.isCancelable = true
            dialog.show(childFragmentManager, "1")
        }

    }

    /**
     * Returns the day i days before date as yyyy.MM.dd. Setting DAY_OF_MONTH below 1 relies on the
     * lenient Calendar to roll back into the previous month. For example, day 3 with i = 6 sets
     * day -3, which resolves to the 28th of a 31-day previous month.
     */
    private fun getDate(i: Int): String {
        val sdf = SimpleDateFormat("yyyy.MM.dd")
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - i)
        var dateObject = Date()
        try {
            dateObject = sdf.parse(sdf.format(calendar.time))!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // If parsing fails, dateObject keeps the current time rather than the shifted day.
        return sdf.format(dateObject)
    }

    private fun initData() {
        // Spinner position 0 maps to offset 0, meaning today only. Any other position maps to 6,
        // meaning seven days.
        val tab3List = queryDB(if (selectedPosition == 0) 0 else 6)
        tab3Collected.clear()
        tab3Collected.addAll(tab3List)
        // The whole list was replaced, so the adapter is told that everything changed.
        bottleAdapter.notifyDataSetChanged()
        // DrawCircle gets the same rows as the grid, so both views always reflect one query.
        drawCircle.setData(tab3List)
    }


    /**
     * Results come only from cursorDay calls; an offset other than 0 or 6 yields an empty list.
     */
    private fun queryDB(i: Int): MutableList<CollectItem> {
        val oneDay = getDate(i)
        val cursor = db.query("Collect3", null, "date = ?", arrayOf(oneDay), null, null, null)
        var b = 0
        val tab3List = mutableListOf<CollectItem>()
        // 0: today only, 6: each of the last seven days
        when (i) {
            0 -> cursorDay(b, tab3List)
            6 -> {
                // With the pre-increment, cursorDay runs for b = 0 through 6. That makes seven
                // queries, appended with today first.
                do {
                    cursorDay(b, tab3List)
                } while (++b < 7)
            }
        }
        cursor.close()
        return tab3List
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume makes a record saved in Act32 appear once this fragment is visible
        // again.
        initData()
        Log.d("jssss", "onResume: " + tab3Collected.size)
    }

    companion object {
        /**
         * motions and ids are parallel lists of 15 entries each. Index i pairs a label with its
         * image, so the order of both must change together.
         */
        val motions = listOf(
            "开心",
            "迷茫",
            "激动",
            "忧郁",
            "紧张",
            "焦虑",
            "平常",
            "惊喜",
            "忧愁",
            "烦恼",
            "舒坦",
            "佛系",
            "放空",
            "释怀",
            "伤心"
        )
        val ids = listOf(
            R.mipmap.t32_happy,
            R.mipmap.t32_mimang,
            R.mipmap.t32_jidong,
            R.mipmap.t32_youyu,
            R.mipmap.t32_jinzhang,
            R.mipmap.t32_jiaolv,
            R.mipmap.t32_pingchang,
            R.mipmap.t32_jingxi,
            R.mipmap.t32_youchou,
            R.mipmap.t32_fannao,
            R.mipmap.t32_jidong3,
            R.mipmap.t32_youchou3,
            R.mipmap.t32_fannao3,
            R.mipmap.t32_mimang3,
            R.mipmap.t32_pingchang3,
        )
    }


}
