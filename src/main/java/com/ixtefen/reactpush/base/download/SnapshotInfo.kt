/*
 * A Gson model that maps the snapshot JSON keys to three private fields.
 */
package com.ixtefen.reactpush.base.download

import com.google.gson.annotations.SerializedName

class SnapshotInfo(
    @SerializedName("platform_version")
    private val platformVersion: Int,
    @SerializedName("snapshot_id")
    private val snapshotId: String,
    @SerializedName("device_dpi")
    private val deviceDpi: String
)
