package com.dalveren.live.network.core

import android.content.Context
import com.dalveren.live.network.flowadapter.FlowAdapter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A client of one live host: its services send through each adapter's interceptor in turn. */
class NetworkCore(context: Context?, host: String, adapters: List<FlowAdapter>) {

    val serviceFactory: Retrofit = Retrofit.Builder()
        .baseUrl(if (host.endsWith("/")) host else "$host/")
        .client(OkHttpClient.Builder().apply { adapters.forEach { addInterceptor(it.interceptor) } }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
