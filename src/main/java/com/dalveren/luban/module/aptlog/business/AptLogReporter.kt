/*
 * Builds the OkHttp request for the AptLog upload types. A GET sends only reportUrl. A POST sends
 * the multipart body when one was given, and otherwise sends the JSON from getJsonData as
 * application/json.
 */
package com.dalveren.luban.module.aptlog.business

import com.dalveren.luban.common.model.UploadParam
import com.dalveren.luban.report.reporter_http.OkHttpReporter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

class AptLogReporter constructor(
    @JvmField val method: DdCardSecondaryClickListener = DdCardSecondaryClickListener.POST,
    @JvmField val multipartBody: MultipartBody? = null
) : OkHttpReporter() {

    override suspend fun buildRequest(uploadParam: UploadParam): Request {
        return Request.Builder().let { builder ->
            if (method == DdCardSecondaryClickListener.GET) {
                // A GET ignores both multipartBody and the upload's JSON, so any data must travel
                // in the URL, as the query list of PullConfigInfo does.
                builder.get().url(uploadParam.reportUrl()).build()
            } else {
                // Because of the elvis operator, getJsonData is never called when multipartBody is
                // set. A null JSON result becomes an empty body instead of failing.
                val body = multipartBody
                    ?: RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        uploadParam.getJsonData() ?: ""
                    )

                builder.url(uploadParam.reportUrl())
                    .post(body)
                    .build()
            }
        }
    }
}
