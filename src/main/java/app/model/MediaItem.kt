/*
 * Wraps the file path of one gallery entry.
 */
package app.model

class MediaItem(val path: String)
