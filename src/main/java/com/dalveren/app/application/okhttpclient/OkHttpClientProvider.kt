package com.dalveren.app.application.okhttpclient

import okhttp3.OkHttpClient

/**
 * The app's one HTTP client.
 */
object OkHttpClientProvider {

    val client: OkHttpClient by lazy { OkHttpClient() }
}
