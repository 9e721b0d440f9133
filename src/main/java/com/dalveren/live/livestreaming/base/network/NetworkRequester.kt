package com.dalveren.live.livestreaming.base.network

import android.os.Handler
import android.os.Looper
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.network.common.BaseResponse
import com.dalveren.live.livestreaming.network.common.RequestTask
import com.dalveren.live.livestreaming.network.rx.ResponseInterceptor
import com.dalveren.live.network.NetworkException
import com.dalveren.live.network.common.NetworkUtils
import com.dalveren.live.network.retrofit.entity.NetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends a repository's request to the live server and hands its answer to the callbacks on the
 * main thread. An answer with err_code 0 and data goes to onSuccess; an error code or missing
 * data is a business error, which goes to onHandleBizError, or to onFailure when that is not
 * given; a failed transfer (no answer, timeout, unreadable body) goes to onFailure only. A
 * validator, when given, sees the answer first: what it returns is taken as the answer, and a
 * [NetworkException] that it throws goes to onFailure.
 */
object NetworkRequester {

    private val mainThread = Handler(Looper.getMainLooper())

    @JvmStatic
    @JvmOverloads
    fun <T> request(
        owner: BaseRepository,
        call: Call<BaseResponse<T>>,
        onSuccess: (T) -> Unit,
        onFailure: ((NetworkException) -> Unit)? = null,
        onHandleBizError: ((NetworkException) -> Unit)? = null,
        validator: ((BaseResponse<T>?) -> BaseResponse<T>?)? = null
    ) {
        call.enqueue(object : Callback<BaseResponse<T>> {
            override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
                val url = NetworkUtils.getUrl(call)
                val body = try {
                    if (validator != null) validator(response.body()) else response.body()
                } catch (e: NetworkException) {
                    deliver(onFailure, e)
                    return
                }
                val data = body?.data
                when {
                    body == null -> deliver(onFailure, NetworkException.BodyNull(response.code(), response.message(), url))
                    body.hasError() -> deliver(onHandleBizError ?: onFailure,
                        NetworkException.BizFailure(body.errorCode, body.error_Msg, url, null))
                    data == null -> deliver(onHandleBizError ?: onFailure,
                        NetworkException.DataNull(body.errorCode, body.error_Msg, url))
                    else -> mainThread.post { onSuccess(data) }
                }
            }

            override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
                deliver(onFailure, NetworkException.MAPPER.toNetworkException(t, call))
            }
        })
    }

    /**
     * The same for an answer in the common envelope (code, message, data), which intercept sees
     * (and may change) first: code 0 with data goes to success, any other code or no data to
     * failure.
     */
    @JvmStatic
    fun <T> requestFlow(
        owner: BaseRepository,
        call: Call<NetworkResponse<T>>,
        success: (T) -> Unit,
        failure: (NetworkException) -> Unit,
        intercept: (NetworkResponse<T>?) -> NetworkResponse<T>?
    ) {
        call.enqueue(object : Callback<NetworkResponse<T>> {
            override fun onResponse(call: Call<NetworkResponse<T>>, response: Response<NetworkResponse<T>>) {
                val url = NetworkUtils.getUrl(call)
                val body = intercept(response.body())
                val data = body?.data
                when {
                    body == null -> deliver(failure, NetworkException.BodyNull(response.code(), response.message(), url))
                    body.code != 0 -> deliver(failure, NetworkException.BizFailure(body.code, body.message, url, null))
                    data == null -> deliver(failure, NetworkException.DataNull(body.code, body.message, url))
                    else -> mainThread.post { success(data) }
                }
            }

            override fun onFailure(call: Call<NetworkResponse<T>>, t: Throwable) {
                deliver(failure, NetworkException.MAPPER.toNetworkException(t, call))
            }
        })
    }

    /** Sends the task's call for the data, its answer seen first by the interceptor, as requestFlow does. */
    @JvmStatic
    fun <T> requestRx(
        owner: BaseRepository,
        data: Any,
        task: RequestTask,
        success: (T) -> Unit,
        failure: (NetworkException) -> Unit,
        interceptor: ResponseInterceptor?
    ) {
        @Suppress("UNCHECKED_CAST")
        val call = task.createCall(data) as Call<NetworkResponse<T>>
        @Suppress("UNCHECKED_CAST")
        requestFlow(owner, call, success, failure) {
            if (interceptor == null) it else interceptor.intercept(it) as NetworkResponse<T>?
        }
    }

    private fun deliver(callback: ((NetworkException) -> Unit)?, error: NetworkException) {
        if (callback != null) {
            mainThread.post { callback(error) }
        }
    }
}
