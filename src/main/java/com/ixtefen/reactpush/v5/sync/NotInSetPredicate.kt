/*
 * Returns true for strings absent from the given set, used for sequence filtering.
 */
package com.ixtefen.reactpush.v5.sync

internal class NotInSetPredicate(private val set: Set<String>) : Function1<String, Boolean> {
    override fun invoke(value: String): Boolean {
        return !set.contains(value)
    }
}
