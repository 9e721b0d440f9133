package com.dalveren.app.chat

import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.util.FeatureToggleManager

/**
 * The chat's feature flags. Each comes with the app's feature toggles (FeatureToggleManager, as the
 * toggle sync stored them, by the toggle's name); one that is not stored is off.
 */
object ChatFeatureFlags {

    /** Rich text messages are read in the current markup rather than the legacy one. */
    @JvmStatic
    fun isRichTextEnabled(): Boolean = isOn("chat_rich_text")

    private fun isOn(name: String): Boolean =
        FeatureToggleManager(AppContextHolder.getInstance().context).isEnabled(name)
}
