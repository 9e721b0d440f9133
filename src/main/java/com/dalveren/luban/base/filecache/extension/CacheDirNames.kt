package com.dalveren.luban.base.filecache.extension

/** The names of the SDK's cache directories. */
object CacheDirNames {
    /** The directory prefix of a module's caches, to which a cache's own name is appended. */
    fun getModuleDir(module: String) = "luban/$module/"
}
