/*
 * Holds a list of items for a RecyclerView and reports its size. Subclasses pick the item layout
 * and bind each item. setItems replaces the whole list and redraws every row.
 */
package app.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerViewHolder>() {

    val items = ArrayList<T>()

    open fun setItems(items: ArrayList<T>) {
        // The items are copied into this adapter's own list, so later changes to the caller's list
        // do not reach it until setItems is called again.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    abstract fun getItemLayoutId(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        return RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(getItemLayoutId(viewType), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
