package com.dalveren.sz.mediasdk.media.loader

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.MediaStore
import com.dalveren.sz.mediasdk.util.MediaJobConfigUtils

/**
 * The album's folders from the media store: one row per folder (bucket) of the loader type's
 * media (1 photos, 2 videos, else both), newest first, after a first row of all of them; the
 * folder named by the job comes right after that. Columns: bucket_id, bucket_display_name,
 * _data (its newest media) and count.
 */
class FolderCursorLoader private constructor(
    private val context: Context?, private val loaderType: Int, private val folderName: String?
) {

    fun loadInBackground(): Cursor? {
        val context = context ?: return null
        val media = context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf("bucket_id", "bucket_display_name", "_data"),
            MediaCursorLoader.selection(loaderType, null), MediaCursorLoader.selectionArgs(loaderType, null),
            "date_modified DESC"
        ) ?: return null
        val folders = LinkedHashMap<Long, Array<Any?>>()
        var total = 0
        var firstPath: String? = null
        media.use {
            while (it.moveToNext()) {
                val bucket = it.getLong(0)
                val path = it.getString(2)
                if (firstPath == null) firstPath = path
                total++
                val row = folders.getOrPut(bucket) { arrayOf(bucket, it.getString(1), path, 0) }
                row[3] = (row[3] as Int) + 1
            }
        }
        val cursor = MatrixCursor(arrayOf("bucket_id", "bucket_display_name", "_data", "count"))
        cursor.addRow(arrayOf<Any?>(-1L, MediaJobConfigUtils.getFolderTitle(loaderType), firstPath, total))
        val rows = folders.values.toMutableList()
        val named = rows.indexOfFirst { !folderName.isNullOrEmpty() && it[1] == folderName }
        if (named > 0) {
            rows.add(0, rows.removeAt(named))
        }
        rows.forEach { cursor.addRow(it) }
        return cursor
    }

    companion object {
        @JvmStatic
        fun create(context: Context?, loaderType: Int, folderName: String?) = FolderCursorLoader(context, loaderType, folderName)
    }
}
