/*
 * Packs cached entries, each a Base64 string, into one Monitor.Info protobuf message and sends its
 * serialized bytes as the body, without gzip. buildPostData takes the data string from each
 * CacheModel and passes the list to buildPostStringData, which decodes, wraps and serializes the
 * entries and returns null when nothing decodes.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

import android.util.Base64
import com.google.protobuf.ByteString
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.proto.Monitor
import com.dalveren.shopeetracker.utils.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class APMSSender : EventSenderInterface<ByteArray> {

    override val eventType: Int = 5

    /**
     * This is read once, when the sender is built; a null apmsTrackingUrl leaves the endpoint as
     * an empty string.
     */
    override val endPoint: String =
        ShopeeTracker.getInstance().apmsTrackingUrl ?: ""

    override val shouldDeleteSet: HashSet<Long> = HashSet()

    override val needGzip: Boolean = false

    override fun buildPostData(cacheModels: List<CacheModel>): ByteArray? {
        val stringList = cacheModels.map {
            it.data
        }
        return buildPostStringData(stringList)
    }

    override fun buildPostStringData(cacheModels: List<String>): ByteArray? {
        val infoBuilder = Monitor.Info.newBuilder()
        val byteStringList = mutableListOf<ByteString>()
        cacheModels.forEach {
            try {
                // Each entry is decoded with NO_WRAP, and one that fails to decode is logged and
                // skipped, so three inputs with one bad string give two data items.
                byteStringList.add(ByteString.copyFrom(Base64.decode(it, Base64.NO_WRAP)))
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        if (byteStringList.isEmpty()) {
            return null
        }
        infoBuilder.addAllData(byteStringList)
        return infoBuilder.build().toByteArray()
    }

    override fun generateRequestBodyAndHeader(data: ByteArray): Pair<RequestBody, String?> {
        // The body is the raw protobuf bytes as an octet-stream, and no extra header value is
        // returned.
        return Pair(
            RequestBody.create("application/octet-stream".toMediaTypeOrNull(), data),
            null
        )
    }
}
