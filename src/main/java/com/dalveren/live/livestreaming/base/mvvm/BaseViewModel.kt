package com.dalveren.live.livestreaming.base.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the live pages' view models: each holds the repository of its feature, made on first
 * read with the view model's load state.
 */
abstract class BaseViewModel<R : BaseRepository> : ViewModel() {

    val loadState = MutableLiveData<LoadState>()

    val repository: R by lazy { createRepository(loadState) }

    protected abstract fun createRepository(loadState: LiveData<LoadState>): R

    /** The page is going before the store clears this model: it is cleared now. */
    fun release() {
        onCleared()
    }
}
