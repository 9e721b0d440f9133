/*
 * Finds the most recently added image in the device's external MediaStore and returns its file
 * path, pixel size and byte size. query builds a projection, an optional age-and-description
 * filter and a newest-first sort, and reads only the first row of the cursor. Missing dimensions
 * are then filled in by passing the path to ImageSizeUtils before the result is wrapped in
 * Success.
 */
package com.dalveren.app.imagepicker.addon

import android.content.Context
import android.provider.BaseColumns
import android.provider.MediaStore
import com.dalveren.addon.imagepicker.ImageInfo
import com.dalveren.addon.imagepicker.ImagePickerResult
import com.dalveren.app.commonbiz.baseutils.manager.image.gallery.utils.ImageSize
import com.dalveren.app.commonbiz.baseutils.manager.image.gallery.utils.ImageSizeUtils

class RecentImageQuery(private val maxAgeSeconds: Int, private val context: Context) {

    /**
     * Returns Failure when the resolver gives back no cursor or a cursor with no rows; otherwise
     * returns Success built from the first row.
     */
    suspend fun query(): ImagePickerResult<ImageInfo> {
        val projection : Array<String> = arrayOf(
            BaseColumns._ID,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DESCRIPTION,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
        )
        val nowInSeconds = com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds()
        // Skip images saved by the app itself; the age filter applies to all remaining images
        val selection = "(lower(${MediaStore.Images.Media.DESCRIPTION}) <> 'photo by shopee' OR ${MediaStore.Images.Media.DESCRIPTION} IS NULL) AND " + 
                "${MediaStore.MediaColumns.DATE_ADDED} > ${nowInSeconds - maxAgeSeconds}"
        // A maxAgeSeconds of zero or less drops the whole selection, so neither the age filter nor
        // the description filter applies.
        val selectionArg = if (maxAgeSeconds > 0) selection else null
        // Newest first, so the first row read below is the most recently added image.
        val sortOrder: String = "${MediaStore.MediaColumns.DATE_ADDED} DESC"
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selectionArg,
            null,
            sortOrder
        ) ?: return ImagePickerResult.Failure("Failed to query images")

        // Declared outside the use block so the first row's values are still available after the
        // cursor is closed.
        var width = 0
        var height = 0
        var filePath = ""
        var fileSize = 0
        cursor.use { cursor ->
            if (cursor.count == 0) {
                cursor.close()
                return ImagePickerResult.Failure("No images found")
            }
            cursor.moveToFirst()
            val widthColumn =
                cursor.getColumnIndexOrThrow(
                    MediaStore.MediaColumns.WIDTH
                )
            width = cursor.getInt(widthColumn)
            val heightColumn =
                cursor.getColumnIndexOrThrow(
                    MediaStore.MediaColumns.HEIGHT
                )
            height = cursor.getInt(heightColumn)
            val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            filePath = cursor.getString(dataColumn)
            val fileSizeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            fileSize = cursor.getInt(fileSizeColumn)
            cursor.close()
        }
        // MediaStore can report 0 for width or height; in that case the size comes from the file
        // at filePath instead.
        val dimension = if (width != 0 && height != 0) ImageSize(width, height) else ImageSizeUtils.getImageSize(filePath)
        return ImageInfo(filePath, dimension.width, dimension.height, fileSize).let { ImagePickerResult.Success(it) }
    }
}
