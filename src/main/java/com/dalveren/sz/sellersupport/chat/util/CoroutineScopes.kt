/*
 * Each call builds an independent scope that the caller owns and must cancel.
 */
package com.dalveren.sz.sellersupport.chat.util

import com.ixtefen.android.appkit.logging.AppLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Creates main-thread coroutine scopes that log uncaught exceptions.
 */
internal object CoroutineScopes {

    /**
     * The handler catches only uncaught launch failures; async exceptions surface at await
     * instead.
     */
    @JvmStatic
    fun createScope(): CoroutineScope =
        CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            AppLogger.d(throwable)
        })
}
