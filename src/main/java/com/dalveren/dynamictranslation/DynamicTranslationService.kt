package com.dalveren.dynamictranslation

import com.dalveren.dynamictranslation.listeners.ShopeeDynamicTranslationListener

/** Loads the app's translation resources, by resource id. */
interface DynamicTranslationService {
    fun loadTranslationResource(resourceId: String, listener: ShopeeDynamicTranslationListener)
}
