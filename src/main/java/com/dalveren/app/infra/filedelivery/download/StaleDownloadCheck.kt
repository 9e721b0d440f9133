/*
 * Compares a checked id with the id currently held in a shared mutable reference, e.g. 5 versus 7
 * gives true.
 */
package com.dalveren.app.infra.filedelivery.download

import kotlin.jvm.internal.Ref

/** Vrací true, pokud aktuální id chybí nebo se mezitím změnilo. */
class StaleDownloadCheck(private val idRef: Ref.ObjectRef<Long>) {
    operator fun invoke(checkedId: Long): Boolean {
        val current = idRef.element ?: return true
        return checkedId != current
    }
}
