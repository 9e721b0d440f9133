package com.ixtefen.reactpush.v2.update

/** Told when an update's asset downloads are over: how many succeeded and how many failed. */
interface UpdateListener {
    fun onFinished(successfulCount: Int, failedCount: Int)
}
