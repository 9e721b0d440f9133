package com.ixtefen.reactpush.util

import com.facebook.react.modules.network.ProgressListener
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException

/**
 * Downloads a zip archive and unpacks it into a folder before the listener has the archive;
 * forceSync downloads on the caller's thread.
 */
class ZipDownloader @JvmOverloads constructor(
    client: OkHttpClient,
    zipFilePath: String,
    private val unzippedFilePath: String,
    zipUrl: String?,
    listener: DownloadCallback,
    forceSync: Boolean = false,
    progressListener: ProgressListener? = null
) : HttpDownloader(client, zipFilePath, zipUrl, listener) {

    init {
        synchronous = forceSync
        this.progressListener = progressListener
    }

    @Throws(IOException::class)
    override fun onFile(downloaded: File) {
        FileUtils2.unzip(downloaded, unzippedFilePath)
    }
}
