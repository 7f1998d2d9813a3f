/*
 * Returns a new list of six colours on each call.
 */
package app.util

import android.graphics.Color

object AppSettings {

    fun colors(): ArrayList<Int> {
        return arrayListOf(Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE)
    }
}
