package com.ixtefen.reactpush.data

/** A bundle as a diff sees it: its name and hashes. */
class ReactBundle(
    val name: String,
    val strongHashing: String?,
    val manifestStrongHashing: String?
)
