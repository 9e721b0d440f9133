package com.ixtefen.reactpush.core

/** Removes the files of the bundle versions that are not in use, once the loader is done with them. */
interface CleanUpManager {
    fun removeOtherVersionFiles()

    fun removeOtherVersionSplits()

    fun onDone()
}
