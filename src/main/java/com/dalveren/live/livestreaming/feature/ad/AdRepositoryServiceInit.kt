/*
 * Supplies the ApiService instance for AdRepository's lazy delegate, acting as a plain function
 * object.
 */
package com.dalveren.live.livestreaming.feature.ad

import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

internal object AdRepositoryServiceInit : () -> ApiService {

    /**
     * Called once by lazy; ApiServiceGenerator builds the service.
     */
    override fun invoke(): ApiService {
        return ApiServiceGenerator.create(ApiService::class.java)
    }

}
