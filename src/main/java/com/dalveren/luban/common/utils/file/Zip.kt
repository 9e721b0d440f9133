package com.dalveren.luban.common.utils.file

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object Zip {
    /**
     * Zips the files at [paths] into [output], each under its own name; a path that is no file is
     * left out. [keepDirs] keeps the paths as the entries' names. False when writing fails.
     */
    fun zipFiles(output: String, paths: List<String>, keepDirs: Boolean): Boolean = runCatching {
        ZipOutputStream(File(output).outputStream()).use { zip ->
            for (path in paths) {
                val file = File(path)
                if (!file.isFile) continue
                zip.putNextEntry(ZipEntry(if (keepDirs) path.trimStart('/') else file.name))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        true
    }.getOrDefault(false)
}
