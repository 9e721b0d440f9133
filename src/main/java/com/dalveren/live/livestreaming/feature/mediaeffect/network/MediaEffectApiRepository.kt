/*
 * Gives callers a lazily generated ApiService to call directly; the repository defines no request
 * methods of its own.
 */
package com.dalveren.live.livestreaming.feature.mediaeffect.network

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class MediaEffectApiRepository(loadState: LiveData<LoadState>) : BaseRepository() {

    /**
     * Created on first access and cached after that; Kotlin's default lazy initialisation is
     * synchronized.
     */
    val apiService: ApiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }
}
