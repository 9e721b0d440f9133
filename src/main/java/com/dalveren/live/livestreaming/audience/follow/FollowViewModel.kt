package com.dalveren.live.livestreaming.audience.follow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalveren.live.livestreaming.audience.follow.entity.FollowStatusEntity
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.common.BaseResponse
import com.dalveren.live.livestreaming.network.common.NetworkTask
import retrofit2.Call

/**
 * The viewer's follows of the rooms' hosts: followStatus takes each shop's follow state, as the
 * live server answers it for the shop or as a follow changes it.
 */
class FollowViewModel : ViewModel() {

    val followStatus = MutableLiveData<FollowResult>()

    /** The follow requests' service. */
    private val repository = FollowRepository(MutableLiveData<LoadState>())

    /** Asks the live server whether the viewer follows the shop. */
    fun loadFollowStatus(shopId: Long) {
        request(shopId, false) { status -> if (status.isFollowed == true) FollowState.FOLLOWED else FollowState.NOT_FOLLOW }
    }

    /** Follows the host's shop: loading, then following once the server took it, else not followed. */
    fun follow(shopId: Long) {
        followStatus.value = FollowResult(shopId, FollowState.LOADING)
        request(shopId, true) { status -> if (status.isFollowed == true) FollowState.FOLLOWING else FollowState.NOT_FOLLOW }
    }

    private fun request(shopId: Long, follow: Boolean, stateOf: (FollowStatusEntity) -> FollowState) {
        object : NetworkTask<Long, FollowStatusEntity>() {
            override fun createCall(params: Long): Call<BaseResponse<FollowStatusEntity>> {
                val api = repository.followApi
                return if (follow) api.follow(params) else api.getFollowStatus(params)
            }
        }.execute(shopId, object : NetworkTask.TaskCallback<FollowStatusEntity> {
            override fun onSuccess(data: FollowStatusEntity?) {
                followStatus.value = FollowResult(shopId, if (data == null) FollowState.NOT_FOLLOW else stateOf(data))
            }

            override fun onError(code: Int, message: String?) {
                followStatus.value = FollowResult(shopId, if (follow) FollowState.NOT_FOLLOW else FollowState.NONE)
            }
        })
    }
}
