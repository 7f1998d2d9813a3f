/*
 * Reads the screen width in pixels and the density from the context's display metrics; the width
 * ratio is fixed at 0.9.
 */
package app.util

import android.content.Context

object ScreenMetrics {

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getWidthRatio(): Float {
        return 0.9f
    }

    fun getDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }
}
