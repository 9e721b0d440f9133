package com.dalveren.live.livestreaming.network.common

import androidx.lifecycle.LiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.base.mvvm.ResultLiveData
import com.dalveren.live.livestreaming.log.LiveLog
import com.dalveren.live.network.NetworkException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Receives one live server answer for a repository and emits it to liveData; a failed request is
 * logged with the repository's name and emitted as an answer with its error code and message and
 * no data.
 */
class ResponseSubscriber<T>(
    private val liveData: ResultLiveData<out BaseResponse<out T>>,
    val state: LiveData<LoadState>?,
    private val owner: BaseRepository
) : Observer<BaseResponse<*>> {

    @Suppress("UNCHECKED_CAST")
    private val results = liveData as ResultLiveData<BaseResponse<*>>

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: BaseResponse<*>) {
        results.emit(response)
    }

    override fun onError(e: Throwable) {
        LiveLog.e(e, "${owner.javaClass.simpleName}: request failed")
        val error = e as? NetworkException
        results.emit(BaseResponse(error?.errorCode ?: -1, error?.errorMessage ?: e.toString(), null))
    }

    override fun onComplete() {}
}
