package com.dalveren.app.ui.drawer

import com.dalveren.addon.filepicker.FilePickerHolder
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.web.bridge.WebBridge
import javax.inject.Provider

/**
 * The drawer screen's component, wired by hand on the user's component: what the drawer's pages
 * take from it (a web page's JS bridges and the app's file picker).
 */
class DrawerComponentImpl(activity: DrawerActivity, userComponent: AppUserComponent) {

    /** The JS bridges of a web page in the drawer, made for the drawer screen. */
    val webBridgeProvider: Provider<WebBridge> = Provider { WebBridge(activity) }

    val bqAddonComponent = AddonComponent(userComponent)

    /** The add-ons of the user's component that the drawer's pages use. */
    class AddonComponent(private val userComponent: AppUserComponent) {
        fun filePickerAddon(): FilePickerHolder = userComponent.getFilePicker()
    }
}
