package com.dalveren.app.react.protocol

import com.dalveren.navigator.Jsonable

/** JavaScript's request to load a bundle ahead of its page: its name. */
data class BundlePreloadRequest(val bundle: String?) : Jsonable
