package com.dalveren.addon.virtualcallsession.impl.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/** Where the virtual call's session work runs: one scope, whose work release cancels. */
object VirtualCallSessionHolder {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun release() {
        scope.coroutineContext.cancelChildren()
    }
}
