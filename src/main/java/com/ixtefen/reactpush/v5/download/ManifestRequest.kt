package com.ixtefen.reactpush.v5.download

import com.google.gson.annotations.SerializedName

/**
 * Manifest info request
 *
 * @param platformVersion Platform version
 * @param snapshotId      Snapshot ID
 * @param deviceDpi       Device density
 */
class ManifestRequest(
    @SerializedName("platform_version") private val platformVersion: Int,
    @SerializedName("snapshot_id") private val snapshotId: String,
    @SerializedName("device_dpi") private val deviceDpi: String,
    @SerializedName("device_fingerprint") private val deviceFingerprint: String
)
