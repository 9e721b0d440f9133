/*
 * Downloads a meta-manifest JSON over HTTP and decides whether it describes a new snapshot that
 * this app should apply. fetch parses the body into ManifestData and returns null on any network,
 * HTTP, parse or validity failure. It then checks the greyscale filter, the minimum app version
 * and the current snapshot ID. Only when all three pass does it build a ManifestInfo, keep it in a
 * field and return code 0; otherwise it returns code -1 with no info. persistManifest saves the
 * kept info, so it only has an effect after a successful fetch.
 */
package com.ixtefen.reactpush.base.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.ManifestInfo
import com.ixtefen.reactpush.data.ManifestInfoResponse
import com.ixtefen.reactpush.store.ManifestStore
import com.ixtefen.reactpush.util.ResultStatus
import com.ixtefen.reactpush.v3.BundleFilter
import com.ixtefen.reactpush.v3.data.ManifestConfig
import com.ixtefen.reactpush.v3.data.ManifestData
import okhttp3.Request

/**
 * Manifest fetcher that downloads manifest directly from static URL.
 */
internal class MetaManifestFetcher(
    private val store: ManifestStore,
    private val metaUrl: String,
    private val reactConfig: ManifestConfig,
    private val filter: BundleFilter,
) : ManifestInfoFetcher() {

    /**
     * Set only by a fetch that found a new, applicable snapshot, and read later by
     * persistManifest.
     */
    private var manifestInfo: ManifestInfo? = null

    override fun fetch(): ManifestInfoResponse? {
        // Cleared first so that a failed or skipped fetch never leaves an earlier result for
        // persistManifest to save.
        manifestInfo = null
        ReactPush.logger.info("Fetching manifest info from static URL")
        ReactPush.logger.info("Started bundle sync - downloading meta-manifest")

        ReactPush.logger.log("Downloading manifest", ResultStatus.PROGRESS)

        // Fetch meta-manifest
        val data = (try {
            // execute() blocks the calling thread until the response arrives; "Connection: close"
            // asks the server not to keep the connection open.
            val response = OkHttpClientProvider.getOkHttpClient()
                .newCall(Request.Builder()
                    .url(metaUrl)
                    .header("Connection", "close")
                    .build())
                .execute()
            // use closes the response whether parsing succeeds or throws.
            response.use {
                if (response.isSuccessful && response.body != null) {
                    ReactPush.logger.info("(Meta-)manifest downloaded from $metaUrl")
                    ReactPush.JsonHelper.fromJson(response.body!!.string(), ManifestData::class.java)
                } else {
                    // Thrown into the catch below, so HTTP errors, a missing body and JSON parse
                    // errors all become null, log FAILED and end fetch.
                    throw RuntimeException("Failed to download (meta-)manifest. HTTP error code: ${response.code}")
                }
            }
        } catch (e: Exception) {
            ReactPush.logger.error(e)
            null
        })?.takeIf { it.isValid }?.also {
            // Success with valid meta-manifest
            ReactPush.logger.log("Downloading manifest", ResultStatus.SUCCESS)
        } ?: run {
            // Failed or invalid meta-manifest
            ReactPush.logger.log("Downloading manifest", ResultStatus.FAILED)
            // Returns null from fetch itself; null means failure, while a -1 response means the
            // manifest was valid but there is nothing to update.
            return null
        }

        val isGreyscaleHit = filter.isGreyscale(data.greyscaleId())
        val isAppSupported = filter.isSupported(data.minAppVersion())

        // Prefers the in-memory info and falls back to the persisted store; if both are null, any
        // snapshot ID that is not null counts as new.
        val currentSnapshotId = store.currentInfo?.snapshotId ?: store.dataStore.read()?.snapshotId()
        // Log RN version and snapshot ID
        ReactPush.logger.info("Current RN version: ${store.currentInfo?.rnVersion}")
        ReactPush.logger.info("Current snapshot ID: $currentSnapshotId")
        // Log meta-manifest ID
        ReactPush.logger.info("Meta-manifest fetched, snapshot ID: ${data.snapshotId()}")
        ReactPush.logger.info("Meta-manifest fetched, snapshot ID: ${data.snapshotId()}")

        // Example: a greyscale hit, a supported app, remote snapshot "B" and current "A" give code
        // 0 with info; if the remote snapshot is also "A", the result is -1.
        if (isGreyscaleHit && isAppSupported && data.snapshotId() != currentSnapshotId) {
            // Successful with valid meta-manifest info and manifest
            manifestInfo = data.toManifestInfo(reactConfig)
            return ManifestInfoResponse(0, null, manifestInfo)
        } else {
            // Successful with valid meta-manifest info but no manifest
            if (!isGreyscaleHit) {
                ReactPush.logger.info("Skipped meta-manifest updating due to greyscale release")
                ReactPush.logger.info("Skipped meta-manifest updating due to greyscale release")
            }
            if (!isAppSupported) {
                ReactPush.logger.info("Skipped meta-manifest updating due to low app version")
                ReactPush.logger.info("Skipped meta-manifest updating due to low app version")
            }
            if (data.snapshotId() == currentSnapshotId) {
                ReactPush.logger.info("Meta-manifest is latest, skip updating")
                ReactPush.logger.info("Meta-manifest is latest, skip updating")
            }
            // The skip reasons are checked independently, so more than one can be logged for the
            // same fetch.
            return ManifestInfoResponse(-1, null, null)
        }
    }

    override fun persistManifest() {
        // Persist the manifest from meta-manifest at download
        manifestInfo?.also {
            store.infoStore.save(it)
        }
    }
}
