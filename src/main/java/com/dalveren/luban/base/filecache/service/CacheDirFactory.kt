package com.dalveren.luban.base.filecache.service

import com.dalveren.luban.base.filecache.strategy.CacheStrategy
import com.dalveren.luban.common.utils.context.AppContext
import java.io.File

/** Gives the SDK's cache directories by name, under the app's cache or files directory. */
object CacheDirFactory {
    /** [inCache] puts the directory under the app's cache directory, else under its files. */
    fun getCacheDir(name: String, inCache: Boolean, strategy: CacheStrategy): ICacheDir {
        val context = AppContext.context!!
        val root = if (inCache) context.cacheDir else context.filesDir
        val dir = File(root, name)
        return object : ICacheDir {
            override val strategy = strategy

            override fun toFile() = dir
        }
    }
}
