package com.ixtefen.reactpush.v2.sync

/** Told of the end of a step of a bundle update. */
interface SyncListener {
    fun onComplete(updateSuccess: Boolean)

    fun onFailure(exception: Exception)
}
