/*
 * A launch gate that returns true only when launchRefactorEnabled is set and the stability config
 * app_performance.emoji_init_in_pipeline equals exactly the string "true".
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.application.launch.LaunchTaskConfig
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder
import com.dalveren.app.remoteconfig.stability.getConfigString
import kotlin.jvm.functions.Function0

class EmojiInitInPipelineCheck : Function0<Boolean> {

  override fun invoke(): Boolean {
    return LaunchTaskConfig.LAUNCH_REFACTOR_ENABLED && StabilityConfigHolder.getInstance().getConfigString("app_performance.emoji_init_in_pipeline") == "true"
  }
}
