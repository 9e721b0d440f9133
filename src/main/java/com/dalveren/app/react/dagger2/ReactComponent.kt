package com.dalveren.app.react.dagger2

import com.facebook.react.ReactInstanceManager

/** What the React screens get from the app's React setup. */
interface ReactComponent {
    /** The app's React instance, or null before the app has built one. */
    fun reactInstanceManager(): ReactInstanceManager?
}
