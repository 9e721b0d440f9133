package com.dalveren.inappupdate

/** Checks for and runs in-app updates; release frees what it holds. */
interface InAppUpdateManager {
    fun release()
}
