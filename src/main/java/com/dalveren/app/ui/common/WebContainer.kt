package com.dalveren.app.ui.common

/** A page of web content in a screen: it hears the screen's results, back presses and permissions. */
interface WebContainer {
    fun onResult(data: String?)

    /** True when the page went back itself; false lets the screen close. */
    fun onBackPressed(): Boolean

    fun destroy()

    fun onRequestedPermissionsGranted()

    fun onRequestedPermissionsDenied()

    fun onPermissionGranted(requestCode: Int)
}
