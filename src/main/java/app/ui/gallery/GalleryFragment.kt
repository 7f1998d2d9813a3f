/*
 * Lists images and videos found under DCIM, Pictures and Movies in a 3-column grid. Tapping an
 * item opens AddTextActivity with its path. showMedia and onItemClick are hooks that subclasses
 * override to change what is listed and what a tap does. The list is rebuilt from storage each
 * time the view is created.
 */
package app.ui.gallery

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MediaGridAdapter
import app.model.MediaItem
import app.ui.AddTextActivity
import java.io.File

open class GalleryFragment : Fragment() {

    private val adapter = MediaGridAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The listener is set before showMedia, so rows bound from the first list already route
        // taps.
        adapter.itemClickListener = { onItemClick(it) }
        showMedia()
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 3)
            // The qualified name is needed because, inside apply, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@GalleryFragment.adapter
        }
    }

    protected open fun showMedia() {
        showFiles(mediaFiles())
    }

    protected open fun onItemClick(item: MediaItem) {
        startActivity(Intent(context, AddTextActivity::class.java).putExtra(AddTextActivity.EXTRA_PATH, item.path))
    }

    // Oldest first: the adapter shows the newest first.
    protected fun showFiles(files: List<File>) {
        adapter.setItems(ArrayList(files.map { MediaItem(it.path) }))
    }

    protected fun mediaFiles(): List<File> {
        // Each folder is walked recursively; matching ignores case, so IMG.JPG counts. sortedBy is
        // stable, so files with equal times keep their DCIM, Pictures, Movies order.
        return listOf("DCIM", "Pictures", "Movies")
            .flatMap { File(Environment.getExternalStorageDirectory(), it).walk().toList() }
            .filter { it.extension.toLowerCase() in listOf("jpg", "jpeg", "png", "mp4") }
            .sortedBy { it.lastModified() }
    }
}
