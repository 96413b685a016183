/*
 * Supplies a spinner with one text row per string in dates. spinner_item is inflated only when no
 * view is offered for reuse, and the label lookup is cached in the view's tag. BaseAdapter's
 * getDropDownView defaults to getView, so the drop-down list uses these same rows.
 */
package com.branevan.page_hqss.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.branevan.page_hqss.R

class SpinnerAdapter(var dates: MutableList<String>, var context: Context) : BaseAdapter() {

    override fun getCount(): Int = dates.size

    override fun getItem(position: Int): Any = dates[position]

    /**
     * Every row reports id 0, so ids do not distinguish entries.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        // A reused view must have come from this adapter, since its tag is cast to
        // SpinnerViewHolder and any other tag throws. Only its text is replaced.
        if (view == null) {

            view = LayoutInflater.from(parent?.context).inflate(R.layout.spinner_item, parent, false)
            val viewHolder = SpinnerViewHolder(view)
            viewHolder.label.text = dates[position]
            view.tag = viewHolder

        } else {
            // 如果有缓存的视图,则直接使用它,并更新ViewHolder中的内容
            val holder = view.tag as SpinnerViewHolder
            holder.label.text = dates[position]
        }
        return view
    }

    class SpinnerViewHolder(itemView: View) {
        val label : TextView = itemView.findViewById(R.id.spinner_item_text)


    }

}
