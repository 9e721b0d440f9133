/*
 * Supplies FollowApi as a function object; each invocation asks ApiServiceGenerator.create for a
 * FollowApi service.
 */
package com.dalveren.live.livestreaming.feature.refreshsession.network

import com.dalveren.live.livestreaming.audience.follow.FollowApi
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

object FollowServiceProvider : () -> FollowApi {
    override fun invoke(): FollowApi {
        return ApiServiceGenerator.create(FollowApi::class.java)
    }
}
