/*
 * Builds one newline-joined string from an OkHttp request's method, encoded path, body text and
 * query, and returns it for signing.
 */
package com.dalveren.live.livewrapper.network.encrypt

import android.text.TextUtils
import com.dalveren.live.livewrapper.utils.CryptoUtils
import java.io.IOException
import java.util.Locale
import okhttp3.Request
import okio.Buffer

/**
 * Builds the string to sign: method, encoded path, processed body and lowercased query,
 * separated by newlines.
 */
class RequestSignBuilder {
    /**
     * Writing the request body into the Buffer can raise IOException, which is passed on to the
     * caller.
     */
    @Throws(IOException::class)
    fun buildSigningString(request: Request?): String {
        val requestBuffer = Buffer()
        if (request != null) {
            val body = request.body()
            body?.writeTo(requestBuffer)
        }
        var requestBody = requestBuffer.r2()

        // Empty body text skips CryptoUtils.digest and is appended unchanged. For example, a GET
        // to "/a?Id=X" with empty body text yields "GET\n/a\n\nid=x".
        if (!TextUtils.isEmpty(requestBody)) {
            requestBody = CryptoUtils.digest(requestBody)
        }

        val stringBuffer = StringBuffer()
        val method = request?.method() ?: ""
        val encodedPath = request?.url()?.encodedPath() ?: ""
        // Lowercasing uses the device's default Locale. A null request, URL or query becomes an
        // empty string, so the output always has all four newline-separated slots.
        val query = request?.url()?.encodedQuery()?.lowercase(Locale.getDefault()) ?: ""
        return stringBuffer.append(method).append("\n")
            .append(encodedPath).append("\n")
            .append(requestBody).append("\n")
            .append(query).toString()
    }
}
