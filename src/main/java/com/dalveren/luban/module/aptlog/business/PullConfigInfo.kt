/*
 * Describes an HTTP fetch of task configuration that has no JSON or protobuf body of its own.
 * Everything it sends therefore travels as query parameters, which reportUrl appends to the task
 * list endpoint through getQueryUrl. The host comes from the UAT connection flag first, then the
 * forced or default test flag, and a customHost can replace it. With AptLogReporter, a POST of
 * this type sends an empty JSON body, because mapToJsonData returns null.
 */
package com.dalveren.luban.module.aptlog.business

import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.common.endpoint.EndpointManager
import com.dalveren.luban.common.model.UploadParam
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.context.AppContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class PullConfigInfo(private val queryList: Map<String, Any>) : UploadParam {

    /**
     *  根据传入参数 重组 url
     *
     *  @param [url] http://example.com
     *  @param [param] map(a=1,b=2)
     *
     *  @return http://example.com/?a=1&b=2
     */
    private fun getQueryUrl(url: String, param: Map<String, Any>?): String {
        // Starts as the raw url, so if toHttpUrlOrNull returns null for text it cannot read as an
        // http or https URL, the url comes back unchanged and no parameters are added.
        var mBaseUrl = url
        url.toHttpUrlOrNull()?.newBuilder()?.let {
            if (param != null) {
                for (entry in param.entries.iterator()) {
                    // Each value is turned into a string with toString and encoded by the builder.
                    // For example, a key "n" with the Int 3 adds ?n=3, and a space in a value is
                    // percent-encoded.
                    it.addQueryParameter(entry.key, entry.value.toString())
                }
            }

            mBaseUrl = it.build().toString()
        }
        return mBaseUrl
    }

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override suspend fun mapToJsonData(): String? {
        return null
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override fun onPreReport() {
        super.onPreReport()
    }

    override fun reportUrl(): String {
        val baseUrl =
            if (AppContext.connectEnvProvider?.isConnectionUAT == true) "https://uat.collector.example"
            else {
                // When forceTestEnv is null, isDefaultTestEnv decides. When it is set, the test
                // branch is taken only if it is false. A customHost replaces the test and
                // production hosts but never the UAT one.
                if (if (AppContext.forceTestEnv == null) AppContext.isDefaultTestEnv else AppContext.forceTestEnv == false) {
                    "${
                        if (EndpointManager.customHost != null) {
                            "https://${EndpointManager.customHost}"
                        } else {
                            "https://test.collector.example"
                        }
                    }"
                } else {
                    "${
                        if (EndpointManager.customHost != null) {
                            "https://${EndpointManager.customHost}"
                        } else {
                            "https://collector.example"
                        }
                    }"
                }
            }
        // The path is joined before the query is built, so the parameters land after /v1/task/list
        // rather than after the bare host.
        return getQueryUrl(baseUrl + "/v1/task/list", queryList)
    }

    override fun taskName(): String = "AptLog_pullConfig"

    override fun getData(): IEventData? {
        return null
    }

    override fun isPbData(): Boolean {
        return false
    }

    override fun isHTTPData(): Boolean {
        return true
    }
}
