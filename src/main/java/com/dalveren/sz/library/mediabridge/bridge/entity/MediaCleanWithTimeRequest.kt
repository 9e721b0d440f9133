/*
 * Request body holding a single timestamp for a media clean call.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

import androidx.annotation.Keep

@Keep
data class MediaCleanWithTimeRequest(val timestamp: Long)
