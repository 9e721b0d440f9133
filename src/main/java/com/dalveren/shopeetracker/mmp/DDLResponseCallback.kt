/*
 * Turns a DDL reply into one tracked success or failure event and one onComplete call. That call
 * carries the parsed JSON, or null on any failure. Timing starts when the callback object is
 * created, so durationMs spans from construction to the outcome.
 */
package com.dalveren.shopeetracker.mmp

import android.os.SystemClock
import com.dalveren.shopeetracker.utils.Logger
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DDLResponseCallback(
    private val ddlUtil: DDLUtil,
    private val version: Int,
    private val trackData: () -> Map<String, Any>,
    private val onComplete: (JSONObject?) -> Unit
) : Callback<ResponseBody> {

    private val startElapsed: Long = SystemClock.elapsedRealtime()
    private val durationMs: Long get() = SystemClock.elapsedRealtime() - startElapsed

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val code = response.code()
        // Non-2xx responses fail with their HTTP code before the body is read.
        if (!response.isSuccessful) {
            failed("http_error", code = code)
            return
        }

        // A missing body gives null here and becomes parse_error below. A body that is not valid
        // JSON is classified by failTypeOf.
        val json = try {
            response.body()?.string()?.let { JSONObject(it) }
        } catch (e: Exception) {
            Logger.error(e)
            failed(DDLResponseTracking.failTypeOf(e), code = code, throwable = e)
            return
        }

        when {
            json == null -> failed("parse_error", code = code)
            // optString returns an empty string for a missing key, so an absent ddl and a blank
            // ddl both count as empty_ddl.
            json.optString("ddl").isEmpty() ->
                failed("empty_ddl", code = code)
            else -> success(json)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Logger.error(t)
        failed(DDLResponseTracking.failTypeOf(t), throwable = t)
    }

    // Exception 分支：无 HTTP code（code=0）
    fun onSendFailed(e: Exception) = failed("exception", throwable = e)

    private fun failed(failType: String, code: Int = 0, throwable: Throwable? = null) {
        track("action_ddl_response_failed",
            DDLResponseTracking.failureData(failType, code, throwable, durationMs))
        onComplete(null)
    }

    private fun success(json: JSONObject) {
        val duration = durationMs
        track("action_ddl_response_success", mapOf("duration_ms" to duration))
        onComplete(json)
    }

    // 把 callback 自持的响应级字段合并进上报；异常只记录日志
    private fun track(eventName: String, extra: Map<String, Any?>) {
        try {
            // Map plus lets keys in extra override same-named keys from trackData. Catching here
            // means onComplete still runs even if tracking throws.
            ddlUtil.trackDDLEvent(eventName, version, trackData() + extra)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
