/*
 * Handles the OkHttp result of one offline-cache download and reports the outcome to the
 * downloader's listener as either cached (with the local path) or failed. It records a diagnostic
 * at each step through manager.logDiagnostic. When no file name is given, the name is derived from
 * the URL and the response headers. The body is then written under manager.url in one of two ways,
 * chosen by a feature flag. One way uses DownloadWriter, which checks size and hash while it
 * writes. The other writes through the ResponseBodyWriter service and then hashes the finished
 * file.
 */
package com.dalveren.app.container.web.cache

import android.annotation.SuppressLint
import android.webkit.URLUtil
import com.dalveren.app.commonbiz.baseutils.pkgsize.StrongHashingUtil
import com.dalveren.app.container.web.webview.WebFeatureFlags
import com.dalveren.app.network.util.ResponseBodyWriter
import com.dalveren.core.servicerouter.ServiceRouter
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * expectedHash may be null or empty, and then the content is accepted without a hash comparison.
 */
@SuppressLint("LogNotTimber")
internal class CacheDownloadCallback(
    private val manager: WebOfflineCacheDownloader,
    private val url: String,
    private val fileName: String?,
    private val expectedHash: String?
) : Callback {
    /**
     * Called when no response arrived, so only the exception is passed on and the message is null.
     */
    override fun onFailure(call: Call, e: IOException) {
        manager.logDiagnostic("DOWNLOAD_NETWORK_FAILURE", url, null, IoExceptionLog(e))
        manager.listener?.onFailed(url, null, e)
    }

    override fun onResponse(call: Call, response: Response) {
        manager.logDiagnostic(
            "DOWNLOAD_RESPONSE",
            url,
            null,
            ResponseInfoLog(response)
        )
        // Non-2xx responses are reported with the HTTP reason phrase and no exception.
        if (!response.isSuccessful) {
            response.close()
            manager.listener?.onFailed(url, response.message, null)
            return
        }

        // Guess a File Name.
        var fileName = fileName
        // A null or empty fileName from the caller falls back to a name guessed from the URL and
        // the headers.
        if (fileName.isNullOrEmpty()) {
            var disposition = response.header("Content-Disposition")
            // Rewrites inline to attachment so a name given in an inline disposition is also
            // considered by the guess.
            disposition = disposition?.replace("inline;", "attachment;")
            var mimeType = response.header("Content-Type")
            // The generic binary type is dropped so it does not decide the guessed extension.
            if (mimeType == "application/octet-stream") {
                mimeType = null
            }
            var decodedFileName = URLUtil.guessFileName(url, disposition, mimeType)
            // A .bin result means nothing better was found. In that case the RFC 5987 filename*
            // form is tried, e.g. filename*=UTF-8''a%20b.pdf gives charset UTF-8 and a%20b.pdf,
            // which decodes to "a b.pdf".
            if (decodedFileName?.endsWith(".bin") == true && disposition != null) {
                Regex("filename\\*=(.*)''(.*)", RegexOption.IGNORE_CASE)
                    .find(disposition)
                    ?.groupValues
                    ?.run {
                        val encodedFileName = getOrNull(2)
                        val charset = getOrNull(1)
                        if (!charset.isNullOrEmpty() && !encodedFileName.isNullOrEmpty()) {
                            // An unsupported charset or bad escape leaves the .bin guess in place.
                            try {
                                decodedFileName =
                                    URLDecoder.decode(encodedFileName, charset)
                            } catch (e: Exception) {
                                // ignore
                            }
                        }
                    }
            }
            // Strips surrounding quotes and turns path separators and other reserved characters
            // into dashes. For example, "x/y:z.pdf" becomes x-y-z.pdf, so the name cannot leave
            // the cache directory.
            fileName = decodedFileName?.trim('"')?.replace("[\\\\/:*?\"<>|]".toRegex(), "-")
        }
        // Write to local file.
        val destFile = File(manager.url, fileName!!)
        // Any earlier copy at this path is removed before writing.
        if (destFile.exists()) {
            manager.logDiagnostic("DELETE_BEFORE_WRITE", url, destFile, EmptyLog())
            destFile.delete()
        }

        // In this path, DownloadWriter streams, syncs, and checks length and hash, and it deletes
        // its own partial file on failure; use closes the response in every case.
        if (WebFeatureFlags.offlineDownloadFileCheck.value) {
            try {
                response.use {
                    val body = it.body ?: throw IOException("Download response body missing")
                    manager.logDiagnostic("WRITE_BEGIN", url, destFile, EmptyLog())
                    DownloadWriter.writeDownload(
                        body.byteStream(),
                        destFile,
                        body.contentLength(),
                        expectedHash
                    )
                }
            } catch (e: Exception) {
                // Size mismatches, hash mismatches and I/O errors all end here, with the exception
                // message as the reason.
                manager.logDiagnostic("DOWNLOAD_FILE_FAILURE", url, destFile, RequestExceptionLog(e))
                manager.listener?.onFailed(url, e.message, e)
                return
            }
            manager.logDiagnostic("DOWNLOAD_SUCCESS", url, destFile, EmptyLog())
            manager.listener?.onCached(url, destFile.absolutePath)
            return
        }

        manager.logDiagnostic("WRITE_BEGIN", url, destFile, EmptyLog())
        // The result is null when the writer service is not registered or the write failed.
        val uri = ServiceRouter.instance.get(ResponseBodyWriter::class.java)?.write(response.body, destFile.absolutePath)
        manager.logDiagnostic("WRITE_END", url, destFile, UriLog(uri))

        if (uri == null) {
            manager.listener?.onFailed(url, "write file failed", null)
            return
        }
        // With no expected hash there is nothing to compare, so the written file is accepted.
        if (expectedHash.isNullOrEmpty()) {
            manager.logDiagnostic("DOWNLOAD_SUCCESS", url, destFile, HashSkippedLog())
            manager.listener?.onCached(url, destFile.absolutePath)
            return
        }

        // Check file hash.
        manager.logDiagnostic("HASH_BEGIN", url, destFile, ExpectedMd5Log(expectedHash))
        // The hash is computed from the file on disk after the write has completed.
        val fileHashing = StrongHashingUtil.getStrongHashing(destFile)
        manager.logDiagnostic(
            "HASH_END",
            url,
            destFile,
            Md5MismatchLog(expectedHash, fileHashing)
        )
        if (fileHashing == expectedHash) {
            manager.logDiagnostic("DOWNLOAD_SUCCESS", url, destFile, EmptyLog())
            manager.listener?.onCached(url, destFile.absolutePath)
        } else {
            manager.logDiagnostic("DELETE_HASH_MISMATCH", url, destFile, EmptyLog())
            // A mismatching file is deleted so it is never reported as cached. The failure message
            // carries both hash values.
            destFile.delete()
            manager.listener?.onFailed(
                url,
                "fileMDD5=$fileHashing, mdd5=$expectedHash",
                null
            )
        }
    }
}
