/*
 * Offers a fixed set of font sizes as tappable labels. The list is filled once at construction,
 * each item's text shows the number, and a tap passes that size to the callback.
 */
package app.adapter

import android.widget.TextView
import app.base.BaseRecyclerAdapter
import app.base.RecyclerViewHolder
import com.openshot.provideoeditor.R

class FontAdapter(private val onSizeClick: (Int) -> Unit) : BaseRecyclerAdapter<Int>() {

    init {
        // These values are in sp, because TextEditView.setFontSize applies them as
        // COMPLEX_UNIT_SP; position 0 gives 16.
        setItems(arrayListOf(16, 24, 32, 48, 64))
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_tool
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val size = items[position]
        (holder.itemView as TextView).text = size.toString()
        holder.itemView.setOnClickListener {
            onSizeClick(size)
        }
    }
}
