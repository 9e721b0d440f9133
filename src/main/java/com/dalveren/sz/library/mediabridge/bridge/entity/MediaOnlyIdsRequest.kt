/*
 * Request holding media ids; as an Array, equals compares identity, not contents.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

import androidx.annotation.Keep

@Keep
data class MediaOnlyIdsRequest(val ids: Array<String>)
