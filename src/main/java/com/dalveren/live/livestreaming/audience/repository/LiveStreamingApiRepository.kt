/*
 * Live streaming repository that keeps a lazily created private ApiService and declares a callback
 * for token verification results.
 */
package com.dalveren.live.livestreaming.audience.repository

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.feature.voucher.data.entity.VerifyTokenEntity
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class LiveStreamingApiRepository(
    loadState: LiveData<LoadState>
) : BaseRepository() {

    /**
     * The outcome arrives in one of two methods. On success the entity may still be null.
     */
    interface VerifyTokenCallback {
        fun onTokenVerified(entity: VerifyTokenEntity?)

        fun onTokenFailed()
    }

    private val apiService: ApiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }

}
