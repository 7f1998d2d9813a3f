package app.util

import android.media.MediaMetadataRetriever

object VideoDurationReader {

    // Milliseconds; throws when the file has no duration that can be read.
    fun getDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
        } finally {
            // Runs on success and on throw, so no retriever is left unreleased.
            retriever.release()
        }
    }
}
