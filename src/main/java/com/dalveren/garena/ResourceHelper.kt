package com.dalveren.garena

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dalveren.app.application.ShopeeApplication

/** Reads the app's resources without a screen at hand. */
object ResourceHelper {
    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(ShopeeApplication.get(), id)

    @JvmStatic
    fun getString(@StringRes id: Int): String = ShopeeApplication.get().getString(id)

    @JvmStatic
    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String = ShopeeApplication.get().getString(id, *args)
}
