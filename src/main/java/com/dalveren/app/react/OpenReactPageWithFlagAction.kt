/*
 * When invoked, opens moduleName's React page through ReactPreloadManager.openPageInternal with
 * true, no module list, the props and the caller's reloadFlag.
 */
package com.dalveren.app.react

import android.app.Activity

class OpenReactPageWithFlagAction(val activity: Activity, cb: ActionCallback?, val moduleName: String, val propsJson: String, val reloadFlag: Boolean) : () -> Unit {
    override fun invoke() {
        ReactPreloadManager.openPageInternal(activity, true, moduleName, null, propsJson, null,
            reloadFlag = reloadFlag)
    }
}
