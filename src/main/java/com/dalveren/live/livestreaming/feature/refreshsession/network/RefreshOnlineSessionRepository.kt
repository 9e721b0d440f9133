/*
 * Holds the ApiService used for refreshing the online session. The service is created lazily
 * through ApiServiceGenerator the first time apiService is read, and that instance is reused
 * afterwards.
 */
package com.dalveren.live.livestreaming.feature.refreshsession.network

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class RefreshOnlineSessionRepository(
        loadState: LiveData<LoadState>) : BaseRepository() {
    /**
     * With the default synchronized lazy, threads reading this at the same time share a single
     * instance.
     */
    val apiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }
}
