package com.ixtefen.reactpush.v7.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.google.gson.annotations.SerializedName
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestInfo
import okhttp3.Request

/**
 * Fetches the latest manifest from the bundle server at url, with its info, in one answer; an
 * answer without them means the manifest in use is the latest.
 */
class ManifestFetcher(private val url: String) {

    class Payload(
        @SerializedName("info") val info: ManifestInfo?,
        @SerializedName("manifest") val manifest: Manifest?
    )

    class Response(@SerializedName("payload") val payload: Payload?)

    /** The server's answer, or null when it can't be had. */
    fun fetch(): Response? = try {
        val response = OkHttpClientProvider.getOkHttpClient()
            .newCall(Request.Builder().url(url).header("Connection", "close").build())
            .execute()
        response.use {
            val body = it.body
            if (it.isSuccessful && body != null) {
                ReactPush.JsonHelper.fromJson(body.string(), Response::class.java)
            } else {
                ReactPush.logger.info("Failed to fetch manifest: HTTP ${it.code}")
                null
            }
        }
    } catch (e: Exception) {
        ReactPush.logger.error(e)
        null
    }
}
