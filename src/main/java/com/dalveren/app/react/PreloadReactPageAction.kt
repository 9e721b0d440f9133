/*
 * Builds the props JSON from a preload config and opens that config's module page on the given
 * activity through ReactPreloadManager.openPage.
 */
package com.dalveren.app.react

import android.app.Activity
import com.dalveren.app.data.store.setting.ReactPreloadConfig

class PreloadReactPageAction(val config: ReactPreloadConfig, val activity: Activity) : () -> Unit {
    override fun invoke() {
        val jsonString = config.genPropsJsonString()
        ReactPreloadManager.openPage(activity, config.module, jsonString, null)
    }
}
