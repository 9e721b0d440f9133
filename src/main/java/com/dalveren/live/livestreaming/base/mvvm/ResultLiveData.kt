package com.dalveren.live.livestreaming.base.mvvm

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** The live data of a request's results: each result emitted reaches the observers on the main thread. */
open class ResultLiveData<T> : MutableLiveData<T>() {

    fun emit(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }
}
