package com.dalveren.app.util.theme

/** The app's current theme (0 is the default one). */
class ThemeManager private constructor() {
    var theme = 0

    /** Gives the screen the app's theme, when one other than the default is set. */
    fun apply(activity: android.app.Activity) {
        if (theme != 0) activity.setTheme(theme)
    }

    companion object {
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance
    }
}
