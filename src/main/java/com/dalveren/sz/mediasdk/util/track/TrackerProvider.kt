package com.dalveren.sz.mediasdk.util.track

import com.dalveren.sz.mediasdk.external.ExternalTracker

/** The trackers of the media pages. */
object TrackerProvider {
    @JvmStatic
    val externalTracker: ExternalTracker
        get() = ExternalListenerHolder.listener as? ExternalTracker ?: ExternalTracker()
}
