/*
 * Hands out one ApiService, built by ApiServiceGenerator on the first getApiService call and
 * reused by every later call.
 */
package com.dalveren.live.livestreaming.feature.product.clip

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class ClipApiRepository(loadState: LiveData<LoadState>,) : BaseRepository() {

    /**
     * SYNCHRONIZED mode makes threads racing on first access wait on one lock, so
     * ApiServiceFactory runs only once.
     */
    private val apiService: Lazy<ApiService> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = ApiServiceFactory)

    fun getApiService(): ApiService {
        return apiService.value
    }

    private object ApiServiceFactory : () -> ApiService {
        override fun invoke(): ApiService {
            return ApiServiceGenerator.create(ApiService::class.java)
        }
    }

}
