/*
 * Builds the Retrofit service for live-reward calls on top of one network client that is shared
 * through LiveApiServiceHolder. The first read of apiService checks the holder under a class-level
 * lock. If the holder is empty, it builds a NetworkClient from an account-specific OkHttp client,
 * a base URL made from the current environment and a country host, a flow call adapter and the
 * base converter factory. Later reads, including those from other repositories, reuse that client.
 */
package com.dalveren.live.livestreaming.feature.livereward

import androidx.lifecycle.d0
import com.google.gson.k
import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.network.core.NetworkClient
import com.dalveren.live.network.flowadapter.FlowCallAdapterFactory
import com.dalveren.live.network.retrofit.ResultJsonDeserializer
import com.dalveren.live.network.retrofit.entity.RetrofitResult
import com.dalveren.live.livestreaming.base.network.BaseNetworkUtils
import com.dalveren.live.livestreaming.network.ktx.NetworkKtx
import com.dalveren.live.livestreaming.network.service.LiveNetworkErrorHandler
import com.dalveren.live.livestreaming.network.service.LiveApiServiceHolder
import com.dalveren.live.livewrapper.LiveWrapperManager
import com.dalveren.live.livewrapper.utils.UrlUtils
import com.dalveren.live.livestreaming.util.shopee.AccountTypeUtils
import com.dalveren.sz.country.CountryUtils
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory

class LiveRewardRepository(loadState: d0<LoadState>) : BaseViewModel() {

    val apiService: LiveRewardApiService by lazy {
        // The network client is shared, so it is created only once under the holder's lock
        synchronized(LiveApiServiceHolder::class.java) {
            // The null check sits inside the lock, so two threads that reach here together cannot
            // both build a client: the second one sees the first one's assignment and skips the
            // block.
            if (LiveApiServiceHolder.networkClient == null) {
                val callAdapterFactoryList = arrayListOf(
                    FlowCallAdapterFactory(LiveNetworkErrorHandler(), NetworkKtx.defaultScope())
                )
                // Only this list and the flow adapter list reach NetworkClient, so these are the
                // factories the service's calls actually use.
                val converterFactoryList = arrayListOf(BaseNetworkUtils.createConverterFactory())
                OkHttpClient()
                val gsonBuilder = k()
                gsonBuilder.c(ResultJsonDeserializer(false), RetrofitResult::class.java)
                val converterFactory = GsonConverterFactory.create(gsonBuilder.a())
                listOf(converterFactory)
                val client = AccountTypeUtils.getOkHttpClient()
                val host = CountryUtils.getHost("ug-api.sv")
                // The host is looked up per country first, and the URL is then built for the
                // current environment.
                val baseUrl = UrlUtils.buildUrl(LiveWrapperManager.getEnv(), host)
                LiveApiServiceHolder.networkClient = NetworkClient(
                    client,
                    baseUrl,
                    callAdapterFactoryList,
                    converterFactoryList,
                    false,
                    null
                )
            }
        }
        // This read happens outside the lock, but the block above has already assigned the holder
        // if it was null, so `!!` holds here.
        val networkClient = LiveApiServiceHolder.networkClient!!
        // Because of `by lazy`, each repository instance builds its proxy once and then keeps it.
        networkClient.retrofit.create(LiveRewardApiService::class.java)
    }
}
