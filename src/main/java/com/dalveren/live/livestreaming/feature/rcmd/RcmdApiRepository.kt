/*
 * Holds the ApiService for this feature: ApiServiceGenerator builds it on the first read of
 * apiService, and every later read returns that same instance.
 */
package com.dalveren.live.livestreaming.feature.rcmd

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class RcmdApiRepository(
    loadState : LiveData<LoadState>) : BaseRepository() {
    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still create only one
     * service.
     */
    val apiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }
}
