/*
 * Holds the rendering state for one bundle: image loader, thread manager, binary loader, caches
 * and the template directory chosen from the bundle's layout. init checks template_v2 first, then
 * template_v3, and otherwise falls back to the bundle root. supportBinaryTemplate is true only for
 * the first two cases. The image adapter and manifests are set later through intImageAdapter, and
 * the template MD5 map through settemplateMD5.
 */
package com.dalveren.leego.renderv2.vaf.framework

import android.content.Context
import com.dalveren.leego.render.common.BaseVVBundleContext
import com.dalveren.leego.render.common.IImageLoaderAdapter
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ImageLoader
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ThreadManager
import com.dalveren.leego.renderv2.vaf.virtualview.loader.BinaryLoader
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplateInfo
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.PropertyCollection
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache.GXTemplateInfoLRUSource
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache.GXTemplateInfoSource
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class VVBundleContext(
        val dreBundlePath: String = "",
        val dreBundleName: String = "",
        val dreVersionCode: Int = -1,
        val bizId: String = "",
        val engineVersion : String = "",
        val appContext: Context? = null,
) : BaseVVBundleContext {
    var binaryLoader: BinaryLoader
    var propertyCollectionCache: ConcurrentHashMap<String, PropertyCollection>
    var templateInfoCollectionCache :  ConcurrentHashMap<String, GXTemplateInfo>
    var imageLoader: ImageLoader
    var threadManager:ThreadManager
    val templateDir: String
    val supportBinaryTemplate: Boolean

    /**
     * Stays null until settemplateMD5 is called.
     */
    var templateMD5: Map<String, String>? = null

    init {
        imageLoader = ImageLoader.build(appContext)
        threadManager = ThreadManager()
        binaryLoader = BinaryLoader()
        propertyCollectionCache = ConcurrentHashMap()
        templateInfoCollectionCache = ConcurrentHashMap()
        // Example: path "/data/b" with name "home" first checks
        // "/data/b/home.bundle/template_v2/"; if neither versioned folder exists, templateDir
        // becomes "/data/b/home.bundle/" and supportBinaryTemplate is false.
        if (File("$dreBundlePath/$dreBundleName.bundle/template_v2/").exists()) {
            supportBinaryTemplate = true
            templateDir = "$dreBundlePath/$dreBundleName.bundle/template_v2/"
        } else if (File("$dreBundlePath/$dreBundleName.bundle/template_v3/").exists()) {
            supportBinaryTemplate = true
            templateDir = "$dreBundlePath/$dreBundleName.bundle/template_v3/"
        } else {
            supportBinaryTemplate = false
            templateDir = "$dreBundlePath/$dreBundleName.bundle/"
        }
        // feature toggles
        threadManager.setEnableBackgroundDataBinding(
                DRERenderSDK.INSTANCE.isFeatureOn("android_vv_background_thread_data_binding"))
        threadManager.enableBatchedUiTask =
                DRERenderSDK.INSTANCE.isFeatureOn("android_vv_batched_ui_tasks")
    }

    override fun intImageAdapter(imageLoaderAdapter: IImageLoaderAdapter, manifests: Map<String, Map<String, Any?>>?) {
        imageLoader.setImageLoaderAdapter(imageLoaderAdapter)
        imageLoader.setImageManifests(manifests)
    }

    /**
     * Clears the template caches reached through GXTemplateInfoSource, GXTemplateInfoLRUSource and
     * GXTemplateEngine, not this instance's propertyCollectionCache or
     * templateInfoCollectionCache.
     */
    override fun onDestroy() {
        GXTemplateInfoSource.getInstance().clean()
        GXTemplateInfoLRUSource.getInstance().clean()
        GXTemplateEngine.clearCache()
    }

    override fun settemplateMD5(templateMD5: Map<String, String>?) {
        this.templateMD5 = templateMD5
    }
}
