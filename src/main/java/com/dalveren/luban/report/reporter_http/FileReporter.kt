/*
 * Posts the prebuilt multipart body to the param's URL, starting the request from the param's JSON
 * through RequestFactory, and logs the server reply when debug logging is on.
 */
package com.dalveren.luban.report.reporter_http

import com.google.gson.JsonParser
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.UploadParam
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response

internal class FileReporter(@JvmField val body: MultipartBody) : OkHttpReporter() {
  override suspend fun buildRequest(param: UploadParam): Request {
    val json = param.getJsonData()
    return RequestBuilderFactory.newBuilder(json)
      .url(param.reportUrl())
      .post(body)
      .build()
  }

  override suspend fun onResponse(param: UploadParam, response: Response) {
    if (!LLog.debugEnabled) return
    // Parse failures become null; peekBody reads at most 4096 bytes without consuming the response
    // body.
    val reportId = runCatching { JsonParser.parseString(param.getJsonData()).asJsonObject.get("fileName")?.asString }.getOrNull()
    val body = runCatching { JsonParser.parseString(response.peekBody(4096).string()).asJsonObject.get("requestId")?.asString }.getOrNull()
    // A blank or missing requestId falls back to the X-Forwarded-Trace-Id header.
    val requestId = body?.takeIf { it.isNotBlank() } ?: response.header("X-Forwarded-Trace-Id")
    if (LLog.debugEnabled) {
      LLog.d("FileReporter", "upload response, type=${param.taskName()}, reportId=$reportId, httpCode=${response.code}, requestId=$requestId")
    } else if (!LLog.silent) {
      param.taskName()
      response.code
    }
  }
}
