/*
 * Repository for PSP items built on BaseRepository, holding one ApiService that
 * ApiServiceGenerator creates for the ApiService interface.
 */
package com.dalveren.live.livestreaming.audience.psp

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class PspItemRepository(
    loadState: LiveData<LoadState>
) : BaseRepository() {

    /**
     * Created on first read, so building the repository makes no service until a member asks for
     * it.
     */
    private val apiService: ApiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }
}
