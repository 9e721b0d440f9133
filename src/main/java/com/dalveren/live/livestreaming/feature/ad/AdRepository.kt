/*
 * Repository for the ad feature; it extends BaseRepository and builds its ApiService lazily.
 */
package com.dalveren.live.livestreaming.feature.ad

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiService

class AdRepository(
    loadState: LiveData<LoadState>,
) : BaseRepository() {
    /**
     * Built on first access by AdRepositoryServiceInit, then reused.
     */
    private val apiService: ApiService by lazy(AdRepositoryServiceInit)

}
