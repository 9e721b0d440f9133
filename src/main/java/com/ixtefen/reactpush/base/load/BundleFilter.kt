package com.ixtefen.reactpush.base.load

import java.io.File
import java.io.FilenameFilter

/** Accepts the bundle files of a folder: those named <name>.bundle. */
class BundleFilter : FilenameFilter {
    override fun accept(dir: File, name: String) = name.endsWith(".bundle")
}
