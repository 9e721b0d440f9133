/*
 * Exposes a ModeratorApiService for callers to invoke directly; requests are not wrapped here, so
 * callers handle results and failures themselves.
 */
package com.dalveren.live.livestreaming.feature.moderator.dialog.repository

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.feature.moderator.network.ModeratorApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class AnchorModeratorContainerRepository(state: LiveData<LoadState>) : BaseRepository() {

    /**
     * Generated on first read and reused by every later access.
     */
    val apiService: ModeratorApiService by lazy {
        ApiServiceGenerator.create(ModeratorApiService::class.java)
    }
}
