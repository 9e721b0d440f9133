package com.dalveren.live.livestreaming.base.mvvm

/**
 * The state of a live page's loading, which its view model hands to its repository.
 */
open class LoadState
