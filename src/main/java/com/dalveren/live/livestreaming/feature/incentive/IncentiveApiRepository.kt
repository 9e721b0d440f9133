/*
 * Requests the incentive activity with the "native" argument through NetworkRequester and reports
 * the result through callbacks: onSuccess receives the entity and business errors go to onFailure.
 */
package com.dalveren.live.livestreaming.feature.incentive

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.base.network.NetworkRequester
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator
import com.dalveren.live.livestreaming.network.service.IncentiveApiService
import com.dalveren.live.network.NetworkException

class IncentiveApiRepository(loadState: LiveData<LoadState>) : BaseRepository() {

    /**
     * Created through ApiServiceGenerator on the first loadIncentiveActivity call, then reused by
     * this repository.
     */
    private val apiService: ApiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }

    /** The incentive service (activity banner), made on first use. */
    @JvmField
    val apiServiceLazy: Lazy<IncentiveApiService> = lazy {
        ApiServiceGenerator.create(IncentiveApiService::class.java)
    }

    fun loadIncentiveActivity(onSuccess: (IncentiveActivityEntity) -> Unit, onFailure: (NetworkException) -> Unit) {
        // Any Throwable thrown while building or starting the request is caught and dropped, so in
        // that case neither callback is called.
        try {
            NetworkRequester.request(
                this,
                apiService.getIncentiveActivity("native"),
                onSuccess = { it: IncentiveActivityEntity -> onSuccess(it) },
                onHandleBizError = { it: NetworkException -> onFailure(it) }
            )
        } catch (e: Throwable) {

        }
    }
}
