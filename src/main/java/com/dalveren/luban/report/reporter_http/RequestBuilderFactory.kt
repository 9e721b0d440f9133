package com.dalveren.luban.report.reporter_http

import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.encrypt.MD5
import okhttp3.Request

/** Starts the requests of the SDK's reports: each names the app and signs the parts of its body. */
internal object RequestBuilderFactory {
    fun newBuilder(json: String?): Request.Builder = newBuilderForParts(listOf(json ?: ""))

    fun newBuilderForParts(parts: List<String>): Request.Builder = Request.Builder()
        .header("X-App-Id", AppUtils.getAppId())
        .header("X-Body-Md5", MD5.md5(parts.joinToString("")))
}
