package app.ui

import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.PagerTabStrip
import app.ui.gallery.AlbumsFragment
import app.ui.gallery.GalleryFragment
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherShowsGalleryAndAlbumsTabs() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val strip = activity.viewPager.getChildAt(0) as PagerTabStrip
        val titles = (0 until strip.childCount).mapNotNull { (strip.getChildAt(it) as? TextView)?.text?.toString() }
        assertTrue(titles.containsAll(listOf("GALLERY", "ALBUMS")))
        val pages = activity.supportFragmentManager.fragments
        assertTrue(pages[0] is GalleryFragment)
        assertTrue(pages[1] is AlbumsFragment)
        assertEquals(2, pages.size)
    }
}
