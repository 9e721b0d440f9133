package com.dalveren.rncompat.compat

import com.facebook.react.bridge.ReactContext

/** The React context of a page's root view, whichever React runtime it runs on. */
open class ReactCompatRootContext {
    /** The React context that the page's root view runs in; none for a plain compat context. */
    @JvmField
    var reactContext: ReactContext? = null

    /** The JavaScript module of the page's context, which native code sends events to. */
    fun <T> getJSModule(jsModule: Class<T>): T = reactContext!!.getJSModule(jsModule)

    companion object {
        /** The root context over a page's React context; null while the page has none. */
        @JvmStatic
        fun from(reactContext: ReactContext?): ReactCompatRootContext? =
            reactContext?.let { ReactCompatRootContext().apply { this.reactContext = it } }

        /** The compat context over a plain React context. */
        @JvmStatic
        fun fromContext(reactContext: ReactContext): CompatReactContext = ReactContextCompat.wrap(reactContext)
    }
}
