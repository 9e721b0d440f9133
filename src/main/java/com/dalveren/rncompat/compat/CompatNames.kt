package com.dalveren.rncompat.compat

/** The compat context and event dispatcher, under the shorter names that some view managers use. */
typealias CompatContext = CompatThemedReactContext

typealias EventDispatcher = CompatEventDispatcher
