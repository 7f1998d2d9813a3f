package app.util

object TimeFormat {

    object TimeFormatter {

        // Seconds as "mm:ss", e.g. 95 gives "01:35".
        fun format(seconds: Long): String {
            // Minutes are not capped at 59, so 3600 gives "60:00".
            return "%02d:%02d".format(seconds / 60, seconds % 60)
        }
    }
}
