/*
 * Builds the POST for PortalReporterV2 with a plain-text body holding the upload's JSON after gzip
 * compression and Base64 encoding. RequestBuilderFactory receives that same encoded string as its
 * only part.
 */
package com.dalveren.luban.report.reporter_http

import android.os.Build
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.model.UploadParam
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Base64
import java.util.zip.GZIPOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONException

object PortalReporterV2 : OkHttpReporter() {

  @Throws(IOException::class, JSONException::class)
  override suspend fun buildRequest(info: UploadParam): Request {
    LLog.i("PortalReporterV2", "buildRequest")
    val jsonData = info.getJsonData()
    // Payload is gzip-compressed, then Base64-encoded
    val data = when {
      // Null JSON skips compression and sends an empty body.
      jsonData == null -> ""
      else -> jsonData.toByteArray(Charsets.UTF_8).let {
        val bos = ByteArrayOutputStream()
        val gzip = GZIPOutputStream(bos)
        gzip.write(it)
        // The gzip stream is closed before reading the bytes so that the gzip trailer is written
        // into the buffer.
        gzip.close()
        val gzipData = bos.toByteArray()
        when {
          // java.util.Base64 is available only from API 26. Older devices use android.util.Base64
          // with DEFAULT flags, which inserts line breaks, so the encoded text differs between the
          // two paths.
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Base64.getEncoder().encodeToString(gzipData)
          else -> android.util.Base64.encodeToString(gzipData, android.util.Base64.DEFAULT)
        }
      }
    }
    val requestBody = RequestBody.create(("text/plain; charset=utf-8".toMediaTypeOrNull()), data)
    return RequestBuilderFactory.newBuilderForParts(listOf(data)).url(info.reportUrl()).post(requestBody).build()
  }
}
