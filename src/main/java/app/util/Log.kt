/*
 * Writes debug messages under the tag VideoMaker.
 */
package app.util

object Log {

    object DebugLog {

        fun log(message: String) {
            android.util.Log.d("VideoMaker", message)
        }
    }
}
