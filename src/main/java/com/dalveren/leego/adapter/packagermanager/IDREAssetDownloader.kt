package com.dalveren.leego.adapter.packagermanager

/**
 * Fetches an asset package from its URL into a folder under a file name, checked against its MD5,
 * and tells the listener how it went.
 */
interface IDREAssetDownloader {

    fun download(url: String, folder: String, fileName: String, md5: String, listener: OnDownloadListener)

    interface OnDownloadListener {
        fun onDownloadSuccess(path: String)

        fun onDownloading(progress: Int)

        fun onDownloadFailed(errorCode: Int, message: String)
    }
}
