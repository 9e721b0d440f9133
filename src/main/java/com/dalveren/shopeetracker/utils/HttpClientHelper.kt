package com.dalveren.shopeetracker.utils

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The HTTP API the senders post event batches through; each call names its full URL.
 */
object HttpClientHelper {
    interface TrackingApi {
        @POST
        fun send(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: RequestBody): Call<ResponseBody>
    }

    val api: TrackingApi by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
        // Every call gives its own absolute URL, so the base URL is only a placeholder.
        Retrofit.Builder().baseUrl("http://localhost/").client(client).build()
            .create(TrackingApi::class.java)
    }
}
