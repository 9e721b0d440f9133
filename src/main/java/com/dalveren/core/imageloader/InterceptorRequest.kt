/*
 * Bundles one image request for an interceptor: both contexts, the URL, MMS info, target size,
 * view and current cache settings.
 */
package com.dalveren.core.imageloader

import android.content.Context
import android.widget.ImageView
import com.dalveren.core.context.AppContext
import com.dalveren.core.imageloader.mms.MMSInfo

data class InterceptorRequest(
    val context: Context,
    val baseContext: AppContext,
    val imageUrl: String,
    val mmsInfo: MMSInfo?,
    val targetWidth: Int,
    val targetHeight: Int,
    val imageView: ImageView?,
    val skipMemoryCache: Boolean?,
    val diskCacheStrategy: DiskCacheStrategy?
)
