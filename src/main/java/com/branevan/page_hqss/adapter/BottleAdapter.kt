/*
 * Shows emotion items as images in a RecyclerView, capped at twelve cells. getItemCount reports at
 * most 12, so only the first twelve entries of choices are ever inflated from bottle_item. Each
 * cell is bound with that item's image resource.
 */
package com.branevan.page_hqss.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.branevan.page_hqss.R
import com.branevan.page_hqss.bean.EmotionItem

class BottleAdapter(var choices: MutableList<EmotionItem>) : RecyclerView.Adapter<BottleAdapter.BottleViewHolder>() {
    override fun getItemCount(): Int = if (choices.size <= 12) choices.size else 12
    class BottleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.bottle_item_image)


    }

    override fun onBindViewHolder(holder: BottleViewHolder, position: Int) {
        // Position is always below both 12 and choices.size, because getItemCount bounds it. The
        // list is read at bind time, so the shown images follow changes to choices only once they
        // are rebound.
        holder.image.setImageResource(choices[position].getImageRes())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottleViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.bottle_item, parent, false)
        return BottleViewHolder(view)
    }
}
