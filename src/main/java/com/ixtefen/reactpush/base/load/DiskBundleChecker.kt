/*
 * Checks whether a bundle file exists on disk; readiness starts false and the shared filter is a
 * single static instance.
 */
package com.ixtefen.reactpush.base.load

import com.ixtefen.reactpush.core.BundleVerifier
import java.io.File
import java.io.FilenameFilter

abstract class DiskBundleChecker(val diskPath: String, version: Int) : BundleVerifier {
  override var isReady = false

  override fun hasBundle(name: String): Boolean {
    // The path is plain concatenation, so diskPath must end with a separator.
    return File("${diskPath}${name}.bundle").exists()
  }

  companion object {
    @JvmField
    val bundleFilter: FilenameFilter = BundleFilter()
  }
}
