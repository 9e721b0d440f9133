/*
 * Builds the POST for PortalReporter: the upload's JSON is sent as a UTF-8 JSON body to
 * info.reportUrl(), using a builder from RequestBuilderFactory.
 */
package com.dalveren.luban.report.reporter_http

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.UploadParam
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONException

internal object PortalReporter : OkHttpReporter() {

  @Throws(JSONException::class)
  override suspend fun buildRequest(info: UploadParam): Request {
    LLog.i("PortalReporter", "buildRequest")
    val jsonData = info.getJsonData()
    // Null JSON is sent as an empty body.
    val requestBody = RequestBody.create(("application/json; charset=utf-8".toMediaTypeOrNull()), jsonData ?: "")
    return RequestBuilderFactory.newBuilder(jsonData).url(info.reportUrl()).post(requestBody).build()
  }
}
