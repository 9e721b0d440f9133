package com.dalveren.app.react.context

/**
 * The filter of the React contexts' list that the app hands React push when its feature fix is
 * on (a remote switch, off here).
 */
object ContextListFilter {

    @JvmField
    val enableFeatureFix: Lazy<Boolean> = lazyOf(false)
}
