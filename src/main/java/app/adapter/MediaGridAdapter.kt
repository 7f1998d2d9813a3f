/*
 * Binds media paths to grid cells. Each cell gets a thumbnail sized from the screen density, and
 * paths containing ".mp4" also get a gray overlay and a duration label read from the file.
 * setItems sets the display order and replaces the whole list, and a tap hands the bound item to
 * itemClickListener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.base.BaseRecyclerAdapter
import app.base.RecyclerViewHolder
import app.model.MediaItem
import app.util.ScreenMetrics
import app.util.TimeFormat
import app.util.VideoDurationReader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.openshot.provideoeditor.R
import com.openshot.provideoeditor.application.VideoMakerApplication
import java.io.File

class MediaGridAdapter : BaseRecyclerAdapter<MediaItem>() {

    var itemClickListener: ((MediaItem) -> Unit)? = null

    override fun setItems(items: ArrayList<MediaItem>) {
        // Reverses the passed list in place before copying it, so the caller's last element is
        // shown first and the caller's own list is left reversed.
        items.reverse()
        this.items.clear()
        this.items.addAll(items)

        notifyDataSetChanged()
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_my_studio_in_home
    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        val ctx = view.context
        // The thumbnail edge is 98 times the density value, so a density of 2.0 gives 196.
        // override() uses that one number as both width and height.
        val itemSize = (ScreenMetrics.getDensity(ctx) * 98).toInt()
        val imageThumb: AppCompatImageView = view.findViewById(R.id.imageThumb)


        Glide.with(ctx)
            .load(item.path)
            .placeholder(R.drawable.ic_load_thumb)
            .apply(RequestOptions().override(itemSize))
            .into(imageThumb)

        // Matching is a substring test on the lowercased path, so "Clip.MP4" matches. Both
        // branches set the overlay and the label explicitly because cells are recycled and may
        // still show a previous item's state.
        if (item.path.toLowerCase().contains(".mp4")) {
            val grayBg: View = view.findViewById(R.id.grayBg)
            grayBg.visibility = View.VISIBLE
            try {
                val duration = VideoDurationReader.getDuration(item.path)
                val durationLabel: TextView = view.findViewById(R.id.durationLabel)
                durationLabel.visibility = View.VISIBLE
                durationLabel.text = TimeFormat.TimeFormatter.format(duration / 1000)
            } catch (e: Exception) {
                // A video whose duration can't be read is kept and shows no duration; the media
                // scanner is told about the path so its index entry is read again.
                view.findViewById<View>(R.id.durationLabel).visibility = View.GONE
                VideoMakerApplication.appContext().sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(File(item.path))
                    )
                )
            }

        } else {
            val grayBg: View = view.findViewById(R.id.grayBg)
            grayBg.visibility = View.GONE
            val durationLabel: TextView = view.findViewById(R.id.durationLabel)
            durationLabel.visibility = View.GONE
        }

        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        view.setOnClickListener {
            itemClickListener?.invoke(item)
        }

    }

}
