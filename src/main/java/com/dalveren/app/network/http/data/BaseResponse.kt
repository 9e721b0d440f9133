package com.dalveren.app.network.http.data

/**
 * Base of the app's JSON response bodies; each subclass adds its own "data" payload.
 */
open class BaseResponse
