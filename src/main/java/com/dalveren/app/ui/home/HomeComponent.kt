package com.dalveren.app.ui.home

import com.dalveren.app.react.modules.base.ModuleComponent

/** The home screen's component, which its activity and React modules are injected from. */
interface HomeComponent : ModuleComponent {
    fun inject(activity: HomeActivity)
}
