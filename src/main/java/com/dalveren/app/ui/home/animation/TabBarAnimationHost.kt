package com.dalveren.app.ui.home.animation

import com.dalveren.app.ui.home.bottom.AnimationCallback
import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest

/** The screen whose tab bar pages may show or hide, animated. */
interface TabBarAnimationHost {
    fun showHideTabBar(request: ShowHideHomeTabBarRequest?, callback: AnimationCallback?)

    fun lockPortraitOrientation()
}
