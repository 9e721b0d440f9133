/*
 * Provides a lazily created ApiService for replay reservation. It also declares a callback
 * contract with three separate result methods.
 */
package com.dalveren.live.livestreaming.feature.reserve

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.audience.entity.CloseInPlanEntity
import com.dalveren.live.livestreaming.audience.entity.OnlineSessionIdEntity
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class ReplayReserveApiRepository(loadState : LiveData<LoadState>) : BaseRepository() {
    /**
     * The explicit ApiService type fixes the property's type, independent of what create is
     * inferred to return.
     */
    val apiService: ApiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }

    /**
     * Each result kind has its own method: the session entity, a bare Long id, and a close-in-plan
     * Int status paired with its entity.
     */
    interface ReplayReserveCallback {
        fun onSessionReceived(session: OnlineSessionIdEntity)

        fun onIdReceived(id: Long)

        fun onCloseInPlanReceived(status: Int, info: CloseInPlanEntity)
    }
}
