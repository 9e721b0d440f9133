/*
 * Names the media item to upload, with the token and business id that upload uses.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

import androidx.annotation.Keep

@Keep
data class MediaStartUploadRequest(
    val id: String,
    val tokenForUpload: String,                // 上传时使用的token
    val bizIdForUpload: Int                    // 上传时使用的businessId
)
