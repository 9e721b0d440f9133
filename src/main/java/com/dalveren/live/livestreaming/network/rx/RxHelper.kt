package com.dalveren.live.livestreaming.network.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Puts the live server's requests on RxJava's I/O threads. */
object RxHelper {

    /** The request is sent on an I/O thread when subscribed. */
    @JvmStatic
    fun <T> applyIo(observable: Observable<T>): Observable<T> = observable.subscribeOn(Schedulers.io())

    /** Ends a subscription that may be absent or already over. */
    @JvmStatic
    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
