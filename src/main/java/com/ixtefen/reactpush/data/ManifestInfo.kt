package com.ixtefen.reactpush.data

import com.google.gson.annotations.SerializedName

/** A manifest's version and snapshot, and where the manifest is. */
class ManifestInfo(
    @SerializedName("rn_version") val rnVersion: String?,
    @SerializedName("snapshot_id") val snapshotId: String?,
    @SerializedName("url") val url: String? = null,
    @SerializedName("min_diff_rn_version") val minDiffRnVersion: String? = null
)
