package com.dalveren.live.livestreaming.feature.leaderBoard

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class LeaderBoardApiRepository(loadState: LiveData<LoadState>) : BaseRepository() {

    /**
     * ApiServiceGenerator.create runs on first access of apiService, not when the repository is
     * constructed.
     */
    private val apiService: ApiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }
}
