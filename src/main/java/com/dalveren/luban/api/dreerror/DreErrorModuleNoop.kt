/*
 * Implements DreErrorModuleApi with no behavior. The reporting methods, including the suspending
 * reportExistsData, return immediately, and reportDreAttributeInfo gives an empty map. cacheDir
 * and fileLock return null, so callers must handle null.
 */
package com.dalveren.luban.api.dreerror

import com.dalveren.luban.base.filecache.service.ICacheDir

import java.io.File
import java.util.concurrent.locks.Lock

class DreErrorModuleNoop : DreErrorModuleApi {

    override fun reportDreAttributeInfo(): Map<String, Int> {
        return emptyMap()
    }

    override suspend fun reportExistsData() {
    }

    override fun cacheDir(): ICacheDir? {
        return null
    }

    override fun fileLock(): Lock? {
        return null
    }
    override fun collectAndReport(type: String, startTime: String, msg: String, customTag: String, errType: DreErrorModuleApi.DreReportType) {
    }

    override fun reportDreErrorData(file: File?, tag: String) {
    }
}
