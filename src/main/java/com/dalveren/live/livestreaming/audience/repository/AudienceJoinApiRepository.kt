/*
 * Repository for the join flow that builds its ApiService lazily and hands it to a CancelTask and
 * a JoinTask. Callers store the active subscription and JoinTask in the public fields. onCleared
 * and cancelRequests tear down in the same way: dispose the CancelTask only when a subscription is
 * stored, clear that field, then cancel and drop the JoinTask. Both fields end up null, so a
 * second call does nothing.
 */
package com.dalveren.live.livestreaming.audience.repository

import androidx.lifecycle.u
import com.dalveren.live.livestreaming.audience.task.CancelTask
import com.dalveren.live.livestreaming.audience.task.JoinTask
import com.dalveren.live.livestreaming.base.mvvm.BaseRepository
import com.dalveren.live.livestreaming.base.mvvm.LoadState
import com.dalveren.live.livestreaming.network.executor.ExecutorProvider
import com.dalveren.live.livestreaming.network.service.ApiService
import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator
import io.reactivex.internal.subscribers.c

class AudienceJoinApiRepository(loadState: u<LoadState>) : BaseRepository() {

    val apiService: ApiService by lazy {
        ApiServiceGenerator.create(ApiService::class.java)
    }

    private val cancelTaskLazy = lazy { CancelTask(apiService) }

    private val joinTaskLazy by lazy { JoinTask(ExecutorProvider.get(), apiService) }

    /**
     * Reading this creates the CancelTask on first use.
     */
    val cancelTask: CancelTask
        get() = cancelTaskLazy.value

    var subscription: c? = null
    var joinTask: JoinTask? = null

    override fun onCleared() {
        super.onCleared()
        // The null check means a repository that never stored a subscription never creates a
        // CancelTask just to dispose it.
        if (subscription != null) {
            this.cancelTask.dispose()
        }
        subscription = null
        // Cancelled before being nulled, so the task is stopped rather than just dropped.
        joinTask?.let { it.cancel() }
        joinTask = null
    }

    override fun cancelRequests() {
        super.cancelRequests()
        if (subscription != null) {
            this.cancelTask.dispose()
        }
        subscription = null
        joinTask?.let { it.cancel() }
        joinTask = null
    }

}
