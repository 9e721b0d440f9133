/*
 * Lets a context whose package resource path differs from the application's see the application's
 * APK files by adding them to that context's AssetManager through reflection. injectAssets looks
 * up the hidden addAssetPath and getApkPaths methods once and caches them in the two fields. It
 * then seeds a set with the paths already loaded. Finally, addApkFiles adds APK-like files from
 * the app's install directory and its verified-splits directory, and the set keeps any path from
 * being added twice.
 */
package com.dalveren.app.stability

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.util.ArraySet
import com.dalveren.app.apm.ApmReporter
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.ContextHelper
import java.io.File
import java.lang.reflect.Method

object AssetPathInjector {

    private var addAssetPathMethod: Method? = null
    private var getApkPathsMethod: Method? = null

    fun injectAssets(context: Context) {
        // Returns without changes when the application's original context cannot be obtained.
        val contextVerify = ContextHelper.getOriginalContext(ShopeeApplication.get()) ?: return
        val packagePath = contextVerify.packageResourcePath
        val contextPath = context.packageResourcePath
        if (packagePath == contextPath) {
            return
        }
        // A missing path is only reported, with both paths joined by ---, and injection still goes
        // ahead.
        if (!File(contextPath).exists()) {
            val exception = Exception()
            ApmReporter.getNonFatalRecorder().reportMessage("$contextPath---$packagePath", exception)
        }
        val resources = context.resources
        // Lookup and invoke failures are not caught in this method and propagate to the caller.
        if (addAssetPathMethod == null) {
            addAssetPathMethod =
                AssetManager::class.java.getDeclaredMethod("addAssetPath", String::class.java)
            addAssetPathMethod?.isAccessible = true
        }
        if (getApkPathsMethod == null) {
            getApkPathsMethod = AssetManager::class.java.getMethod("getApkPaths")
            getApkPathsMethod?.isAccessible = true
        }
        val assetSet = ArraySet<Any>()
        // Seeding the set with the paths already loaded makes addApkFiles skip them.
        assetSet.addAll(getApkPathsMethod?.invoke(resources.assets) as Array<String>)
        // Removing base.apk turns, for example, /data/app/pkg/base.apk into /data/app/pkg/, the
        // directory holding the installed APKs.
        packagePath.replace("base.apk", "").let { path ->
            addApkFiles(File(path), resources, assetSet)
        }
        contextVerify.filesDir.absolutePath.plus("/splitcompat/38132/verified-splits").let { path ->
            addApkFiles(File(path), resources, assetSet)
        }
    }

    fun addApkFiles(file: File, resources: Resources, set: ArraySet<Any>) {
        // Missing paths, non-directory paths and an unreadable listing are skipped silently.
        if (file.exists() && file.isDirectory) {
            val files = file.listFiles() ?: return
            for (f in files) {
                // Any file whose name contains apk counts, not only names ending in .apk.
                if (f.isFile && f.name.contains("apk")) {
                    // add returns false for a path already in the set, so each path reaches
                    // addAssetPath at most once.
                    if (set.add(f.absolutePath)) {
                        addAssetPathMethod?.invoke(resources.assets, f.absolutePath)
                    }
                }
            }
        }
    }
}
