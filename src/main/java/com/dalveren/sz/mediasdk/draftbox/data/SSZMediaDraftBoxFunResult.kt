package com.dalveren.sz.mediasdk.draftbox.data

/** A draft box call's result: its code (0 success), message, data and named values. */
class SSZMediaDraftBoxFunResult(val errorCode: Int, val errorMsg: String?, val data: String?) {
    val resultMap = HashMap<String, Any>()

    fun addResultMap(key: String, value: Any) {
        resultMap[key] = value
    }
}
