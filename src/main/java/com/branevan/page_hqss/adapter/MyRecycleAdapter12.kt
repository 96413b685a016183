/*
 * Lists Tab1 entries by title. Tapping a row opens Act13 with that entry under the "tab1" extra,
 * then requests a full rebind. Finally the click is reported through SensorsDataAutoTrackHelper.
 */
package com.branevan.page_hqss.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branevan.audit.Act13
import com.branevan.page_hqss.R
import com.branevan.page_hqss.bean.Tab1
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MyRecycleAdapter12(var tab1List: MutableList<Tab1>, var context: Context) : RecyclerView.Adapter<MyRecycleAdapter12.ViewHolder12>() {

    override fun getItemCount(): Int = tab1List.size

    class ViewHolder12(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws when the holder is created if the inflated layout lacks this id.
         */
        val title = itemView.findViewById<TextView>(R.id.tab12_recycle_item_text)!!
    }

    override fun onBindViewHolder(holder: ViewHolder12, position: Int) {
        holder.title.text = tab1List[position].title
        holder.itemView.setOnClickListener {
            val intent = Intent(context,Act13::class.java)
            // The position is captured when the row is bound, so the tap reads whatever entry is
            // at that index at click time. Passing the object this way requires Tab1 to be
            // Serializable or Parcelable.
            intent.putExtra("tab1", tab1List[position])
            context.startActivity(intent)
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder12 {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.tab12_recycle_item, parent, false)
        return ViewHolder12(view)
    }
}
