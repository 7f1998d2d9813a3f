/*
 * Shows a list of colour ints as tappable swatches. Each item's background is painted with its
 * colour, and a tap hands that colour to the callback.
 */
package app.adapter

import app.base.BaseRecyclerAdapter
import app.base.RecyclerViewHolder
import com.openshot.provideoeditor.R

class ColorAdapter(private val onColorClick: (Int) -> Unit) : BaseRecyclerAdapter<Int>() {

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_tool
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val color = items[position]
        holder.itemView.setBackgroundColor(color)
        // The listener captures this position's colour value, not the position, so the callback
        // gets the colour even if the list changes later.
        holder.itemView.setOnClickListener {
            onColorClick(color)
        }
    }
}
