package com.ixtefen.reactpush.v3.data

import com.google.gson.annotations.SerializedName
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.ManifestInfo

/**
 * A meta-manifest: the version and snapshot of the latest manifest, its URL for each density, and
 * which apps take it (a greyscale release and the lowest app version).
 */
class ManifestData(
    @SerializedName("rn_version") private val rnVersion: String?,
    @SerializedName("snapshot_id") private val snapshotId: String?,
    @SerializedName("urls") private val urls: Map<String, String>? = null,
    @SerializedName("min_diff_rn_version") private val minDiffRnVersion: String? = null,
    @SerializedName("greyscale_id") private val greyscaleId: String? = null,
    @SerializedName("min_app_version") private val minAppVersion: Int = 0
) {

    val isValid get() = rnVersion != null && snapshotId != null

    fun snapshotId() = snapshotId

    fun greyscaleId() = greyscaleId

    fun minAppVersion() = minAppVersion

    /** The info of the manifest for the device's density. */
    fun toManifestInfo(config: ManifestConfig) = ManifestInfo(
        rnVersion, snapshotId, urls?.get(ReactPush.getDeviceTypeShort(config.deviceType)), minDiffRnVersion
    )
}
