package com.dalveren.luban.common.model

import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.common.model.common.DataOuterClass

/** A report to upload: its data in JSON or protobuf form, where it goes and which task sent it. */
interface UploadParam {
    fun getData(): IEventData?

    suspend fun getPbData(): DataOuterClass.Data?

    suspend fun getJsonData(): String?

    suspend fun mapToJsonData(): String?

    suspend fun mapToPbData(): DataOuterClass.Data?

    fun reportUrl(): String

    fun taskName(): String

    fun isHTTPData(): Boolean

    fun isPbData(): Boolean

    /** Called just before the report is sent. */
    fun onPreReport() {}
}
