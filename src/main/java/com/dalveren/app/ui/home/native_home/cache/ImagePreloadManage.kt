/*
 * Keeps decoded images, keyed by image id, in a strong map that can be emptied into a map of weak
 * references, and hands them to image views. preloadImage and preloadFromDisk fill the strong map
 * from files under ImagePreloadDiskCache.cachePath, choosing a GIF or bitmap path from a
 * FixGifConfig that is parsed once from remote stability config. handleReactImage and handleImage
 * look up a normalized request key in both maps and, on a hit, post delivery to the main thread
 * and side tasks to a single-thread pool. moveToWeakCache drains the strong map, so its entries
 * then live only while something else holds them.
 */
package com.dalveren.app.ui.home.native_home.cache

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.Keep
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.apm.image.glide.GlideImageMonitor
import com.dalveren.app.application.MainApplication
import com.dalveren.app.asm.fix.glide.GlideDrawableFix
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.stability.StabilityConfigManager
import com.dalveren.app.ui.home.native_home.k0
import com.dalveren.app.ui.home.native_home.monitor.HomeImageMonitor
import com.dalveren.app.util.ThreadTaskFactory
import com.dalveren.app.util.UiThreadHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.chat.sdk.ui.util.LogUtil
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import com.dalveren.threadpool.ThreadPoolType
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object ImagePreloadManage {

    /**
     * Entries stay here until moveToWeakCache moves them out; a concurrent map because preload
     * threads write it while UI lookups read it.
     */
    @JvmField
    val drawableCache = ConcurrentHashMap<String, Drawable>()
    /**
     * A lookup here yields null once the drawable has been garbage collected.
     */
    @JvmField
    val weakDrawableCache = ConcurrentHashMap<String, WeakReference<Drawable>>()

    @JvmField
    val uiRegistrar = ImagePreloadUIObserver(this)

    /**
     * Runs on first access of the object, after uiRegistrar is assigned, because property
     * initializers and init blocks run in declaration order.
     */
    init {
        uiRegistrar.registerUI()
    }

    fun getCachedDrawable(key: String): Drawable? {
        // The strong entry wins; a weak entry whose referent was cleared counts the same as a
        // miss.
        return drawableCache[key] ?: weakDrawableCache[key]?.get()
    }

    /**
     * Returns true only when delivery was posted to the main thread; a miss, an exception, or an
     * enabled config with a drawable that is neither BitmapDrawable nor GifDrawable all return
     * false.
     */
    fun handleReactImage(
        view: ImageView,
        imageRequestKey: String,
        callback: (nativeView: ImageView?, imageBase: ImageBase?, tag: Any?, imageUri: String?, isSync: Boolean?, bmp: Drawable?, isLocale: Boolean?, errorInfo: String?) -> Unit
    ): Boolean {
        // True once the delivery has been posted to the main thread
        var handled = false
        try {
            // Lookups hit only when the preloaded id equals the normalized form of the request
            // key.
            val cachedDrawable: Drawable? =
                ImagePreloadManage.getCachedDrawable(HomeImageMonitor.getNormalImageUri(imageRequestKey))
            if (cachedDrawable != null) {
                runOnPool(com.facebook.react.views.image.a(view, imageRequestKey, cachedDrawable, 8))

                // With the config disabled every drawable type goes through one runnable; with it
                // enabled the drawable's class picks the runnable.
                val config = getFixGifConfig()
                if (!config.enable) {
                    UiThreadHelper.runOnUiThread(
                        com.dalveren.app.dre.codepush.task.l(view, cachedDrawable, callback, imageRequestKey, 3)
                    )
                    handled = true
                } else {
                    when (cachedDrawable) {
                        is BitmapDrawable -> {
                            UiThreadHelper.runOnUiThread(k0(view, cachedDrawable, callback, imageRequestKey, 1))
                            handled = true
                        }
                        is GifDrawable -> {
                            UiThreadHelper.runOnUiThread(
                                com.dalveren.app.ui.home.native_home.cache.n(view, cachedDrawable, callback, imageRequestKey, cachedDrawable)
                            )
                            handled = true
                        }
                        else -> {
                            // Runs synchronously on the calling thread and leaves handled false,
                            // so the caller gets false although the callback already ran.
                            callback.invoke(view, null, imageRequestKey, "CUSTOM_PRELOAD", false, cachedDrawable, true, imageRequestKey)
                        }
                    }
                }
                runOnPool(com.dalveren.addon.commonerrorhandler.bridge.react.b(view, imageRequestKey, cachedDrawable, 2))
            }
        } catch (e: Exception) {
            // The error callback gets a null drawable and the request key as its last argument;
            // the exception itself goes to a pool task.
            callback.invoke(view, null, imageRequestKey, null, false, null, true, imageRequestKey)
            runOnPool(androidx.room.q(view, imageRequestKey, e, 8))
        }
        return handled
    }

    /**
     * Same flow as handleReactImage for an ImageBase, without branching on drawable type;
     * nativeView is null when imageBase is null.
     */
    fun handleImage(
        imageBase: ImageBase?,
        imageRequestKey: String,
        callback: (nativeView: ImageView?, imageBase: ImageBase?, tag: Any?, imageUri: String?, isSync: Boolean?, bmp: Drawable?, isLocale: Boolean?, errorInfo: String?) -> Unit
    ): Boolean {
        val nativeView = imageBase?.nativeView
        // True once the delivery has been posted to the main thread
        var handled = false
        try {
            val cachedDrawable: Drawable? =
                ImagePreloadManage.getCachedDrawable(HomeImageMonitor.getNormalImageUri(imageRequestKey))
                    ?: return false

            runOnPool(
                com.google.android.exoplayer2.source.r(nativeView, imageRequestKey, imageBase, cachedDrawable, 4)
            )

            UiThreadHelper.runOnUiThread(
                com.dalveren.addon.biometricauth.impl.store.cipher.b(
                    imageBase,
                    cachedDrawable,
                    callback,
                    imageRequestKey,
                    3
                )
            )
            handled = true
            runOnPool(
                androidx.emoji2.text.e(
                    nativeView,
                    imageRequestKey,
                    cachedDrawable,
                    9
                )
            )
        } catch (e: Exception) {
            // Unlike the ImageView path, this error callback passes a null view and isSync true.
            callback.invoke(null, imageBase, imageRequestKey, null, true, null, true, imageRequestKey)
            runOnPool(com.facebook.login.k(nativeView, imageRequestKey, e, 6))
        }
        return handled
    }

    fun preloadImage(imageId: String) {
        // Only the strong map is checked, so an id that survives only in the weak map is decoded
        // again.
        if (drawableCache[imageId] == null) {
            try {
                if (getFixGifConfig().enable) {
                    preloadFromDisk(imageId)
                } else {
                    // With the config off, GIFs are never cached because decodeDrawable returns
                    // null for them.
                    decodeDrawable(imageId)?.let {
                        drawableCache[imageId] = it
                    }
                }
            } catch (_: Exception) {
            }
        }
        // Scheduled on every call, even when the id was already cached; postDelayed takes the
        // timeout in milliseconds.
        Handler(Looper.getMainLooper()).postDelayed(
            androidx.room.m(this, 16),
            SettingConfigStore.getInstance().getImageCacheTimeOut()
        )
    }

    /**
     * Decodes the whole file; BitmapFactory fills outMimeType during decoding. Returns null when
     * the mime type is null or empty, for example for a missing or unreadable file, or when it
     * contains "gif"; "image/png" yields a BitmapDrawable built with the application resources.
     */
    fun decodeDrawable(imageId: String): Drawable? {
        val decodeOptions = BitmapFactory.Options()
        val bitmap =
            BitmapFactory.decodeFile(ImagePreloadDiskCache.cachePath + imageId, decodeOptions)
        val mimeType: String? = decodeOptions.outMimeType
        if (mimeType != null && mimeType.isNotEmpty()) {
            if (mimeType.contains("gif")) {
                return null
            } else {
                return BitmapDrawable(
                    MainApplication.get().resources,
                    bitmap
                )
            }
        }
        return null
    }

    fun reportImageLoad(view: ImageView?, imageId: String) {
        // Fails fast when the APM reporter is not available
        ApmReporter.getInstance()!!
        // A null view is reported as 0 by 0; format is always "JPEG" and the last two values are
        // always 0.
        val width: Int = view?.width ?: 0
        val height: Int = view?.height ?: 0
        GlideImageMonitor.onImageRequest(imageId, "JPEG", width, height, 0, 0)
    }

    fun runOnPool(runnable: Runnable) {
        // Each call builds a new task for the Single pool type around the given runnable.
        ThreadTaskFactory().create(
            ThreadPoolType.Single
        ).also {
            it.task = androidx.core.app.c(runnable, 2)
        }.execute()
    }

    fun preloadFromDisk(imageId: String) {
        // Does nothing when the id is already cached or its file does not exist.
        if (!drawableCache.containsKey(imageId)) {
            val diskFile = File(ImagePreloadDiskCache.cachePath + imageId)
            if (diskFile.exists()) {
                if (isGifFile(diskFile)) {
                    if (getFixGifConfig().postOnMainThread) {
                        UiThreadHelper.runOnUiThread(com.dalveren.app.ui.home.native_home.cache.e(imageId, 2))
                    } else {
                        // getGifDrawableFromDisk blocks on a Glide future; Glide rejects that call
                        // on the main thread, which the catch would turn into null.
                        getGifDrawableFromDisk(imageId)?.let {
                            drawableCache[imageId] = it
                        }
                    }
                } else {
                    decodeDrawable(imageId)?.let {
                        drawableCache[imageId] = it
                    }
                }
            }
        }
    }

    /**
     * ConcurrentHashMap iterators support remove; entries added during the loop may or may not be
     * moved. An existing weak entry for the same key is replaced.
     */
    fun moveToWeakCache() {
        val cache = drawableCache.iterator()
        while (cache.hasNext()) {
            val next = cache.next()
            weakDrawableCache[next.key] = WeakReference(next.value)
            cache.remove()
        }
    }

    private fun getGifDrawableFromDisk(imageId: String): Drawable? {
        return try {
            Glide.with(MainApplication.get())
                .asGif()
                .load(ImagePreloadDiskCache.cachePath + imageId)
                .submit()
                .get()
        } catch (e: Exception) {
            LogUtil.error("ImagePreloadManage", "getGifDrawableFromDisk error: $imageId")
            null
        }
    }

    private fun isGifFile(file: File): Boolean {
        val fileName = file.name
        // Extension checks are case-sensitive, so a name ending in ".GIF" falls through to reading
        // the header.
        return when {
            fileName.endsWith(".gif") -> true
            fileName.endsWith(".webp") -> false
            fileName.endsWith(".png") -> false
            fileName.endsWith(".jpeg") || fileName.endsWith(".jpg") -> false
            else -> {
                try {
                    file.inputStream().use { inputStream ->
                        val bytes = ByteArray(6)
                        inputStream.read(bytes)
                        String(bytes).startsWith("GIF")
                    }
                } catch (e: Exception) {
                    LogUtil.error("ImagePreloadManage", "isGifFile error: ${file.name}")
                    false
                }
            }
        }
    }

    fun getFixGifConfig(): FixGifConfig {
        // The first call reads and parses the remote config; later calls reuse that result.
        return configLazy.value
    }

    @JvmStatic
    fun applyDrawable(
        view: ImageView,
        cachedDrawable: Drawable
    ) {
        // The view is set directly only when GlideDrawableFix.intercept returns false.
        if (!GlideDrawableFix.intercept(cachedDrawable, view)) {
            view.setImageDrawable(cachedDrawable)
        }
    }

    /**
     * Both flags default to true; these defaults apply whenever the remote config is missing or
     * cannot be parsed.
     */
    @Keep
    data class FixGifConfig(
        @SerializedName("enable") val enable: Boolean = true,
        @SerializedName("postOnMain") val postOnMainThread: Boolean = true
    )

    @JvmField
    val configLazy = lazy {
        try {
            WebRegister.webRegister.fromJson(
                StabilityConfigManager.getConfig(
                    "launch_opt_fix_gif_load",
                    "shopee_performance-android"
                ), object : TypeToken<FixGifConfig>() {}.type
            ) as FixGifConfig?
        } catch (_: Throwable) {
            null
        } ?: FixGifConfig()
    }


}
