package com.dalveren.live.livestreaming.feature.block.user

import com.dalveren.live.livestreaming.network.service.ServiceFactory

/**
 * Acts as a no-argument function that asks ServiceFactory for a BlockUserService on each call.
 */
object BlockUserServiceProvider : () -> BlockUserService {
    override fun invoke(): BlockUserService = ServiceFactory.create(BlockUserService::class.java)
}
