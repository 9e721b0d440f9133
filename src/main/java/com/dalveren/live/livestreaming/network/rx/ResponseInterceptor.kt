package com.dalveren.live.livestreaming.network.rx

/** Sees a request's answer before its callbacks do, and hands on the answer they get. */
interface ResponseInterceptor {
    fun intercept(response: Any?): Any?
}
