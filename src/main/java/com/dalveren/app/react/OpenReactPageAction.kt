/*
 * When invoked, opens moduleName's React page through ReactPreloadManager.openPageInternal with
 * false, the module list and the props, always forcing reloadFlag to true.
 */
package com.dalveren.app.react

import android.app.Activity

class OpenReactPageAction(val activity: Activity, callback: ActionCallback?, val moduleName: String, val propsJson: String, val moduleNames: List<String>) : () -> Unit {
    override fun invoke() {
        ReactPreloadManager.openPageInternal(activity, false, moduleName, moduleNames, propsJson, null,
            reloadFlag = true)
    }
}
