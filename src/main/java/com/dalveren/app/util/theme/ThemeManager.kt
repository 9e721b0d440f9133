package com.dalveren.app.util.theme

/** The app's current theme (0 is the default one). */
class ThemeManager private constructor() {
    var theme = 0

    companion object {
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance
    }
}
