package com.dalveren.app.call

import com.dalveren.app.application.ShopeeApplication

/** Whether this user is in the experiment that takes in-app call pushes. */
object CallAbTest {
    fun isEnabled(): Boolean =
        ShopeeApplication.get().component.featureToggleManager().isEnabled("in_app_call_pn", false)
}
