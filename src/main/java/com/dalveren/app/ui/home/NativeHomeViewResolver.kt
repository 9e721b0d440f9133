package com.dalveren.app.ui.home

import android.view.View
import com.dalveren.app.ui.home.native_home.NativeHomeView

/** Finds the native home page in the home tab's view, which may hold it in a container. */
object NativeHomeViewResolver {
    @JvmStatic
    fun resolve(view: View?, includeHidden: Boolean): NativeHomeView? {
        val page = when (view) {
            is NativeHomeView -> view
            is NativeHomeContainerView -> view.nativeHomeView
            else -> null
        }
        return if (page != null && (includeHidden || page.isShown)) page else null
    }
}
