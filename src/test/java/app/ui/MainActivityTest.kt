package app.ui

import android.content.Intent
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MediaGridAdapter
import app.ui.gallery.AlbumsFragment
import app.ui.gallery.GalleryFragment
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.item_my_studio_in_home.view.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Robolectric's external storage; the files are created again before each test.
     */
    private val root = Environment.getExternalStorageDirectory()
    private lateinit var activity: MainActivity

    /**
     * The content is just the path; lastModified sets the gallery order.
     */
    private fun media(path: String, time: Long) = File(root, path).apply {
        parentFile!!.mkdirs()
        writeText(path)
        setLastModified(time)
    }

    @Before
    fun addMedia() {
        media("DCIM/Camera/a.jpg", 1000)
        media("DCIM/Camera/b.png", 2000)
        // 95000 ms is 95 s, shown as "01:35".
        addMetadata(media("DCIM/Camera/c.mp4", 3000).path, METADATA_KEY_DURATION, "95000")
        media("Pictures/Trips/d.jpg", 4000)
    }

    private fun grid(page: Int): RecyclerView {
        // Launches as the home screen would.
        val launch = getApplication().packageManager.getLaunchIntentForPackage(getApplication().packageName)
        activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        activity.viewPager.currentItem = page
        // The fragment index matches the page index here.
        return activity.supportFragmentManager.fragments[page].view as RecyclerView
    }

    /**
     * Reads the adapter's list rather than the views on screen.
     */
    private fun RecyclerView.names() = (adapter as MediaGridAdapter).items.map { File(it.path).name }

    private fun RecyclerView.item(position: Int): View {
        // Idles first so the grid has laid out its children.
        shadowOf(Looper.getMainLooper()).idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.open(position: Int): String? {
        item(position).performClick()
        // The path the tap sent to AddTextActivity.
        return shadowOf(activity).nextStartedActivity.getStringExtra(AddTextActivity.EXTRA_PATH)
    }

    @Test
    fun launcherShowsGalleryAndAlbumsTabs() {
        grid(0)
        val strip = activity.viewPager.getChildAt(0) as ViewGroup
        // The first strip child has empty text; the tab titles follow it.
        assertEquals(listOf("", "GALLERY", "ALBUMS"), (0..2).map { (strip.getChildAt(it) as TextView).text.toString() })
        val pages = activity.supportFragmentManager.fragments
        assertTrue(pages[0] is GalleryFragment && pages[1] is AlbumsFragment)
    }

    @Test
    fun galleryShowsNewestFirstWithVideoDurations() {
        val grid = grid(0)
        // Newest first across both DCIM and Pictures.
        assertEquals(listOf("d.jpg", "c.mp4", "b.png", "a.jpg"), grid.names())
        // Only the video gets the gray layer and the duration label.
        assertEquals(View.VISIBLE, grid.item(1).grayBg.visibility)
        assertEquals("01:35", grid.item(1).durationLabel.text)
        assertEquals(View.GONE, grid.item(0).grayBg.visibility)
        assertEquals(View.GONE, grid.item(0).durationLabel.visibility)
        // In newest-first order, position 2 is b.png.
        assertEquals("$root/DCIM/Camera/b.png", grid.open(2))
    }

    @Test
    fun unreadableVideoIsKeptAndScannerTold() {
        // No duration metadata is registered for this file, so its duration cannot be read.
        val video = media("Movies/x.mp4", 5000)
        // Binding position 0, the new video, is enough to trigger the scan.
        grid(0).item(0)
        assertTrue(video.exists())
        val scan = shadowOf(getApplication()).broadcastIntents.last()
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.action)
        assertEquals(Uri.fromFile(video), scan.data)
    }

    @Test
    fun albumsShowCoversThenAnAlbumUntilBack() {
        val grid = grid(1)
        // One cover per folder, the newest file of each: d.jpg for Trips and c.mp4 for Camera.
        assertEquals(listOf("d.jpg", "c.mp4"), grid.names())
        grid.item(1).performClick()
        // The Camera album, newest first.
        assertEquals(listOf("c.mp4", "b.png", "a.jpg"), grid.names())
        // Back returns to the covers instead of leaving the screen.
        activity.onBackPressed()
        assertEquals(listOf("d.jpg", "c.mp4"), grid.names())
        grid.item(1).performClick()
        // Inside the album, position 2 opens the file rather than another album.
        assertEquals("$root/DCIM/Camera/a.jpg", grid.open(2))
    }
}
