package com.branevan.audit

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.branevan.page_hqss.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import unnamed.DBHelper

/**
 * position 0 clears only today's rows of Collect3 and 1 clears the rows of the last seven days. Any
 * other value deletes nothing, but the dialog still dismisses and triggers a refresh.
 */
class MyDialogFrag(var position: Int = 0, val refreshCallback: RefreshCallback? = null) : DialogFragment(R.layout.dialog_frag) {
    interface RefreshCallback {
        fun refresh()
    }

    private var quesText: String = ""
    private lateinit var ques: TextView
    private lateinit var db: SQLiteDatabase
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (e.g. on rotation) without its range and callback: close it.
        if (refreshCallback == null) dismiss()
    }

    private fun initText() {
        quesText = if (position == 0) {
            "确定清空今天的心情？"
        } else {
            "确定清空最近七天的心情？"
        }
        ques.text = quesText
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        db = DBHelper.getDatabase(requireContext())
        ques = view.findViewById(R.id.dialog_ques_text)
        val yesButton = view.findViewById<ImageView>(R.id.dialog_yes)
        val noButton = view.findViewById<ImageView>(R.id.dialog_no)
        initText()
        yesButton.setOnClickListener {
            if (position == 1) {
                val sdf = SimpleDateFormat("yyyy.MM.dd")
                val calendar = Calendar.getInstance()
                val today = sdf.format(calendar.time)
                calendar.add(Calendar.DAY_OF_MONTH, -6)
                // Fixed-width "yyyy.MM.dd" strings sort by date, so this covers today and the six days before.
                db.execSQL("delete from Collect3 where date between ? and ?;", arrayOf(sdf.format(calendar.time), today))
            }
            if (position == 0) {
                // Rows match only on exact string equality, so stored dates must use this same
                // "yyyy.MM.dd" pattern and default locale.
                val date = SimpleDateFormat("yyyy.MM.dd").format(Date())
                db.delete("Collect3", "date = ?", arrayOf(date))
            }
            this.dismiss()
            // Runs after the delete, so the caller reloads data without the removed rows.
            refreshCallback?.refresh()
        }
        noButton.setOnClickListener { this.dismiss() }
    }

}
