/*
 * Works out which bundle counts as the base one and where its file sits, using the manifest and
 * bundlePath inherited from BundleLoaderV2.
 */
package com.ixtefen.reactpush.base.load

import com.ixtefen.reactpush.util.AssetDownloadConfig
import com.ixtefen.reactpush.v2.load.BundleLoaderV2
import java.io.File

open class BaseBundleLoader(
    diskPath: String,
    hasForceComplete: Boolean,
    hasForceFailed: Boolean,
    hasSubPackSupport: Boolean,
    useLoadedOnSkip: Boolean
) : BundleLoaderV2(diskPath,hasForceComplete,hasForceFailed,hasSubPackSupport,useLoadedOnSkip) {
  // The base bundle is the plugin with priority 0, otherwise the default base name
  override fun getBundleName(): String {
    // With no priority-0 plugin and fixBaseBundleName off, the name is empty.
    return manifest?.plugins?.find { it.priority == 0 }?.plugin
        ?: if (AssetDownloadConfig.fixBaseBundleName) "base" else ""
  }

  override fun getBundlePath(): String {
    val bundleName = getBundleName()
    // An empty name gives an empty path rather than a bare ".bundle" file under bundlePath.
    return if (bundleName.isEmpty()) {
      ""
    } else File(bundlePath).resolve("$bundleName.bundle").path
  }
}
