package com.dalveren.app.biz.shopeecommonbiz.dynamictranslation

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.AppConfigStore

/**
 * The app's side of dynamic translation: whether it is on ("dynamic_translation_enabled" in the
 * app's configuration, off unless set), and the resources to load as the app starts, which the
 * configuration lists comma-separated under "dynamic_translation_launch_resources".
 */
class DynamicTranslationManager private constructor() {

    fun isDynamicTranslationEnabled(): Boolean =
        config().getBoolean("dynamic_translation_enabled", false) == true

    fun registerOnLaunchTranslationResources(): List<String> =
        config().getString("dynamic_translation_launch_resources", "").orEmpty()
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }

    private fun config() = AppConfigStore.of(ShopeeApplication.getInstance())

    companion object {
        private val instance = DynamicTranslationManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
