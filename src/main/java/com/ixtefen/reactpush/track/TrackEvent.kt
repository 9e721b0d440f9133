package com.ixtefen.reactpush.track

/** The steps of a bundle update that UpdateTracker records, in their order, with the value reports carry. */
enum class TrackEvent(val value: Int) {
    START(1),
    DOWNLOAD_MANIFEST(2),
    DOWNLOAD_BUNDLES(3),
    DOWNLOAD_PATCHES(4),
    DOWNLOAD_PLUGIN_PATCH(5),
    APPLY_PLUGIN_PATCH(6),
    DOWNLOAD_PLUGIN_FALLBACK(7),
    DOWNLOAD_ASSETS(8),
    PATCH_BUNDLE_ASSETS(9),
    END(10)
}
