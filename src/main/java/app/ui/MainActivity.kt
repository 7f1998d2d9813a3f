/*
 * The entry screen, which puts a TabPagerAdapter built on the support fragment manager into the
 * view pager.
 */
package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.adapter.TabPagerAdapter
import com.openshot.provideoeditor.R
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewPager.adapter = TabPagerAdapter(this, supportFragmentManager)
    }
}
