package com.ixtefen.reactpush.data

/** Data that can hand out a copy sharing nothing with itself. */
interface Copyable {
    fun createCopy(): Copyable
}
