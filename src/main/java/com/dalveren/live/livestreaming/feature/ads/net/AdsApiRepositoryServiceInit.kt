/*
 * Function object that creates the AdsApiService for AdsApiRepository's lazy delegate.
 */
package com.dalveren.live.livestreaming.feature.ads.net

import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

internal object AdsApiRepositoryServiceInit : () -> AdsApiService {

    /**
     * Runs once, on the first read of apiService.
     */
    override fun invoke(): AdsApiService {
        return ApiServiceGenerator.create(AdsApiService::class.java)
    }

}
