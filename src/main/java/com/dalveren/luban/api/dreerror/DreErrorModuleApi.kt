package com.dalveren.luban.api.dreerror

import com.dalveren.luban.base.filecache.service.ICacheDir
import java.io.File
import java.util.concurrent.locks.Lock

/** The module that collects and reports the errors of the app's DRE pages. */
interface DreErrorModuleApi {
    fun reportDreAttributeInfo(): Map<String, Int>

    suspend fun reportExistsData()

    fun cacheDir(): ICacheDir?

    fun fileLock(): Lock?

    fun collectAndReport(type: String, startTime: String, msg: String, customTag: String, errType: DreReportType)

    fun reportDreErrorData(file: File?, tag: String)

    /** The kinds of DRE error reports. */
    enum class DreReportType
}
