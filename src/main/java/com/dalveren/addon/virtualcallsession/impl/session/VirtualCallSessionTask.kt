package com.dalveren.addon.virtualcallsession.impl.session

import android.content.Context
import com.dalveren.addon.virtualcallsession.impl.session.proto.VirtualCallProtoSession
import com.dalveren.core.servicerouter.ServiceRouter
import kotlinx.coroutines.CoroutineScope

/**
 * Ends the virtual call that runs, if any (its session is closed at once), then calls onEnded;
 * reason, when given, says why the call ended.
 */
class VirtualCallSessionTask(
    private val context: Context,
    private val onEnded: () -> Unit,
    private val reason: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ServiceRouter.getService(VirtualCallProtoSession::class.java)?.close(true)
        onEnded()
    }
}
