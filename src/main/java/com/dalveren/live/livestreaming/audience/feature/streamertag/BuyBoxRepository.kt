/*
 * Extends BaseViewModel and builds one ProductNetworkService per instance through ServiceFactory
 * for product requests.
 */
package com.dalveren.live.livestreaming.audience.feature.streamertag

import androidx.lifecycle.d0
import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.feature.product.network.ProductNetworkService
import com.dalveren.live.livestreaming.network.service.ServiceFactory

class BuyBoxRepository(loadState: d0<LoadState>) : BaseViewModel() {

    @JvmField
    val productService: ProductNetworkService = ServiceFactory.create(ProductNetworkService::class.java)

}
