/*
 * Loads the chat redirection config once into a shared store on a background coroutine. It skips
 * the request when the store already holds a config or a fetch is still running. The store is
 * written only on a Success result, so after a failed fetch it stays null and the next call tries
 * again.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.application.CrashReporter
import com.dalveren.app.data.store.chat.ChatRedirectionStore
import com.dalveren.app.domain.data.chat.ChatRedirectionConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ChatRedirectionHelper(
    private val redirectionService: GetChatRedirectionConfigInteractor,
    private val chatStore: ChatRedirectionStore
) {
    /**
     * Built on first use. The supervisor job keeps one failed fetch from cancelling the scope for
     * later ones, and the empty handler drops errors thrown inside launched coroutines without
     * reporting them.
     */
    private val scope by lazy {
        CoroutineScope(
            Dispatchers.IO +
                SupervisorJob() +
                CoroutineExceptionHandler { _, _ ->
                }
        )
    }

    private var fetchJob: Job? = null

    fun fetchChatRedirectionConfig() {
        try {
            if (chatStore.redirectionConfig != null) return // data already exists, no need to fetch again
            if (fetchJob != null) return // job already started

            scope.launch {
                val response = redirectionService.fetch()
                if (response is GetChatRedirectionConfigInteractor.Result.Success) {
                    chatStore.redirectionConfig = ChatRedirectionConfig(
                        response.config,
                        response.items.toList()
                    )
                }
            }.apply {
                // The job is recorded right after launch and cleared when it completes, whether it
                // succeeds or fails, so the guard above blocks only while a request is in flight.
                fetchJob = this
                invokeOnCompletion {
                    fetchJob = null
                }
            }
        } catch (e: Throwable) {
            CrashReporter.report(e, e)
        }
    }
}
