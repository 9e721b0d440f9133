/*
 * Fetches an HTTPS resource with GET through HttpURLConnection, following redirects by hand and
 * retrying failed attempts. execute runs followRedirects up to retries + 1 times, with retries
 * taken from the latest setConfig call. Each hop of followRedirects opens one connection, records
 * its URL for loop detection and reports it to urlCallback. When a hop changes host or port,
 * credential headers are dropped. The final response hands its open connection to HttpBody, so the
 * caller's close is what disconnects it.
 */
package com.dalveren.app.infra.filedelivery.download.platform

import com.dalveren.app.infra.filedelivery.download.api.ByteReader
import com.dalveren.app.infra.filedelivery.download.api.ClientConfig
import com.dalveren.app.infra.filedelivery.download.api.DownloadClient
import com.dalveren.app.infra.filedelivery.download.api.DownloadError
import com.dalveren.app.infra.filedelivery.download.api.DownloadException
import com.dalveren.app.infra.filedelivery.download.api.DownloadRequest
import com.dalveren.app.infra.filedelivery.download.api.DownloadResponse
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale

/**
 * 基于 [HttpURLConnection] 的 [DownloadClient] 实现。
 *
 * 仅允许 HTTPS，最多 [maxRedirects] 次跳转（跨域时自动剥离敏感请求头），
 * 支持 DNS / CONNECTION / TIMEOUT / NETWORK_IO 错误分类，[execute] 返回的响应以
 * [ByteReader] 承载供流式读取。
 */
class PlatformDownloadClient(
    private val connectTimeoutMs: Int = 15_000,
    private val readTimeoutMs: Int = 30_000,
    private val maxRedirects: Int = 5,
    private val urlCallback: (String) -> Unit = {}
) : DownloadClient {
    // Written by setConfig and read once at the start of each execute call, possibly from
    // different threads; 0 means a single attempt.
    @Volatile
    private var retries: Int = 0

    init {
        // Timeouts must be positive because HttpURLConnection treats 0 as an unlimited wait.
        require(connectTimeoutMs > 0 && readTimeoutMs > 0 && maxRedirects >= 0)
    }

    override fun setConfig(config: ClientConfig) {
        retries = config.retries
    }

    override fun execute(request: DownloadRequest): DownloadResponse {
        val attempts: Int = retries + 1
        var lastError: DownloadException? = null
        repeat(attempts) { attempt: Int ->
            try {
                return followRedirects(request)
            } catch (e: DownloadException) {
                lastError = e
                val isNetworkIo: Boolean = e.cause is IOException
                if (attempt == retries || isNetworkIo == false) throw e
            }
        }
        throw checkNotNull(lastError)
    }

    private fun followRedirects(request: DownloadRequest): DownloadResponse {
        var currentUrl = URL(request.url)
        var currentHeaders: Map<String, String> = request.headers
        val visited = linkedSetOf<String>()

        repeat(maxRedirects + 1) { redirectIndex ->
            currentUrl.checkHttps()
            val url = currentUrl.toExternalForm()
            // A URL already seen in this chain means the server redirected back to it, so the
            // chain stops instead of cycling until the limit.
            require(visited.add(url)) { throw DownloadException(DownloadError("NETWORK_IO", "HTTP redirect loop")) }
            urlCallback(url)
            val connection: HttpURLConnection =
                try {
                    (currentUrl.openConnection() as HttpURLConnection).apply {
                        requestMethod = "GET"
                        instanceFollowRedirects = false
                        connectTimeout = connectTimeoutMs
                        readTimeout = readTimeoutMs
                        useCaches = false
                        // Ask for an unencoded body unless the caller chose an encoding itself
                        if (currentHeaders.keys.none { it.equals("Accept-Encoding", ignoreCase = true) }) {
                            setRequestProperty("Accept-Encoding", "identity")
                        }
                        currentHeaders.forEach { setRequestProperty(it.key, it.value) }
                    }
                } catch (e: IOException) {
                    throw e.toDownloadException()
                }
            val code: Int =
                try {
                    connection.responseCode
                } catch (e: IOException) {
                    connection.disconnect()
                    throw e.toDownloadException()
                }
            if (code in REDIRECT_CODES) {
                val location = connection.getHeaderField("Location")
                connection.disconnect()
                // With maxRedirects = 5, redirectIndex runs 0..5; a redirect received at index 5
                // would be the sixth, so it fails here instead of being followed.
                if (location.isNullOrBlank() || redirectIndex == maxRedirects) {
                    throw DownloadException(DownloadError("NETWORK_IO", "HTTP redirect limit reached or Location is missing"))
                }
                val nextUrl = URL(currentUrl, location)
                nextUrl.checkHttps()
                if (currentUrl.normalizedPort() != nextUrl.normalizedPort() ||
                    currentUrl.protocol.equals(nextUrl.protocol, true) == false ||
                    currentUrl.host.equals(nextUrl.host, true) == false
                ) {
                    currentHeaders = currentHeaders.filterKeys { SENSITIVE_HEADERS.contains(it.lowercase(Locale.ROOT)) == false }
                }
                currentUrl = nextUrl
                return@repeat
            }
            try {
                val headers =
                    connection.headerFields.entries
                        .mapNotNull { entry -> entry.key?.let { it to entry.value.joinToString(",") } }
                        .toMap()
                // For codes 400 and above the body comes from errorStream, which may be null; a
                // null stream becomes an empty one so every response has a readable body.
                val stream: InputStream? = if (code >= 400) connection.errorStream else connection.inputStream
                // The connection is not disconnected on success; HttpBody owns it from here and
                // releases it in close.
                return DownloadResponse(code, headers, HttpBody(stream ?: ByteArrayInputStream(ByteArray(0)), connection))
            } catch (e: IOException) {
                connection.disconnect()
                throw e.toDownloadException()
            }
        }
        throw DownloadException(DownloadError("NETWORK_IO", "HTTP redirect failed"))
    }

    private fun URL.checkHttps() {
        if (protocol.equals("https", true) == false) {
            throw DownloadException(DownloadError("INVALID_URL", "Only HTTPS URLs and redirects are allowed"))
        }
    }

    private class HttpBody(
        private val stream: InputStream,
        private val connection: HttpURLConnection
    ) : ByteReader {
        override fun read(buffer: ByteArray): Int =
            try {
                val read = stream.read(buffer)
                // A read of 0 bytes is reported as a NETWORK_IO error, while -1 at end of stream
                // is returned unchanged.
                require(read != 0) { throw IOException("HTTP stream returned an empty read") }
                read
            } catch (e: IOException) {
                throw e.toDownloadException()
            }

        override fun close() {
            try {
                stream.close()
            } finally {
                // Runs even when closing the stream throws, so the connection is released either
                // way.
                connection.disconnect()
            }
        }
    }

    private companion object {
        val REDIRECT_CODES = setOf(301, 302, 303, 307, 308)
        val SENSITIVE_HEADERS = setOf("authorization", "cookie", "proxy-authorization")

        fun IOException.toDownloadException(): DownloadException {
            // SocketTimeoutException is a subclass of InterruptedIOException, so both map to
            // TIMEOUT.
            val code =
                when (this) {
                    is SocketTimeoutException, is InterruptedIOException -> "TIMEOUT"
                    is UnknownHostException -> "DNS"
                    is ConnectException -> "CONNECTION"
                    else -> "NETWORK_IO"
                }
            // Keeping the IOException as cause is what makes execute retry the attempt; a null
            // message falls back to the code string.
            return DownloadException(DownloadError(code, message ?: code), this)
        }

        /**
         * port is -1 when the URL names none, so the protocol default, 443 for https, is used.
         */
        fun URL.normalizedPort(): Int = if (port >= 0) port else defaultPort
    }
}
