package com.dalveren.app.appuser

import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.navigator.Navigator
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.ixtefen.android.appkit.eventbus.EventBus

/** What the signed-in user's screens get from the app. */
interface UserComponent {
    fun userInfo(): UserInfo?

    fun eventBus(): EventBus

    fun navigationHelper(): Navigator

    fun featureToggleManager(): FeatureToggleManager?
}
