/*
 * A BaseViewModel that gets its ProductNetworkService from ServiceFactory once, when it is
 * constructed, and keeps that service non-public.
 */
package com.dalveren.live.livestreaming.audience.feature.itemattach.datasource

import androidx.lifecycle.d0
import com.dalveren.live.livestreaming.base.mvvm.BaseViewModel
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.feature.product.network.ProductNetworkService
import com.dalveren.live.livestreaming.network.service.ServiceFactory

class CommentItemRepository(loadState: d0<LoadState>) : BaseViewModel() {
    protected val productService: ProductNetworkService = ServiceFactory.create(
            ProductNetworkService::class.java)
}
