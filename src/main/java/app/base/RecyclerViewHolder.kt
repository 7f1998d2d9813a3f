/*
 * A bare holder; binders reach the row through itemView.
 */
package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
