package com.dalveren.live.livestreaming.network.common

import androidx.lifecycle.MutableLiveData
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.log.LiveLog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Receives one live server answer for a repository: the data of a successful answer goes to
 * liveData when one is given; an error answer or a failed request is logged with the repository's
 * name and leaves liveData unchanged.
 */
class ResponseObserver<T>(
    val state: LoadState?,
    private val liveData: MutableLiveData<T>?,
    private val owner: BaseRepository
) : Observer<BaseResponse<T>> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: BaseResponse<T>) {
        if (response.isSuccess()) {
            liveData?.value = response.data
        } else {
            LiveLog.error("${owner.javaClass.simpleName}: error ${response.errorCode} ${response.error_Msg}")
        }
    }

    override fun onError(e: Throwable) {
        LiveLog.e(e, "${owner.javaClass.simpleName}: request failed")
    }

    override fun onComplete() {}
}
