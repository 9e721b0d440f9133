/*
 * Ends an image zip download for an ImageUnpacker. Success persists that no download is needed and
 * deletes the downloaded file, while failure persists that one is still needed. Both outcomes
 * clear the downloading flag.
 */
package com.ixtefen.reactpush.v4.unpack

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.util.DownloadError
import com.ixtefen.reactpush.util.FileUtils2
import com.ixtefen.reactpush.util.HttpDownloader
import okhttp3.Call
import java.io.File

internal class ImageZipListener(private val unpacker: ImageUnpacker) : HttpDownloader.DownloadCallback {
    override fun onDownloaded(file: File) {
        ReactPush.logger.info("Successfully downloaded image zip pack")
        unpacker.updateImageZipState(needImageZipDownload = false)
        unpacker.imageZipDownloading = false
        // Only the downloaded file passed in is deleted here.
        FileUtils2.deleteFile(file)
    }

    override fun onFailure(call: Call?, error: DownloadError?) {
        ReactPush.logger.info("Failed to download image zip pack")
        // error is nullable and is logged as received.
        ReactPush.logger.error(error)
        unpacker.updateImageZipState(needImageZipDownload = true)
        unpacker.imageZipDownloading = false
    }
}
