package com.dalveren.live.livestreaming.network.common

import retrofit2.Call

/** A request that NetworkRequester.requestRx sends: it makes the server call for the request's data. */
abstract class RequestTask {
    abstract fun createCall(data: Any): Call<*>
}
