package com.dalveren.live.livestreaming.feature.moderator.dialog.repository

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.base.network.NetworkRequester
import com.dalveren.live.livestreaming.feature.moderator.dialog.bean.ModeratorSetting
import com.dalveren.live.livestreaming.feature.moderator.network.ModeratorApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator
import com.dalveren.live.network.NetworkException

class AnchorModeratorSettingRepository(state: LiveData<LoadState>) : BaseRepository() {
    private val apiService : ModeratorApiService by lazy{
        ApiServiceGenerator.create(ModeratorApiService::class.java)
    }

    /**
     * Passes this repository to NetworkRequester as the request owner and forwards results to
     * the caller's callbacks unchanged. getSettings() is called anew on every call.
     */
    fun loadSettings(onSuccess : (moderator: ModeratorSetting) -> Unit, onFailure: (NetworkException) -> Unit){
        NetworkRequester.request(
            this,
            apiService.getSettings(),
            onSuccess = { onSuccess(it) },
            onFailure = { onFailure(it) }
        )
    }
}
