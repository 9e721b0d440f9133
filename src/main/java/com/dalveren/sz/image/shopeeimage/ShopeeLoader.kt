/*
 * Builds image request builders for a context, fragment, view or activity, all sharing one
 * ImageLoader. Construction first calls ImageLoaderManager.init with a Glide engine factory; the
 * loader itself is taken from ImageLoaderManager.with(config) lazily, when the first builder is
 * requested, so the manager is always initialised before it is asked for a loader.
 */
package com.dalveren.sz.image.shopeeimage

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalveren.core.context.CoreContext
import com.dalveren.core.imageloader.ImageLoader
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.GlideEngineFactory
import com.dalveren.sz.image.ImageLoaderApi
import com.dalveren.sz.image.ImageRequestBuilder

@Keep
class ShopeeLoader(
    private val appContext: Context,
    private val config: CoreContext
) : ImageLoaderApi {

    /**
     * Created on first access and then shared by all builders from this instance; lazy
     * synchronizes that first creation by default.
     */
    val imageLoader: ImageLoader by lazy {
        ImageLoaderManager.with(config)
    }

    init {
        ImageLoaderManager.init(GlideEngineFactory(appContext))
    }

    override fun with(context: Context): ImageRequestBuilder {
        return ShopeeImageRequestBuilder(appContext, context, imageLoader)
    }

    /**
     * A caller holding an ImageLoaderApi reference sees only with(Context); on a ShopeeLoader
     * reference, a FragmentActivity argument resolves here rather than to the Activity or Context
     * overloads.
     */
    fun with(fragmentActivity: FragmentActivity): ImageRequestBuilder {
        return ShopeeImageRequestBuilder(appContext, fragmentActivity, imageLoader)
    }

    fun with(fragment: Fragment): ImageRequestBuilder {
        return ShopeeImageRequestBuilder(appContext, fragment, imageLoader)
    }

    fun with(view: View): ImageRequestBuilder {
        return ShopeeImageRequestBuilder(appContext, view, imageLoader)
    }

    fun with(activity: Activity): ImageRequestBuilder {
        return ShopeeImageRequestBuilder(appContext, activity, imageLoader)
    }
}
