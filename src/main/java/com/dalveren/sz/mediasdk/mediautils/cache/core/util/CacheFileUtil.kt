package com.dalveren.sz.mediasdk.mediautils.cache.core.util

import java.io.File

/** The media cache's file operations, on paths. */
object CacheFileUtil {
    /** Deletes the file, or the folder with all it holds, at the path; true when nothing is left there. */
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val file = File(path)
        return !file.exists() || file.deleteRecursively()
    }

    /** Moves the file at [from] onto [to], making the folder of [to]; true when it moved. */
    fun moveFile(from: String?, to: String?): Boolean {
        if (from.isNullOrEmpty() || to.isNullOrEmpty()) {
            return false
        }
        val destination = File(to)
        destination.parentFile?.mkdirs()
        return File(from).renameTo(destination)
    }
}
