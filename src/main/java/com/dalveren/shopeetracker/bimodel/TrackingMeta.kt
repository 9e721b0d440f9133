package com.dalveren.shopeetracker.bimodel

/**
 * What every event says about the app and the device: given once, at initialization.
 */
class TrackingMeta @JvmOverloads constructor(
    val appId: Int,
    val app_version: String?,
    val locale: String?,
    val finger_print: String?,
    val advertising_id: String? = null,
    val install_channel: Int = 0,
    val install_channel_str: String? = null,
    val platform: TrackingPlatform = TrackingPlatform.ANDROID
)
