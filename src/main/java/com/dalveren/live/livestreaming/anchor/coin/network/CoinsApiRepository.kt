/*
 * Exposes a CoinsApi service made on first use and the load state it was given.
 */
package com.dalveren.live.livestreaming.anchor.coin.network

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class CoinsApiRepository(val loadState: LiveData<LoadState>) : BaseRepository() {
    /**
     * Default lazy is synchronized, so concurrent first calls create the service once.
     */
    private val apiServiceLazy: Lazy<CoinsApi> = lazy {
        ApiServiceGenerator.getInstance().create(CoinsApi::class.java)
    }

    fun getApiService(): CoinsApi = apiServiceLazy.value
}
