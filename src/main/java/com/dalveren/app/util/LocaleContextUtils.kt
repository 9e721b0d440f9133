package com.dalveren.app.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Makes a context that shows the app in the user's language. */
object LocaleContextUtils {
    @JvmStatic
    fun wrap(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /** The context in the locale, or the context itself when there is no locale. */
    @JvmStatic
    fun applyLocale(context: Context, locale: Locale?): Context = if (locale == null) context else wrap(context, locale)
}
