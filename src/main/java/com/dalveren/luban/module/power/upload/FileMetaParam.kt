/*
 * Describes an uploaded file (name, size, MD5) as a JSON-over-HTTP upload parameter for the
 * power-monitor task. It declares no protobuf form: isPbData is false and both protobuf getters
 * return null. getJsonData serializes the object's own fields with the shared Gson instance. The
 * report URL is rebuilt on every call from the environment flags, an optional custom host and the
 * app id.
 */
package com.dalveren.luban.module.power.upload

import androidx.annotation.Keep
import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.base.gson.GsonHolder
import com.dalveren.luban.common.endpoint.EndpointManager
import com.dalveren.luban.common.model.UploadParam
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContext

@Keep
data class FileMetaParam(
        var fileName: String = "",
        var fileSize: Long = -1L,
        var md5: String = "",
) : UploadParam {
    override fun isHTTPData(): Boolean {
        return true
    }

    override fun isPbData(): Boolean {
        return false
    }

    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return null
    }

    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    /**
     * A Gson failure is swallowed and yields an empty string instead of an exception.
     */
    override suspend fun mapToJsonData(): String {
        var json = ""
        try {
            json = GsonHolder.gson.toJson(this)
        } catch (e: Throwable) {
        }
        return json
    }

    override fun getData(): IEventData? {
        return null
    }

    override fun reportUrl(): String {
        return getUrl()
    }

    override fun onPreReport() {
        super.onPreReport()
    }

    override fun taskName(): String {
        return "power-monitor"
    }
    private fun getUrl(): String {
        // 覆盖值为 false 时使用测试环境，未设置时取默认值
        val testEnv = AppContext.run { testEnvOverride?.let { it == false } ?: defaultTestEnv }
        val customHost = EndpointManager.customHost
        // Both environments share the same path, ending with the app id and "/upload"; customHost,
        // when set, replaces the default host in either case.
        return if (testEnv) {
            "https://" + (customHost ?: "upload-staging.example") + "/receiver/api/v1/receiver/android/power_consumption/" + AppUtils.getAppId()+"/upload"
        } else {
            "https://" + (customHost ?: "upload.example") + "/receiver/api/v1/receiver/android/power_consumption/" + AppUtils.getAppId()+"/upload"
        }
    }
}
