package com.dalveren.live.network.common

import retrofit2.Call

/** What the live pages' network errors tell of their requests. */
object NetworkUtils {

    /** The URL that the call requests, or "" without a call. */
    fun getUrl(call: Call<*>?): String = call?.request()?.url?.toString() ?: ""
}
