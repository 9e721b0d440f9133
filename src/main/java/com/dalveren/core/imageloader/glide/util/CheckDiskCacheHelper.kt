package com.dalveren.core.imageloader.glide.util

import android.content.Context
import com.bumptech.glide.load.Key
import com.bumptech.glide.util.Util
import java.io.File
import java.security.MessageDigest

/**
 * Tells whether an image URL's data is in a Glide disk cache of the app's cache folder: Glide
 * names each entry by the SHA-256 of the URL's cache key.
 */
class CheckDiskCacheHelper(context: Context, diskCacheName: String) {
    private val folder = File(context.cacheDir, diskCacheName)

    fun isInDiskCache(url: String): Boolean {
        if (url.isEmpty()) {
            return false
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(url.toByteArray(Key.CHARSET))
        return File(folder, Util.sha256BytesToHex(digest) + ".0").exists()
    }
}
