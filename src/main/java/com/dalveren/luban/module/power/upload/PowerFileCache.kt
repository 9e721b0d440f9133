/*
 * Provides the power monitor's on-disk directories, an output directory and a temporary one under
 * the module's cache root, plus one lazily created process-wide lock. clearTmp holds that lock
 * while emptying the temporary directory, so callers that take the same lock around temporary-file
 * work do not overlap with the cleanup.
 */
package com.dalveren.luban.module.power.upload

import com.dalveren.luban.base.filecache.extension.CacheDirNames
import com.dalveren.luban.base.filecache.extension.FileCacheUtils
import com.dalveren.luban.base.filecache.service.CacheDirFactory
import com.dalveren.luban.base.filecache.service.ICacheDir
import com.dalveren.luban.base.filecache.strategy.CacheStrategies
import com.dalveren.luban.common.utils.lazy.LazyUtils
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal object PowerFileCache {
    @JvmField
    val lock: Lazy<Lock> = LazyUtils.createLazy { ReentrantLock() }

    fun getLock(): Lock {
        return lock.value
    }


    fun clearTmp() {
        try {
            // 持锁清理临时目录中的文件
            getLock().lock()
            val tmpDir = getTmpDir()

            // Only files the listing yields are deleted, and a failed delete is ignored; the lock
            // is released in finally even if listing throws.
            FileCacheUtils.listFilesAsSequence(tmpDir.toFile()).forEach {
                it.delete()
            }
        } finally {
            getLock().unlock()
        }

    }

    /**
     * 输出目录
     */
    fun getOutputDir(): ICacheDir {
        // The suffix is appended to the module directory name with no separator added. The
        // directory is created if missing on every call, here and in getTmpDir, so callers can
        // write to it right away.
        val dirName = "${CacheDirNames.getModuleDir("power_monitor")}output"
        val iCacheDir = CacheDirFactory.getCacheDir(dirName, true, strategy = CacheStrategies.defaultStrategy())
        FileCacheUtils.ensureDirExists(iCacheDir.toFile())
        return iCacheDir
    }

    fun getTmpDir(): ICacheDir {
        val dirName = "${CacheDirNames.getModuleDir("power_monitor")}tmp"
        val iCacheDir = CacheDirFactory.getCacheDir(dirName, true, strategy = CacheStrategies.defaultStrategy())
        FileCacheUtils.ensureDirExists(iCacheDir.toFile())
        return iCacheDir
    }

}
