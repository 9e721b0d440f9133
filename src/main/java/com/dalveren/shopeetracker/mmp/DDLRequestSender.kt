/*
 * Posts a DDL model as JSON to the given URL asynchronously. The reply goes to the caller's
 * callback or, when none is given, to a shared listener that only logs failures.
 */
package com.dalveren.shopeetracker.mmp

import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.HttpClientHelper
import com.dalveren.shopeetracker.utils.Logger
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object DDLRequestSender {
    fun send(ddlUrl: String, ddlModel: DDLModel, callback: DDLResponseCallback?) {
        try {
            // An empty URL goes through the same catch path as serialization or setup errors. The
            // callback therefore hears of it through onSendFailed rather than through a thrown
            // exception.
            if (ddlUrl.isEmpty()) throw IllegalArgumentException("empty DDL url")

            val requestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    GsonUtils.toJson(ddlModel, false)
            )

            HttpClientHelper
                    .getApi()
                    .sendDDL(ddlUrl, requestBody)
                    .enqueue(if (callback != null) callback else IGNORE_RESPONSE)
        } catch (e: Exception) {
            Logger.error(e)
            callback?.onSendFailed(e)
        }
    }

    private val IGNORE_RESPONSE = object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {}
        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            Logger.error(t)
        }
    }
}
