/*
 * Repository whose only member is an ApiService built by ApiServiceGenerator on first access.
 */
package com.dalveren.live.livestreaming.feature.like

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class LikeLottieApiRepository(loadState: LiveData<LoadState>) : BaseRepository() {

    /**
     * The lazy delegate keeps one instance per repository once it has been created.
     */
    private val apiService: ApiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }
}
