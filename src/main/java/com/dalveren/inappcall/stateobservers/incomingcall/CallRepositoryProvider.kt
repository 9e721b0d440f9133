/*
 * Supplies the call repository on demand by reading it from the repository component's
 * callRepository provider on each invocation.
 */
package com.dalveren.inappcall.stateobservers.incomingcall

import com.dalveren.inappcall.di.DiHolder
import com.dalveren.inappcall.domain.repository.CallRepository

object CallRepositoryProvider : () -> CallRepository {
    override fun invoke(): CallRepository {
        return DiHolder.repositoryComponent.callRepository.get()
    }
}
