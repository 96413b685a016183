/*
 * Lists the rows saved in the Collect1 table in a RecyclerView, and both back controls finish the
 * host activity. onViewCreated binds the views and attaches an adapter over collectList, which
 * stays the same list object. onResume refills that list in place and tells the adapter, so rows
 * deleted elsewhere disappear when the user comes back. updateView then shows either the list or
 * the empty-state images, depending on whether any row was read.
 */
package com.branevan.audit

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branevan.page_hqss.R
import com.branevan.page_hqss.adapter.MyRecycleAdapter12
import com.branevan.page_hqss.bean.Tab1

import unnamed.DBHelper

class TabFragment12() : Fragment(R.layout.frag12) {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MyRecycleAdapter12
    /**
     * MyRecycleAdapter12 holds this same list, so it is refilled with clear and addAll and never
     * replaced.
     */
    private val collectList: MutableList<Tab1> = mutableListOf()
    private lateinit var sqLiteDatabase: SQLiteDatabase
    private lateinit var back: ImageView
    private lateinit var backText: ImageView
    private lateinit var noText: ImageView
    private lateinit var noCollect: ImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sqLiteDatabase = DBHelper.getDatabase(requireContext())
        recyclerView = view.findViewById(R.id.tab12_recycle)
        back = view.findViewById(R.id.tab12_back)
        backText = view.findViewById(R.id.tab12_back_text)
        noText = view.findViewById(R.id.tab12_no_text)
        noCollect = view.findViewById(R.id.tab12_no_collect)
        adapter = MyRecycleAdapter12(collectList, requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        back.setOnClickListener {
            requireActivity().finish()
        }
        backText.setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * Needs adapter and the views, which onViewCreated sets before onResume runs.
     */
    private fun initData() {
        collectList.clear()
        collectList.addAll(queryCollected())
        adapter.notifyDataSetChanged()
        updateView()
    }

    /**
     * Reads every Collect1 row with no filter or ordering; an empty table gives an empty list.
     */
    private fun queryCollected(): MutableList<Tab1> {
        val cursor = sqLiteDatabase.query(
            "Collect1",
            null,
            null,
            null,
            null,
            null,
            null
        );
        val list: MutableList<Tab1> = mutableListOf();
        if (cursor.moveToFirst()) {
            do {
                val title = cursor.getString(cursor.getColumnIndex("title"))
                val content = cursor.getString(cursor.getColumnIndex("content"))
                val tab1 = Tab1()
                tab1.title = title
                tab1.content = content
                // Every row here comes from the saved table, so each one is marked as collected.
                tab1.isCollected = true
                list.add(tab1)
            } while (cursor.moveToNext())
        }
        cursor.close()
        Log.d("jsss", "queryCollected: " + list.size)
        return list
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden views still take up their layout space.
     */
    private fun updateView() {
        if (collectList.isNotEmpty()) {
            recyclerView.visibility = View.VISIBLE
            noCollect.visibility = View.INVISIBLE
            noText.visibility = View.INVISIBLE
        } else {
            noCollect.visibility = View.VISIBLE
            noText.visibility = View.VISIBLE
            recyclerView.visibility = View.INVISIBLE
        }
    }

    /**
     * Reloading on every resume, not just once, keeps the list in step with rows deleted while
     * another screen was on top.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

}
