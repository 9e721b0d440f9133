/*
 * Sends cached album events as one binary protobuf body. buildPostData takes each cache entry's
 * string, and buildPostStringData turns those strings into length-framed bytes.
 * generateRequestBodyAndHeader then wraps the bytes with the protobuf media type. Gzip is off, and
 * enableUpdate reports whether the device is on Wi-Fi.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import android.util.Base64
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.NetworkUtils
import java.nio.ByteBuffer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class AlbumSender : EventSenderInterface<ByteArray> {
    override val eventType: Int = 14
    /**
     * Resolved once, when the sender is constructed, from the tracker's current URL and this event
     * type.
     */
    override val endPoint: String = URLConvert.handler(
        ShopeeTracker.getInstance().trackingUrl,
        eventType
    )
    override val shouldDeleteSet = HashSet<Long>()
    override val needGzip = false
    override fun enableUpdate() = NetworkUtils.isWiFiNetwork()

    override fun getAdditionalMap(): Map<String, String> {
        return mapOf("X-Protobuf-Version" to "album_v1")
    }

    override fun buildPostData(dataList: List<CacheModel>): ByteArray = buildPostStringData(dataList.map { it.data})

    /**
     * @param dataList List<String>
     * @return ByteArray
     */
    override fun buildPostStringData(dataList: List<String>): ByteArray {
        // Each valid entry adds one frame: a zero byte, a four-byte big-endian length from
        // ByteBuffer, then the decoded bytes. For example, a 3-byte payload adds 1 + 4 + 3 = 8
        // bytes. Entries that fail Base64 decoding are logged and skipped, so an empty or
        // all-invalid list yields an empty array.
        var result = byteArrayOf()
        dataList.forEach {
            try {
                val part = Base64.decode(it, Base64.NO_WRAP)
                // single zero byte before each entry
                result += ByteArray(1)
                // len(bytes data)
                result += ByteBuffer.allocate(4).putInt(part.size).array()
                result += part
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        return result
    }

    /**
     * The second element of the pair is always null here; only the body carries data.
     */
    override fun generateRequestBodyAndHeader(data: ByteArray): Pair<RequestBody, String?> =
        RequestBody.create(
            "application/x-protobuf".toMediaTypeOrNull(),
            data
        ) to null
}
