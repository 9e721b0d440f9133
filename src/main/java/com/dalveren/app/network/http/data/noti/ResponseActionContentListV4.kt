/*
 * Copies the wrapped action-content list into a new builder, setting the response's error code on
 * it, to produce the legacy response type.
 */
package com.dalveren.app.network.http.data.noti

import com.dalveren.app.network.http.data.BaseResponseV4
import com.dalveren.protocol.action.ResponseActionContentList

data class ResponseActionContentListV4(private val data: ResponseActionContentList) : BaseResponseV4<ResponseActionContentList>() {

    override fun getLegacyResponse(): ResponseActionContentList {
        return ResponseActionContentList.Builder(data).apply {
            // A null error code is written as 0.
            errcode(errorCode ?: 0)
        }.build()
    }
}
