/*
 * Connects the JavaScript side to social sharing. It reports the stored Facebook page name, flips
 * the saved share-to-Twitter preference, and posts either a tweet with an image or a link to a
 * Facebook page feed. Each public call takes a PromiseResolver. The call either settles the
 * resolver itself or hands it to a Twitter auth callback, a background task, an image-load task or
 * a Graph request callback. Turning the Twitter toggle on can take two steps: setTwitterSwitch
 * parks the resolver and sets awaitingTwitterAuth, and the auth callback later settles it.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.react.bridge.UiThreadUtil
import com.tale.prettysharedpreferences.BooleanEditor
import com.ixtefen.android.appkit.thread.TaskExecutor
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AddProductPrefs
import com.dalveren.app.data.store.AppStore
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.react.flow.ReactFlowIntentFactory
import com.dalveren.app.react.protocol.GetFacebookFanPageResponse
import com.dalveren.app.react.protocol.SetTwitterSwitchRequest
import com.dalveren.app.react.protocol.SocialMediaSharingRequest
import com.dalveren.app.util.FacebookAvailability
import com.dalveren.app.util.Navigator2
import com.dalveren.app.util.file.FileUploader
import com.dalveren.navigator.NavigatorResult
import com.dalveren.react.sdk.activity.ActivityHelper
import com.dalveren.react.sdk.bridge.modules.base.CompatHelperBase
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.social.twitter.TwitterAuthResult
import com.dalveren.social.twitter.TwitterManager
import java.io.File

class AutomatedSharingModule : CompatHelperBase, TwitterManager.AuthCallback {

    /**
     * Built in the constructor from the helper's context; stays null when no helper or context is
     * passed.
     */
    var appUtil: Navigator2? = null
    /**
     * Holds the resolver between setTwitterSwitch and the Twitter auth callback. Both outcomes
     * clear it after settling, so a later callback finds nothing to settle again.
     */
    var pendingTwitterCallback: PromiseResolver<DataResponse<NavigatorResult>>? = null
    var facebookPageCallback: PromiseResolver<DataResponse<GetFacebookFanPageResponse>>? = null

    /**
     * Boolean preference under the key share_to_twitter. It is read as false when never stored,
     * and it is written true only through resolvePendingCallback.
     */
    val twitterSwitchPrefs: BooleanEditor<AddProductPrefs> = AddProductPrefs.getInstance()
        .getBooleanEditor("share_to_twitter")

    @JvmField val callbackManager = CallbackManager.Factory.create()
    @JvmField val facebookManager = FacebookManager.getInstance()
    /**
     * Set when a toggle-on request starts. resolvePendingCallback writes true to the preference
     * only while this flag is set, then clears it.
     */
    private var awaitingTwitterAuth = false

    /**
     * Built on first access. FacebookAvailability.initialize runs with the application instance
     * before the LoginManager singleton is fetched.
     */
    @get:JvmName("lazyLoginManager")
    private val loginManager by lazy {
        FacebookAvailability.initialize(ShopeeApplication.instance)
        LoginManager.getInstance()
    }

    lateinit var twitterClient: TwitterManager
    lateinit var fileUploader: FileUploader
    lateinit var store: AppStore

    /**
     * Takes the Twitter client and file uploader from the application component and builds its own
     * AppStore. With a helper, it also creates Navigator2 and registers this module as the
     * automated sharing listener on the activity host's bridge handler.
     */
    constructor(reactContext: ActivityHelper?) : super() {
        ShopeeApplication.instance.component.also {
            twitterClient = it.twitterClient
            fileUploader = it.fileUtil
        }
        store = AppStore(ShopeeApplication.instance)
        appUtil = reactContext?.context?.let { Navigator2(it) }
        reactContext?.let {
            ReactFlowIntentFactory.getActivityHost(it.context)?.bridgeHandler?.addAutomatedSharingListener(
                this
            )
        }
        // When Facebook is reported unavailable, reading the lazy property here forces its
        // initialization during construction instead of on first use.
        if (!FacebookAvailability.isAvailable()) {
            getLoginManager()
        }
    }

    fun getLoginManager() = loginManager

    @Suppress("UNUSED")
    fun getFacebookFanPage(
        responder: PromiseResolver<DataResponse<GetFacebookFanPageResponse>>
    ) {
        if (!facebookManager.hasPublishPermission()) {
            responder.resolve(
                DataResponse.error("No permission to publish to pages")
            )
            return
        }
        val pageId = store.facebookPageInfo?.pageId
        // A missing, blank or NO_FACEBOOK_PAGE_SELECTED id counts as no page. That case succeeds
        // with an empty name, unlike the permission case, which returns an error.
        if (pageId.isNullOrBlank() || pageId == "NO_FACEBOOK_PAGE_SELECTED") {
            responder.resolve(DataResponse.success(GetFacebookFanPageResponse("")))
            return
        }
        responder.resolve(
            DataResponse.success(
                GetFacebookFanPageResponse(
                    store.facebookPageInfo?.pageName ?: ""
                )
            )
        )
    }

    /**
     * Settles whatever resolver is pending with success. The preference changes only during a
     * toggle-on request, so calling this with nothing in progress writes nothing.
     */
    fun resolvePendingCallback() {
        if (awaitingTwitterAuth) {
            awaitingTwitterAuth = false
            twitterSwitchPrefs.put(true).apply()
        }
        pendingTwitterCallback?.resolve(DataResponse.success())
        pendingTwitterCallback = null
    }

    /**
     * Successful authentication takes the same path as an already-authenticated toggle, so the
     * preference turns on and the caller gets success.
     */
    override fun onTwitterAuthSuccess(result: TwitterAuthResult) {
        resolvePendingCallback()
    }

    /**
     * Resolves with error code 2 and the message, or an empty string when none is given. The
     * preference is not touched.
     */
    override fun onTwitterAuthError(message: String?) {
        pendingTwitterCallback?.resolve(DataResponse.error(2, message ?: ""))
        pendingTwitterCallback = null
    }

    @Suppress("UNUSED")
    fun setTwitterSwitch(
        currentActivity: Activity,
        data: SetTwitterSwitchRequest,
        responseCallback: PromiseResolver<DataResponse<NavigatorResult>>
    ) {
        // check if the toggle changes
        if (data.isOn == twitterSwitchPrefs.getOr(false)) {
            // Asking for the state already stored succeeds at once. For example, an unset
            // preference with isOn false resolves here without any other work.
            responseCallback.resolve(DataResponse.success())
            return
        }

        if (data.isOn) {
            awaitingTwitterAuth = true
            var reauth = !twitterClient.isAuthenticated
            // Stored before authenticate is called, so a callback that arrives during that call
            // still finds the resolver.
            pendingTwitterCallback = responseCallback
            if (reauth) {
                // Passes this module as the AuthCallback. The resolver then waits for
                // onTwitterAuthSuccess or onTwitterAuthError.
                twitterClient.authenticate(currentActivity, this)
            } else {
                // User is logged in. Just turn on sharing to Twitter
                // by saving setting in the pref.
                resolvePendingCallback()
            }
        } else {
            // Turning off needs no authentication and leaves awaitingTwitterAuth as it is.
            twitterSwitchPrefs.put(false).apply()
            responseCallback.resolve(DataResponse.success())
        }
    }

    @Suppress("UNUSED")
    fun shareSocialMedia(
        activity: Context,
        requestData: SocialMediaSharingRequest,
        responder: PromiseResolver<DataResponse<NavigatorResult>>
    ) {
        val platform = requestData.platform
        val data = requestData.data
        // platform 0 shares to Twitter, any other value to Facebook
        if (platform == 0) {
            if (!twitterClient.isAuthenticated) {
                responder.resolve(DataResponse.error("Not authenticated"))
                return
            }
            val tweetMessage = data.message
            val imageUrl = data.imagePath
            // Rejects a null message, a null image path or an empty path before any work starts;
            // an empty message still passes.
            if (tweetMessage == null || imageUrl == null || imageUrl.isEmpty()) {
                responder.resolve(DataResponse.error("Message and image path must not be empty"))
                return
            }
            val uri = Uri.parse(imageUrl)
            if (uri.scheme == "file") {
                TaskExecutor.instance.execute(ImageShareTask(this, responder, File(uri.path), tweetMessage))
            } else {
                val bitmapReadyTarget = BitmapReadyTarget(
                    imageUrl, responder, this, tweetMessage
                )
                UiThreadUtil.runOnUiThread(
                    ImageLoadTask(activity, imageUrl, bitmapReadyTarget)
                )
            }
        } else {
            // check permission here
            if (!facebookManager.hasPublishPermission()) {
                responder.resolve(
                    DataResponse.error("Not authenticated")
                )
                return
            }
            val generalPageUrl = data.url
            // Rejects a null or blank URL before any network call.
            if (generalPageUrl.isNullOrBlank()) {
                responder.resolve(
                    DataResponse.error("URL must not be empty")
                )
                return
            }
            val pageInfo = store.facebookPageInfo
            val params = com.dieam.reactnativepushnotification.modules.i.a("link", generalPageUrl)
                .apply {
                    // The page's stored access token travels as a request parameter, while the
                    // request itself carries the user's current access token.
                    putString("access_token", pageInfo.accessToken)
                }
            // Posts to the page feed path, for example /123/feed for page id 123. executeAsync
            // returns at once, and FacebookGraphCallback is given the module and the resolver.
            GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + pageInfo.pageId + "/feed",
                params,
                HttpMethod.POST,
                FacebookGraphCallback(
                    this, responder
                )
            )
                .executeAsync()
        }
    }
}
