/*
 * Backs a grid of emotion items, each showing an image and a name, with one position's title drawn
 * in the highlight colour. The highlighted index lives in the companion object, so it is shared by
 * every GridAdapter instance. getView reads it only when a cell is bound, so a new selection shows
 * after the grid redraws its cells.
 */
package com.branevan.page_hqss.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.branevan.page_hqss.R
import com.branevan.page_hqss.bean.EmotionItem

class GridAdapter(private var images: MutableList<EmotionItem>, var context: Context) : BaseAdapter() {

    /**
     * selectedPosition starts at 0, so the first item is highlighted until changed. It is not
     * range-checked, so a value outside 0..count-1 highlights nothing.
     */
    companion object selection {
        private var selectedPosition = 0
        fun setSelectedPosition(position: Int) {
            this.selectedPosition = position
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }
    }


    override fun getCount(): Int = images.size

    override fun getItem(position: Int): Any = images[position]

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var view: View? = convertView

        // A view is inflated only when none is offered for reuse. Its holder is stored in the tag
        // so the findViewById lookups run once per view.
        if (view == null) {
            // 如果没有缓存的视图,则创建一个新的视图
            view = LayoutInflater.from(parent?.context).inflate(R.layout.grid_item, parent, false)
            var viewHolder = GridViewHolder(view)
            viewHolder.image.setImageResource(images[position].getImageRes())
            viewHolder.title.text = images[position].getName()
            // The underline is hidden only when a view is created; the reuse branch leaves its
            // visibility as it is.
            viewHolder.underline.visibility = View.INVISIBLE

            if (selectedPosition == position) {
                viewHolder.title.setTextColor(context.resources.getColor(R.color.grid_text_se))
            } else {
                viewHolder.title.setTextColor(context.resources.getColor(R.color.grid_text_no))
            }
            // 将ViewHolder绑定到视图的tag上
            view.tag = viewHolder
        } else {

            // 如果有缓存的视图,则直接使用它,并更新ViewHolder中的内容
            val holder = view.tag as GridViewHolder
            // A reused view still carries the previous position's content. Image, name and colour
            // are all rebound, and the colour is set in both cases so a stale highlight does not
            // persist.
            holder.image.setImageResource(images[position].getImageRes())
            holder.title.text = images[position].getName()


            if (selectedPosition == position) {
                holder.title.setTextColor(context.resources.getColor(R.color.grid_text_se))
            } else {
                holder.title.setTextColor(context.resources.getColor(R.color.grid_text_no))
            }
        }
        return view

    }


    class GridViewHolder(itemView: View) {


        val image: ImageView = itemView.findViewById(R.id.grid_item_image)
        val title: TextView = itemView.findViewById(R.id.grid_item_text)
        val underline: ImageView = itemView.findViewById(R.id.grid_text_underline)

    }
}
