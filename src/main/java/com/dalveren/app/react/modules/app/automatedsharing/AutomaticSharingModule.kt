/*
 * Bridges JavaScript calls for automatic social sharing to a per-activity helper of type
 * AutomatedSharingModule, which getHelper() returns and initHelper creates. Each bridged method
 * parses its JSON argument into a request object and either answers directly or hands the request
 * and a PromiseResolver wrapping the JS promise to the helper. Twitter login, Facebook login and
 * the Facebook page picker finish later. requestAuth and selectFacebookFanPage park the resolver
 * on the helper, and onActivityResult settles it when the launched screen returns. Calls that fail
 * the tag check, find no current activity or throw return without settling the promise.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import android.app.Activity
import android.content.Intent
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.app.react.flow.ReactFlowIntentFactory
import com.dalveren.app.react.protocol.AuthStatusResponse
import com.dalveren.app.react.protocol.GetTwitterSwitchResponse
import com.dalveren.app.react.protocol.RequestAuthRequest
import com.dalveren.app.react.protocol.SetTwitterSwitchRequest
import com.dalveren.app.react.protocol.SocialMediaSharingRequest
import com.dalveren.app.ui.product.add.FacebookPageInfo
import com.dalveren.app.util.FacebookAvailability
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.FacebookPageData
import com.dalveren.navigator.NavigatorResult
import com.dalveren.react.sdk.activity.ActivityHelper
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse

@ReactModule(name = AutomaticSharingModule.NAME)
class AutomaticSharingModule(context: ReactApplicationContext) : ReactBaseActivityResultModule<AutomatedSharingModule>(context) {

    @ReactMethod
    fun getAuthStatus(tag: Int, jsonString: String, promise: Promise) {
        // Only calls that carry this module's React tag, made while an activity is attached, are
        // answered; any others return without settling the promise.
        if (!isMatchingReactTag(tag) || currentActivity == null) return
        try {
            val request = WebRegister.gson.fromJson(jsonString, RequestAuthRequest::class.java)
            getHelper()?.also { helper ->
                PromiseResolver<DataResponse<AuthStatusResponse>>(promise).apply {
                    // Platform 0 is read as Twitter, and every other value, for example 1, is
                    // answered from the Facebook manager.
                    val loggedIn = when (request.platform) {
                        0 -> helper.twitterClient.isAuthenticated
                        else -> helper.facebookManager.isLoggedIn()
                    }
                    // The promise is always resolved as success; the login state travels inside
                    // AuthStatusResponse rather than as an error.
                    resolve(DataResponse.success(AuthStatusResponse(loggedIn)))
                }
            }
        } catch (ignored: Exception) {
        }
    }

    @ReactMethod
    fun getFacebookFanPage(ignored: Int, ignored2: String?, promise: Promise) {
        try {
            // Unlike the tagged methods, no tag or activity check is made here, and the helper
            // answers the promise itself.
            getHelper()?.also { helper ->
                helper.getFacebookFanPage(PromiseResolver(promise))
            }
        } catch (ignored: Exception) {
        }
    }

    @ReactMethod
    fun getTwitterSwitch(ignored: Int, ignored2: String?, promise: Promise) {
        // There is no tag check and no try block here; false is passed as the fallback when no
        // switch value is stored.
        getHelper()?.also { helper ->
            PromiseResolver<DataResponse<GetTwitterSwitchResponse>>(promise).resolve(
                DataResponse.success(
                    GetTwitterSwitchResponse(
                        helper.twitterSwitchPrefs.getOr(false)
                    )
                )
            )
        }
    }

    /**
     * Settles the resolvers parked by requestAuth and selectFacebookFanPage; nothing happens when
     * no helper exists or no activity is attached.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val helper = getHelper() ?: return
        if (currentActivity == null) return
        val twitterClient = helper.twitterClient
        // The Twitter client sees every result, whatever its request code, before the
        // code-specific branches run.
        twitterClient.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the Facebook page picker
            550 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra leaves jsonString null, and a null parse result takes the
                    // default-page branch below.
                    val jsonString = data?.getStringExtra("pageInfo")
                    val pageInfo = WebRegister.gson.fromJson(jsonString, FacebookPageInfo::class.java)
                    val store = helper.store.facebookPageStore
                    // With no page info, the store is reset to its default page info instead of
                    // saving anything.
                    if (pageInfo == null) {
                        store.pageInfoPref.set(store.defaultPageInfo)
                    } else {
                        store.save(pageInfo)
                    }
                    // A waiting caller gets the page data through getFacebookFanPage, and the slot
                    // is then cleared so that a later result cannot answer the same promise twice.
                    helper.facebookPageCallback?.also {
                        helper.getFacebookFanPage(it)
                        helper.facebookPageCallback = null
                    }
                } else {
                    // Any result other than RESULT_OK, such as a cancel, answers the waiting
                    // caller with error code 2 and an empty message.
                    helper.facebookPageCallback?.resolve(DataResponse.error(2, ""))
                    helper.facebookPageCallback = null
                }
            }
            else -> {
                // The flag is true when FacebookAvailability reports unavailable or the Facebook
                // SDK is initialized. Only then, and only for the Facebook login request code, is
                // the result handed to the callback manager that drives FacebookLoginCallback.
                val fbAvailable = !FacebookAvailability.isAvailable() || FacebookSdk.isInitialized()
                if (fbAvailable && requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                    helper.callbackManager.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    @ReactMethod
    fun requestAuth(tag: Int, jsonString: String, promise: Promise) {
        // The activity is kept here because both login flows need it to launch their screens.
        if (!isMatchingReactTag(tag)) return
        val activity = currentActivity ?: return
        try {
            val request = WebRegister.gson.fromJson(jsonString, RequestAuthRequest::class.java)
            getHelper()?.also { helper ->
                PromiseResolver<DataResponse<NavigatorResult>>(promise).apply {
                    when (request.platform) {
                        0 -> {
                            val loggedIn = helper.twitterClient.isAuthenticated
                            // The resolver is parked before either branch so that
                            // resolvePendingCallback, or the helper acting as the authenticate
                            // callback, can find and settle it.
                            helper.pendingTwitterCallback = this
                            if (loggedIn) {
                                helper.resolvePendingCallback()
                            } else {
                                helper.twitterClient.authenticate(activity, helper)
                            }

                        }
                        else -> {
                            // If Facebook is already logged in, the promise resolves as success at
                            // once and no login screen is shown.
                            if (helper.facebookManager.isLoggedIn()) {
                                resolve(DataResponse.success())
                            } else {
                                helper.getLoginManager().also { loginManager ->
                                    val callback = FacebookLoginCallback(helper, this)
                                    // The callback is registered before logIn so that the result
                                    // forwarded from onActivityResult reaches it, carrying this
                                    // resolver.
                                    loginManager.registerCallback(helper.callbackManager, callback)
                                    // Asks for the pages_manage_posts permission.
                                    LoginManager.getInstance().logIn(activity, listOf("pages_manage_posts"))
                                }
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    @ReactMethod
    fun selectFacebookFanPage(tag: Int, jsonString: String?, promise: Promise) {
        if (!isMatchingReactTag(tag) || currentActivity == null) return
        try {
            // The new resolver replaces any earlier one still waiting, and the 550 branch of
            // onActivityResult settles it. The stored page id is sent with the navigation, and it
            // is null when no page info is stored.
            getHelper()?.also { helper ->
                helper.facebookPageCallback = PromiseResolver(promise)
                helper.appUtil?.navigate(FacebookPageData(helper.store.facebookPageInfo?.pageId), "n/FACEBOOK_PAGE")
            }
        } catch (ignored: Exception) {
        }
    }

    @ReactMethod
    fun setTwitterSwitch(tag: Int, jsonString: String, promise: Promise) {
        if (!isMatchingReactTag(tag)) return
        val activity = currentActivity ?: return
        try {
            val request = WebRegister.gson.fromJson(jsonString, SetTwitterSwitchRequest::class.java)
            getHelper()?.setTwitterSwitch(activity, request, PromiseResolver(promise))
        } catch (ignored: Exception) {
        }
    }

    @ReactMethod
    fun shareToSNS(tag: Int, jsonString: String, promise: Promise) {
        if (!isMatchingReactTag(tag)) return
        val activity = currentActivity ?: return
        try {
            val request = WebRegister.gson.fromJson(jsonString, SocialMediaSharingRequest::class.java)
            getHelper()?.shareSocialMedia(activity, request, PromiseResolver(promise))
        } catch (ignored: Exception) {
        }
    }

    /**
     * A helper is built only when an ActivityHelper with a context exists and
     * ReactFlowIntentFactory can create an intent for that context. Otherwise null is returned,
     * and the bridged methods find no helper and do nothing.
     */
    override fun initHelper(activityHelper: ActivityHelper?): AutomatedSharingModule? {
        if (activityHelper != null
            && activityHelper.context != null
            && ReactFlowIntentFactory.createIntent(activityHelper.context) != null) {
            return AutomatedSharingModule(activityHelper)
        }
        return null
    }

    override fun getName(): String {
        return NAME
    }

    override fun onNewIntent(intent: Intent?) {}

    companion object {
        /**
         * This is the module name seen from JavaScript, and AutomaticSharingModuleV2 uses the same
         * string.
         */
        const val NAME = "GAAutomaticSharingController"
    }
}
