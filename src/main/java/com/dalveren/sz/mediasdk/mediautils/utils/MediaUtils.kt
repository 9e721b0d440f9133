package com.dalveren.sz.mediasdk.mediautils.utils

import java.io.File

object MediaUtils {
    /** The file's size in MB. */
    @JvmStatic
    fun getFileSizeMb(path: String?): Double = if (path == null) 0.0 else File(path).length() / (1024.0 * 1024.0)
}
