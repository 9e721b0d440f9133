/*
 * Uploads one file as a multipart form POST and returns the reporter's result. The file's MD5 and
 * length are read once and reused in both the form fields and a small JSON summary. An anonymous
 * UploadParam carries that summary, the target URL and the event type as the task name.
 * FileReporter holds the finished body, and both are handed to OkHttpReporter.reportStatus.
 */
package com.dalveren.luban.report.reporter_http

import com.google.gson.Gson
import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.common.model.UploadParam
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.reporter.ResultWrapper
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.encrypt.MD5
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Diagnostic file uploader (HTTP multipart).
 *
 * Builds a multipart/form-data upload of a single file, including:
 * - file part
 * - metadata fields (appId, eventType, fileName, md5, fileSize)
 *
 * The actual HTTP dispatch is delegated to [OkHttpReporter].
 */
internal object DiagnosticFileUpload {
  suspend fun upload(file: File, reportId: String, eventType: String, url: String): ResultWrapper {
    // Hash and size are taken once, so the form fields and the JSON summary always carry the same
    // values.
    val md5 = MD5.fileMd5(file.absolutePath)
    val fileSize = file.length()

    val body =
      MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("appId", AppUtils.getAppId().toString())
        .addFormDataPart("eventType", eventType)
        .addFormDataPart("fileName", reportId)
        .addFormDataPart(
          "file",
          reportId,
          file.asRequestBody("application/zip".toMediaTypeOrNull()),
        )
        .addFormDataPart("md5", md5)
        .addFormDataPart("fileSize", fileSize.toString())
        .build()

    // Only the JSON form is filled in: getData and the protobuf form return null, and the flags
    // mark this as HTTP data that is not protobuf.
    val metadata = object : UploadParam {
      override fun getData(): IEventData? = null

      override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

      override suspend fun getJsonData(): String = mapToJsonData()

      // Example: reportId "r1" with a 2048-byte file gives a JSON object with fileName r1,
      // fileSize 2048 and the md5; FileReporter passes this to RequestFactory.newBuilder.
      override suspend fun mapToJsonData(): String =
        Gson().toJson(
          mapOf(
            "fileName" to reportId,
            "fileSize" to fileSize,
            "md5" to md5,
          ),
        )

      override suspend fun mapToPbData(): DataOuterClass.Data? = null

      override fun reportUrl(): String = url

      override fun taskName(): String = eventType

      override fun isHTTPData(): Boolean = true

      override fun isPbData(): Boolean = false
    }

    return FileReporter(body).reportStatus(
      metadata,
      100,
    )
  }
}
