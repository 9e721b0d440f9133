package com.dalveren.rncompat.compat

import com.facebook.react.bridge.ReactContext

/** The React context of a page's root view, whichever React runtime it runs on. */
open class ReactCompatRootContext {
    companion object {
        /** The compat context over a plain React context. */
        @JvmStatic
        fun fromContext(reactContext: ReactContext): CompatReactContext = ReactContextCompat.wrap(reactContext)
    }
}
