/*
 * Derives an event type's endpoint from the tracker's base URL by plain substring replacement.
 * Some types swap the "ubt." host prefix, some rewrite the "/event_batch" path, and some do both.
 * Any other type, including 6, keeps the URL unchanged.
 */
package com.dalveren.shopeetracker.eventhandler.sender.subsender

object URLConvert {
    // Maps the tracking URL to the host/path variant used by the given event type
    fun handler(url: String, event: Int): String {
        return when (event) {
            // replace changes every occurrence and does nothing when the text is absent, so a URL
            // without "ubt." passes through unchanged.
            3 -> url.replace(
                    "ubt.", "apm."
            )
            4 -> url.replace(
                    "ubt.", "dp."
            )
            7 -> url.replace(
                    "ubt.", "ubta."
            )
            8 -> url.replace(
                "/event_batch", "/tss/affiliate/event_batch"
            )
            9 -> url.replace(
                    "/event_batch", "/tss/install/event_batch"
            )
            // Same path as type 9 plus the host swap.
            10 -> url.replace(
                    "/event_batch", "/tss/install/event_batch"
            ).replace(
                    "ubt.", "ubta."
            )
            11 -> url.replace(
                    "/event_batch", "/sac/event_batch"
            ).replace(
                    "ubt.", "ubta."
            )
            // Matches only "/v4/event_batch", so a URL with another version segment is left as is.
            12 -> url.replace(
                    "/v4/event_batch", "/burst/v4/event_batch"
            )
            // E.g. "ubt.host/v4/event_batch" becomes "dp.host/v4/profile/event_batch".
            13 -> url.replace(
                    "ubt.", "dp."
            ).replace("/v4/event_batch", "/v4/profile/event_batch")
            14 -> url.replace(
                    "ubt.", "dp."
            ).replace("/v4/event_batch", "/v4/profile/v2/event_batch")
            else -> {
                url
            }
        }
    }
}
