package com.dalveren.live.livestreaming.feature.leaderBoard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.base.network.NetworkRequester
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

    /** Loads the host's leaderboard entrance of the session for the region into entrance; a failure leaves it as it was. */
    fun loadEntrance(sessionId: Long, region: String, entrance: MutableLiveData<LeaderBoardInfo>) {
        NetworkRequester.request(this, apiService.getLeaderBoardEntrance(sessionId, region), onSuccess = { it: LeaderBoardInfo -> entrance.value = it })
    }
}
