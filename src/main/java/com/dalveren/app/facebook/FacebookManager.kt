package com.dalveren.app.facebook

import com.facebook.AccessToken
import com.facebook.FacebookSdk

/** The user's Facebook session, as the Facebook SDK keeps it: logged in, and allowed to post to pages. */
class FacebookManager private constructor() {

    /** The SDK's current token; none while the SDK is not started. */
    private val accessToken: AccessToken?
        get() = if (FacebookSdk.isInitialized()) AccessToken.getCurrentAccessToken()?.takeUnless { it.isExpired } else null

    fun isLoggedIn(): Boolean = accessToken != null

    fun hasPublishPermission(): Boolean = accessToken?.permissions?.contains(PUBLISH_PERMISSION) == true

    /** What the sharing login asks for: the permission to post to the user's pages. */
    fun hasRequiredPermissions(): Boolean = hasPublishPermission()

    companion object {
        const val PUBLISH_PERMISSION = "pages_manage_posts"

        private val instance = FacebookManager()

        @JvmStatic
        fun getInstance(): FacebookManager = instance
    }
}
