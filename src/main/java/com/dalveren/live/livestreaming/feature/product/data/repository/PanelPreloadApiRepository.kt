/*
 * Keeps a product panel view model alongside a PanelPreloadApiService that is created lazily
 * through the shared ApiServiceGenerator instance.
 */
package com.dalveren.live.livestreaming.feature.product.data.repository

import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.feature.product.network.PanelPreloadApiService
import com.dalveren.live.livestreaming.feature.product.vm.ProductPanelViewModel
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

class PanelPreloadApiRepository(mProductViewModel: ProductPanelViewModel) : BaseRepository() {
    val productViewModel: ProductPanelViewModel = mProductViewModel

    /**
     * Built on the first read of apiService only, and every later read returns that same instance.
     */
    val apiService: PanelPreloadApiService by lazy {
        ApiServiceGenerator.getInstance().create(PanelPreloadApiService::class.java)
    }
}
