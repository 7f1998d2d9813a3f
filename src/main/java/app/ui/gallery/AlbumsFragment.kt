/*
 * Shows one cover file per folder and then a folder's contents. backToCovers is enabled only while
 * a folder is open, so Back returns to the covers instead of leaving the screen.
 */
package app.ui.gallery

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.model.MediaItem
import java.io.File

class AlbumsFragment : GalleryFragment() {

    private val backToCovers = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showMedia()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the fragment is the lifecycle owner, the callback is removed when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backToCovers)
    }

    override fun showMedia() {
        backToCovers.isEnabled = false
        // mediaFiles is sorted oldest first, so the last file in each folder is its newest. For
        // example, a.jpg at t=1 and b.jpg at t=5 make b.jpg the cover.
        showFiles(mediaFiles().groupBy { it.parent }.values.map { it.last() }.sortedBy { it.lastModified() })
    }

    override fun onItemClick(item: MediaItem) {
        // Inside a folder, a tap opens the editor through the base class; on the covers view, it
        // opens that folder.
        if (backToCovers.isEnabled) return super.onItemClick(item)
        backToCovers.isEnabled = true
        showFiles(mediaFiles().filter { it.parent == File(item.path).parent })
    }
}
