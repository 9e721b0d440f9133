package com.dalveren.luban.base.filecache.extension

import com.dalveren.luban.base.filecache.service.ICacheDir
import java.io.File

object FileCacheUtils {
    fun ensureDirExists(dir: File) {
        if (!dir.isDirectory) dir.mkdirs()
    }

    /** The files directly inside the directory; none when it does not exist. */
    fun listFilesAsSequence(dir: File): Sequence<File> = (dir.listFiles() ?: emptyArray()).asSequence()
}

/** The file of that name inside the cache directory, which need not exist. */
fun ICacheDir.childFile(name: String) = File(toFile(), name)

/** Creates a new empty file named after [name] with the extension [ext]; null when it cannot. */
fun ICacheDir.createFile(name: String, ext: String): File? {
    val file = childFile("$name.$ext")
    return runCatching { file.parentFile?.mkdirs(); file.delete(); if (file.createNewFile()) file else null }.getOrNull()
}
