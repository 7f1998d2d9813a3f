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

/**
 * Grid of every photo and video under DCIM, Pictures and Movies, newest first.
 */
open class GalleryFragment : Fragment() {

    private val adapter = MediaGridAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        adapter.itemClickListener = { onItemClick(it) }
        showMedia()
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@GalleryFragment.adapter
        }
    }

    protected open fun showMedia() {
        showFiles(mediaFiles())
    }

    protected open fun onItemClick(item: MediaItem) {
        startActivity(
            Intent(context, AddTextActivity::class.java)
                .putExtra(AddTextActivity.EXTRA_PATH, item.path)
        )
    }

    // The adapter takes the files oldest first and shows them newest first.
    protected fun showFiles(files: List<File>) {
        adapter.setItems(ArrayList(files.map { MediaItem(it.path) }))
    }

    protected fun mediaFiles(): List<File> {
        val root = Environment.getExternalStorageDirectory()
        return listOf(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES)
            .flatMap { File(root, it).walk().filter { file -> file.extension.toLowerCase() in MEDIA_TYPES }.toList() }
            .sortedBy { it.lastModified() }
    }

    companion object {
        private val MEDIA_TYPES = listOf("jpg", "jpeg", "png", "mp4")
    }
}
