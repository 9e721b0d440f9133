package com.dalveren.live.livestreaming.network.common

import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.ResultLiveData
import com.dalveren.live.livestreaming.log.LiveLog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Receives one live server answer for a repository into result live data: the data of a
 * successful answer is emitted to data; an error answer or a failed request (a timeout too) emits
 * the error to error.
 */
class ResultObserver<T>(
    private val data: ResultLiveData<T>?,
    private val error: ResultLiveData<Throwable>?,
    private val owner: BaseRepository
) : Observer<BaseResponse<T>> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: BaseResponse<T>) {
        val value = response.data
        if (response.isSuccess() && value != null) {
            data?.emit(value)
        } else {
            onError(IllegalStateException("${owner.javaClass.simpleName}: error ${response.errorCode} ${response.error_Msg}"))
        }
    }

    override fun onError(e: Throwable) {
        LiveLog.e(e, "${owner.javaClass.simpleName}: request failed")
        error?.emit(e)
    }

    override fun onComplete() {}
}
