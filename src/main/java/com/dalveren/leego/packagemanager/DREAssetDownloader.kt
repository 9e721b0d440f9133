package com.dalveren.leego.packagemanager

import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Fetches asset packages over HTTP into their download folder. The file is written under a
 * temporary name and takes its own name only when its MD5 matches the expected one (when one is
 * given), so a broken download never stands as a package.
 */
class DREAssetDownloader(private val client: OkHttpClient = OkHttpClient()) : IDREAssetDownloader {

    override fun download(
        url: String,
        folder: String,
        fileName: String,
        md5: String,
        listener: IDREAssetDownloader.OnDownloadListener
    ) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            listener.onDownloadFailed(ERROR_NETWORK, "invalid url $url")
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onDownloadFailed(ERROR_NETWORK, e.message ?: "")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { save(it, File(folder, fileName), md5, listener) }
            }
        })
    }

    private fun save(response: Response, target: File, md5: String, listener: IDREAssetDownloader.OnDownloadListener) {
        if (!response.isSuccessful) {
            listener.onDownloadFailed(ERROR_NETWORK, "HTTP ${response.code} for ${response.request.url}")
            return
        }
        val temp = File(target.path + ".tmp")
        val digest = MessageDigest.getInstance("MD5")
        try {
            target.parentFile?.mkdirs()
            response.body!!.byteStream().use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        digest.update(buffer, 0, count)
                        output.write(buffer, 0, count)
                    }
                }
            }
        } catch (e: IOException) {
            temp.delete()
            listener.onDownloadFailed(ERROR_WRITE, e.message ?: "")
            return
        }
        val actual = digest.digest().joinToString("") { "%02x".format(it.toInt() and 0xff) }
        if (md5.isNotEmpty() && !actual.equals(md5, ignoreCase = true)) {
            temp.delete()
            listener.onDownloadFailed(ERROR_MD5, "md5 mismatch: expected $md5, got $actual")
            return
        }
        if (target.exists()) {
            target.delete()
        }
        if (!temp.renameTo(target)) {
            temp.delete()
            listener.onDownloadFailed(ERROR_WRITE, "cannot write ${target.path}")
            return
        }
        listener.onDownloadSuccess(target.path)
    }

    companion object {
        const val ERROR_NETWORK = 1
        const val ERROR_MD5 = 2
        const val ERROR_WRITE = 3
    }
}
