package com.dalveren.app.react.protocol

import com.dalveren.navigator.Jsonable

/** JavaScript's request to load bundles: their names. */
data class BundleLoadRequest(val bundles: List<String?>?) : Jsonable
