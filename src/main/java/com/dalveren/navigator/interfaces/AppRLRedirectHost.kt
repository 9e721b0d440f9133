package com.dalveren.navigator.interfaces

import com.google.gson.JsonObject
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.JumpOption

/** A screen that carries out AppRL jumps that arrive with its intent. */
interface AppRLRedirectHost {
    fun redirectWithAppRL(appNavigationPath: NavigationPath, data: JsonObject?, jumpOption: JumpOption?)
}
