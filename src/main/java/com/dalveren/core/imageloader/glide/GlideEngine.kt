package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

private const val TAG = "GlideEngine"

private const val SDNS_ABTEST_KEY = "sdns-abtest"

/**
 * Resolves the request manager through this Glide instance's retriever instead of the static
 * Glide.with.
 */
private fun Glide.with(context: Context): RequestManager {
    return requestManagerRetriever.get(context)
}
