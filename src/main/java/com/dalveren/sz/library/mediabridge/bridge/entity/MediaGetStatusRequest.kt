/*
 * Request body naming one media item by id for a status query.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

import androidx.annotation.Keep

@Keep
data class MediaGetStatusRequest(val id: String)
