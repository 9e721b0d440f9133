/*
 * Fetches manifest info from the remote API with a blocking Retrofit call and keeps the returned
 * data so saveManifestInfo can persist it afterwards. fetchManifestInfo sends the format version,
 * snapshot ID, short device type and fingerprint. It reports every outcome to the optional
 * ManifestFetchListener and returns the response body only on HTTP success. saveManifestInfo
 * belongs after a successful fetch, since each fetch clears the kept data first.
 */
package com.ixtefen.reactpush.v5.download

import android.os.SystemClock
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.ManifestInfo
import com.ixtefen.reactpush.data.ManifestInfoResponse
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.core.ManifestFetchListener
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.base.download.BaseManifestInfoFetcher
import retrofit2.Retrofit

class ManifestInfoFetcher(
    private val store: ManifestStore,
    private val retrofit: Retrofit,
    private val reactConfig: ManifestConfig,
    private val deviceFingerprint: String,
    private val callback: ManifestFetchListener?
) : BaseManifestInfoFetcher() {

    /**
     * Created on first use, so the Retrofit service is built only when a fetch runs.
     */
    private val apiService by lazy { retrofit.create(ApiService::class.java) }
    private var manifestInfo: ManifestInfo? = null

    override fun fetchManifestInfo(): ManifestInfoResponse? {
        val request = callback
        val manifestStore = store

        // Cleared first so that a failed fetch leaves nothing for saveManifestInfo to persist.
        manifestInfo = null

        ReactPush.logger.info("Fetching manifest info from API")

        try {
            // read the current info from the store and send it with the request
            val currentLatestManifestInfo = manifestStore.currentInfo
            // The in-memory info wins, and the persisted record is read only when it is null. An
            // empty string is sent when neither has a snapshot ID.
            val currentSnapshotId =
                currentLatestManifestInfo?.snapshotId ?: manifestStore.dataStore.read()?.snapshotId()

            ReactPush.logger.info("Current RN version: ${manifestStore.currentInfo?.rnVersion}")
            ReactPush.logger.info("Current snapshot ID: $currentSnapshotId")

            val startTime = SystemClock.uptimeMillis()
            // execute() runs synchronously, so this method blocks its calling thread for the whole
            // request.
            val response = apiService.fetch(
                ManifestRequest(
                    reactConfig.formatVersion,
                    currentSnapshotId ?: "",
                    ReactPush.getDeviceTypeShort(reactConfig.deviceType),
                    deviceFingerprint
                )
            ).execute()
            val cost = SystemClock.uptimeMillis() - startTime
            val body = response.body()
            // The listener hears about every HTTP response, successful or not, together with its
            // timing; thrown errors reach it through the catch block with only the throwable.
            request?.onResult(response.raw(), body, cost, null)

            if (response.isSuccessful) {
                // log any error message reported by the server
                if (body != null && body.message != null) {
                    ReactPush.logger.error(Exception(body.message))
                }
                manifestInfo = body?.data
                ReactPush.logger.info("Manifest info fetched: $body")
                ReactPush.logger.info("Manifest info fetched: $body")
                return body
            } else {
                ReactPush.logger.info("Error when fetching manifest info: HTTP ${response.code()}")
                ReactPush.logger.error(Exception("Error when fetching manifest info: HTTP ${response.code()}"))
            }
        } catch (ex: Throwable) {
            ReactPush.logger.info("Error when fetching manifest info: ${ex.message.orEmpty()}")
            ReactPush.logger.error(ex)
            request?.onResult(null, null, null, ex)
        }

        // Non-success responses and exceptions both end here with null.
        return null
    }

    override fun saveManifestInfo() {
        // Persists only when the last fetch produced data; otherwise it does nothing.
        manifestInfo?.let { store.infoStore.save(it) }
    }
}
