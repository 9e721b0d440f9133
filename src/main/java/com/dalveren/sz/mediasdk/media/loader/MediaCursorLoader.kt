package com.dalveren.sz.mediasdk.media.loader

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder

/**
 * The media of an album folder from the media store, newest first: photos (loader type 1), videos
 * (2) or both, of the folder's bucket (all of them for the first folder, bucket -1).
 */
class MediaCursorLoader private constructor(
    private val context: Context?, private val folder: SSZLocalMediaFolder?, private val loaderType: Int
) {

    fun loadInBackground(): Cursor? {
        val context = context ?: return null
        val bucket = folder?.bucketId?.takeIf { it != -1L }
        return context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf("_id", "_data", "mime_type", "width", "height", "duration", "_size"),
            selection(loaderType, bucket), selectionArgs(loaderType, bucket), "date_modified DESC"
        )
    }

    companion object {
        @JvmStatic
        fun create(context: Context?, folder: SSZLocalMediaFolder?, loaderType: Int) = MediaCursorLoader(context, folder, loaderType)

        internal fun selection(loaderType: Int, bucket: Long?): String {
            val types = if (loaderType == 1 || loaderType == 2) "media_type=?" else "(media_type=? OR media_type=?)"
            return if (bucket == null) types else "$types AND bucket_id=?"
        }

        internal fun selectionArgs(loaderType: Int, bucket: Long?): Array<String> {
            val image = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()
            val video = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
            val types = when (loaderType) {
                1 -> listOf(image)
                2 -> listOf(video)
                else -> listOf(image, video)
            }
            return (if (bucket == null) types else types + bucket.toString()).toTypedArray()
        }
    }
}
