/*
 * Supplies the current user's config store for lazy delegation, giving null when the application
 * or its user component is null.
 */
package com.dalveren.app.apprl.rewrite

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.UserConfigStore

object CurrentUserSessionProvider : () -> UserConfigStore? {
    override fun invoke(): UserConfigStore? {
        return ShopeeApplication.get()?.appUserComponent?.userConfigStore()
    }
}
