package com.dalveren.sz.library.mediabridge.upload

import com.google.gson.JsonObject

/**
 * Hears how each upload went: the media item as it stands after the upload (its status, and its
 * URL when it went well).
 */
interface UploadListener {
    fun onUploadResult(result: JsonObject)
}
