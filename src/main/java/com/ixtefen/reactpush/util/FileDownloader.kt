package com.ixtefen.reactpush.util

import com.facebook.react.modules.network.ProgressListener
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException

/**
 * Downloads a 7z archive (a manifest, a bundle, a patch) and unpacks it into a folder before the
 * callback has it; forceSync downloads on the caller's thread.
 */
class FileDownloader @JvmOverloads constructor(
    client: OkHttpClient,
    path: String,
    private val folder: String,
    url: String?,
    callback: DownloadCallback,
    forceSync: Boolean = false,
    progressListener: ProgressListener? = null
) : HttpDownloader(client, path, url, callback) {

    init {
        synchronous = forceSync
        this.progressListener = progressListener
    }

    @Throws(IOException::class)
    override fun onFile(downloaded: File) {
        FileUtils2.extract7z(downloaded, folder)
    }
}
