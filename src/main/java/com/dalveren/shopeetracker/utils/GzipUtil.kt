package com.dalveren.shopeetracker.utils

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import okhttp3.MediaType
import okhttp3.RequestBody

object GzipUtil {
    /** The gzipped body and its Content-Encoding header value. */
    fun createGzip(type: MediaType?, content: String): Pair<RequestBody, String?> {
        val bytes = ByteArrayOutputStream()
        GZIPOutputStream(bytes).use { it.write(content.toByteArray()) }
        return RequestBody.create(type, bytes.toByteArray()) to "gzip"
    }
}
