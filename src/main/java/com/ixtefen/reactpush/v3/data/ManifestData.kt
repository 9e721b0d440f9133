package com.ixtefen.reactpush.v3.data

import com.google.gson.annotations.SerializedName
import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.data.ManifestInfo

/** The info of the manifest that comes with the app: its version and a snapshot per density. */
class ManifestData(
    @SerializedName("rn_version") val rnVersion: String?,
    @SerializedName("snapshots") val snapshots: Map<String, String>?
) {

    /** The info of the snapshot for the device's density. */
    fun toManifestInfo(config: ManifestConfig) =
        ManifestInfo(rnVersion, snapshots?.get(ReactPush.getDeviceTypeShort(config.deviceType)))
}
