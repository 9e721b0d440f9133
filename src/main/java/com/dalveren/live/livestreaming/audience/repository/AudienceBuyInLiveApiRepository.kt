/*
 * Repository with a single public ApiService that ApiServiceGenerator creates for the ApiService
 * interface, so callers use the service directly.
 */
package com.dalveren.live.livestreaming.audience.repository

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class AudienceBuyInLiveApiRepository(loadState: LiveData<LoadState>) : BaseRepository() {
    /**
     * Lazy, so no service is made until the first caller reads this.
     */
    val apiService: ApiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }
}
