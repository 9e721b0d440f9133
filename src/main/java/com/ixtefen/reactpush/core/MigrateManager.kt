package com.ixtefen.reactpush.core

/** Moves the bundles of an older layout into the current one, before the bundles are first verified. */
interface MigrateManager {
    fun migrate()
}
