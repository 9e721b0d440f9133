/*
 * Requests the script detail for one session and item through a lazily created API service, and
 * passes either the result or a NetworkException to the caller's callbacks.
 */
package com.dalveren.live.livestreaming.anchor.livescript

import androidx.lifecycle.d0
import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.base.network.NetworkHelper
import com.dalveren.live.livestreaming.network.service.LiveStreamingApiService
import com.dalveren.live.network.NetworkException

class AnchorScriptApiRepository(loadState: d0<LoadState>) : BaseViewModel() {
    /**
     * Built on first access from the shared liveStreamingService, then reused for every later call
     * on this repository.
     */
    val apiService: LiveStreamingApiService by lazy {
        ReduxService.instance.liveStreamingService.create(LiveStreamingApiService::class.java)
    }

    fun loadScriptDetail(
        sessionId: Long, itemId: Long,
        onSuccess: (ScriptDetail) -> Unit,
        onFailure: (NetworkException) -> Unit
    ) {
        // Any Throwable raised while building or starting the request is caught and dropped, so
        // neither callback runs in that case.
        try {
            NetworkHelper.request(
                this,
                apiService.getScriptDetail(sessionId, itemId),
                onSuccess = { data -> onSuccess(data) },
                onFailure = { error -> onFailure(error) }
            )
        } catch (t: Throwable) {
        }
    }
}
