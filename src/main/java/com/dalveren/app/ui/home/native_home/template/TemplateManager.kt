package com.dalveren.app.ui.home.native_home.template

import com.dalveren.app.application.ShopeeApplication

/** The home page template in use: reset goes back to the one built into the app. */
object TemplateManager {
    @JvmStatic
    fun reset() {
        val store = ShopeeApplication.get().appComponent.templateStore()
        synchronized(store) {
            store.prefs.edit().remove("homepage_online_template").apply()
        }
    }
}
