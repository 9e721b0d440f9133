/*
 * Supplies the call host by asking the application component for it on each invocation, so it can
 * serve as a lazy initializer.
 */
package com.dalveren.inappcall.stateobservers.incomingcall

import com.dalveren.inappcall.di.DiHolder
import com.dalveren.plugins.callinterface.host.CallHost

object DefaultCallHostProvider : () -> CallHost {
    override fun invoke(): CallHost {
        return DiHolder.component.callHost()
    }
}
