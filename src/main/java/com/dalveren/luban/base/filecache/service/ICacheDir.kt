package com.dalveren.luban.base.filecache.service

import com.dalveren.luban.base.filecache.strategy.CacheStrategy
import java.io.File

/** One of the SDK's cache directories, kept by its strategy. */
interface ICacheDir {
    val strategy: CacheStrategy

    fun toFile(): File
}
