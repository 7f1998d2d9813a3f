/*
 * Supplies a two-page ViewPager: position 0 is the gallery page, every other position is the
 * albums page, titles are uppercased, and only the visible page's fragment is resumed.
 */
package app.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.gallery.AlbumsFragment
import app.ui.gallery.GalleryFragment
import com.openshot.provideoeditor.R

/**
 * Provide tab adapter for ViewPager
 */
class TabPagerAdapter(val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.gallery).toUpperCase()
            else -> context.getString(R.string.albums).toUpperCase()
        }
    }

    /**
     * Builds a fresh fragment. FragmentPagerAdapter calls this only when it holds no fragment for
     * the position yet.
     */
    override fun getItem(position: Int): Fragment {

        if (position == 0) {
            return GalleryFragment()
        }

        return AlbumsFragment()
    }

    override fun getCount(): Int {
        return 2
    }
}
