package com.dalveren.app.diskusagemanager

import java.io.File

/** Empties a directory and keeps the directory itself. */
object FileCleaner {
    @JvmStatic
    fun clean(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
