/*
 * Holds the coin API service, built on first use from the shared service generator.
 */
package com.dalveren.live.livestreaming.audience.coin

import com.dalveren.live.livestreaming.audience.coin.network.CoinsApiService
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class CoinsApiRepository : BaseRepository() {
    /**
     * Created once on the first read of api.value under a lock, so all threads share one instance.
     */
    @JvmField
    val api: Lazy<CoinsApiService> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        return@lazy ApiServiceGenerator.getInstance().createService(CoinsApiService::class.java)
    }
}
