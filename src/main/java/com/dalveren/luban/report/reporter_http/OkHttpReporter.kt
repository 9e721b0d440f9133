/*
 * Sends report uploads over HTTP with an OkHttp client built lazily inside each reporter, while
 * subclasses supply the request through buildRequest. Both report and reportStatus go through
 * sendReport. It skips params that are null or not HTTP data, calls onPreReport, routes the call
 * through EndpointManager.redirectCall, maps the status code to a ReportResult and closes the
 * response on every path. reportTyped follows the same steps but decodes a delivered body with
 * Gson into the requested class. The companion flags are read only inside the httpClient
 * initializer, so they must be set before the client is first accessed.
 */
package com.dalveren.luban.report.reporter_http

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.endpoint.EndpointManager
import com.dalveren.luban.common.model.UploadParam
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.common.utils.context.AppContext
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.common.utils.net.ResponseCodeMapper
import com.dalveren.luban.common.utils.tracker.TrackerProvider
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException

abstract class OkHttpReporter : Reporter() {

  companion object {
    private const val TAG = "OkHttpReporter"
    /**
     * When true, the client starts from a copy of the builder of the client returned by
     * outHttpClientProvider. If the provider is null, returns null or throws, the default builder
     * is used instead.
     */
    var useOutHttpClient = false
    var outHttpClientProvider: (() -> OkHttpClient?)? = null
    var forceHttp11 = false
  }

  /**
   * The initializer picks a builder, optionally limits it to HTTP/1.1, adds SSL pinning through
   * the tracker and then builds.
   */
  val httpClient: OkHttpClient by LazyUtils.createLazy {
    // Prefer a builder derived from the externally provided client, if enabled
    val builder = if (useOutHttpClient) {
      try {
        val okHttpClient: OkHttpClient? = outHttpClientProvider?.invoke()
        okHttpClient?.newBuilder()
      } catch (e: Throwable) {
        // The exception is swallowed so that a failing provider falls back to the default builder
        // rather than breaking the client.
        if (!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
        null
      }.also {
        LLog.d(TAG, "useOutHttpClientTpl builder $it")
      }
    } else null
    // The 60-second timeouts apply only to the fallback builder, so a client built from the
    // external builder keeps that client's own timeouts.
    val repositoryClient = builder ?: OkHttpClient.Builder().apply {
      connectTimeout(60, TimeUnit.SECONDS)
      readTimeout(60, TimeUnit.SECONDS)
      writeTimeout(60, TimeUnit.SECONDS)
    }.also {
      LLog.i(TAG, "use origin builder $it")
    }

    if (forceHttp11) {
      LLog.i(TAG, "forceHttp11 true")
      // If setting the protocols fails, the error is ignored and the builder keeps the protocols
      // it already had.
      try {
        repositoryClient.protocols(listOf(Protocol.HTTP_1_1))
      } catch (e: Throwable) {
        if (!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
      }
    }
    // Pinning is added to the builder before build(), so the built client carries it. This step is
    // skipped when no tracker is returned.
    TrackerProvider.getTracker()?.addOkHttpSslPin(repositoryClient)

    return@createLazy repositoryClient.build()
  }

  override suspend fun report(info: UploadParam?, retryCount: Int): Pair<ReportResult, String> {
    return sendReport(info, retryCount)
  }

  /**
   * sendReport calls this hook after the call returns. Exceptions thrown here are logged and do
   * not change the result. reportTyped never calls it.
   */
  open suspend fun onResponse(info: UploadParam, response: Response) {}

  @Throws(IOException::class, JSONException::class)
  abstract suspend fun buildRequest(info: UploadParam): Request

  /** Sends the report and parses a successful response body as [responseClass]. */
  @Suppress("ReplaceCallWithBinaryOperator")
  suspend fun <T> reportTyped(info: UploadParam?, responseClass: Class<T>): Pair<T?, String> {
    if (info == null || !info.isHTTPData()) return Pair(null, "info is null or no http info")
    info.onPreReport()
    return try {
      LLog.i(TAG, "report: start")
      val request = EndpointManager.redirectCall(httpClient, buildRequest(info))
      request.execute().use { res ->
        val responseCode: Int = res.code
        LLog.i(TAG, "responseCode: $responseCode")
        // Any status that does not map to DELIVERED returns a null value with the code in the
        // message, and the body is not parsed.
        if (ResponseCodeMapper.toReportResult(responseCode) != ReportResult.DELIVERED) return@reportTyped Pair(null, "request failed, code: $responseCode")
        val body = res.body ?: return@reportTyped Pair(null, "response body is empty")
        val gson = Gson()
        val adapter = gson.getAdapter(TypeToken.get(responseClass))
        val jsonReader = gson.newJsonReader(body.charStream())
        return@reportTyped body.use {
          val object_ = adapter.read(jsonReader)
          // Trailing content after the first JSON value, such as a second object, makes this
          // throw, and the outer catch turns that into a null result.
          if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
            throw JsonIOException("JSON document was not fully consumed.")
          }
          Pair(object_, "")
        }
      }
    } catch (e: Throwable) {
      LLog.i(TAG, "error: msg: ${e.message}")
      return@reportTyped Pair(null, "report failed, msg: ${e.message}")
    }
  }

  open suspend fun reportStatus(info: UploadParam?, retryCount: Int): ReportResult {
    return sendReport(info, retryCount).first
  }

  private suspend fun sendReport(info: UploadParam?, retryCount: Int): Pair<ReportResult, String> {
    if (info == null || !info.isHTTPData()) return Pair(ReportResult.FAILURE, "not http data")
    info.onPreReport()
    // The response is declared outside the try so that the finally block can close it whether the
    // call succeeded or threw.
    var response: Response? = null
    return try {
      LLog.i(TAG, "report: start")
      val call = EndpointManager.redirectCall(httpClient, buildRequest(info))
      response = call.execute()
      val responseCode: Int = response.code
      LLog.i(TAG, "responseCode: $responseCode")
      try {
        onResponse(info, response)
      } catch (ex: Exception) {
        LLog.i(TAG, "Response logging failed: ${ex.message}")
      }
      // The result depends only on the status code and never on the body content.
      val r = ResponseCodeMapper.toReportResult(responseCode)
      if (AppContext.DEBUG) {
        // In DEBUG builds, the whole body is read as text with the platform default charset just
        // so it can be logged.
        LLog.i(TAG, "Request completed with code ${response.code}, text:  ${response.body?.byteStream()?.bufferedReader(Charset.defaultCharset())?.readText()}")
      }
      Pair(r, "code:$responseCode")
    } catch (e: Throwable) {
      LLog.i(TAG, "error: msg: ${e.message}")
      // Errors while building or executing the request map to UNDELIVERED, while FAILURE is
      // returned only for input that is null or not HTTP data.
      Pair(ReportResult.UNDELIVERED, "exception:${e.message}")
    } finally {
      try {
        // An error from close is only logged, so it cannot replace the result already returned.
        response?.close()
      } catch (e: Throwable) {
        LLog.e(TAG, "error: msg: ${e.message}")
      }
    }
  }
}
