package com.dalveren.live.livestreaming.base.network

import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.network.common.BaseResponse
import com.dalveren.live.network.NetworkException
import retrofit2.Call

/**
 * The session lists' form of [NetworkRequester.request]: every failure, a transfer's or the
 * server's, is handed to onError and then reported to onFailure.
 */
object NetworkCaller {

    @JvmStatic
    fun <T> request(
        owner: BaseRepository,
        call: Call<BaseResponse<T>>,
        onSuccess: (T) -> Unit,
        onFailure: () -> Unit,
        onError: (NetworkException) -> Unit
    ) {
        NetworkRequester.request(owner, call, onSuccess, onFailure = {
            onError(it)
            onFailure()
        })
    }
}
