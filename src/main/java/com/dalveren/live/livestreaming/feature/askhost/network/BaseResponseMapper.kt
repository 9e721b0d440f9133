package com.dalveren.live.livestreaming.feature.askhost.network

import com.dalveren.live.livestreaming.network.common.BaseResponse
import com.dalveren.live.network.NetworkException
import io.reactivex.functions.Function

/**
 * Passes a live server answer on when it went well; an answer with an error code becomes the
 * stream's error (a [NetworkException.BizFailure] with the server's code and message).
 */
object BaseResponseMapper : Function<BaseResponse<*>, BaseResponse<*>> {
    override fun apply(response: BaseResponse<*>): BaseResponse<*> {
        if (response.hasError()) {
            throw NetworkException.BizFailure(response.errorCode, response.error_Msg, "", response.data)
        }
        return response
    }
}
