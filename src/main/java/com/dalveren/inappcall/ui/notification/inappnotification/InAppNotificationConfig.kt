/*
 * Defines default in-app notification settings that block banners on CallFullScreenActivity
 * through blacklist mode with an empty whitelist. It also lazily resolves the host registry and
 * call state holder from the DI component.
 */
package com.dalveren.inappcall.ui.notification.inappnotification

import com.dalveren.inappcall.di.DiHolder
import com.dalveren.plugins.inappnotificationinterface.config.InAppNotificationSettings
import com.dalveren.plugins.inappnotificationinterface.config.InAppRestrictionMode
import java.util.ArrayList

object InAppNotificationConfig {
  val defaultConfig =
      InAppNotificationSettings(
          blacklistActivityName = mutableListOf("CallFullScreenActivity"),
          whiteListActivityName = ArrayList(),
          restrictedType = InAppRestrictionMode.USE_BLACKLIST.getMode(),
      )
  private val registry = lazy { DiHolder.component.callHostServices().registry() }
  private val stateHolder = lazy { DiHolder.component.callStateHolder() }
}
