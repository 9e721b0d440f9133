package com.dalveren.app.util.theme

/** Keeps a React page's colours in step with the app's theme while the page is shown. */
interface ThemeController {
    fun onResume()

    fun onPause()

    fun onDestroy()
}
