/*
 * Shows a web page inside a drawer. onCreateView builds an ActionBarLinearLayout wrapper and
 * parses DrawerData.Web's JSON into a CommonWebPageMessage and its nav bar. It then creates a
 * WebPageView and either configures an action bar or hides it. onViewCreated fetches WebBridge and
 * FilePickerHolder from the DrawerActivity's component and registers back handling;
 * forwardActivityResult relies on both, so it needs onViewCreated to have run first. The page is
 * paused and resumed both by the fragment and by the wrapper's own callbacks.
 */
package com.dalveren.app.ui.drawer.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.ui.actionbar.ActionBarView
import com.dalveren.app.ui.actionbar.ActionBarView.ActionBarBuilder
import com.dalveren.app.ui.base.ActionBarContainer
import com.dalveren.app.ui.base.ActionBarLinearLayout
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.drawer.DrawerActivity
import com.dalveren.app.ui.drawer.DrawerComponentImpl
import com.dalveren.app.ui.drawer.DrawerController
import com.dalveren.app.ui.drawer.DrawerData
import com.dalveren.app.ui.webview.WebPageView
import com.dalveren.app.ui.webview.WebPageView_
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.bridge.WebBridge
import com.dalveren.app.web.protocol.CommonWebPageMessage
import com.dalveren.app.web.protocol.NavbarMessage
import com.dalveren.app.web.protocol.SearchConfig
import com.dalveren.addon.filepicker.FilePickerHolder
import com.dalveren.luban.common.utils.page.PageInfo
import com.dalveren.luban.common.utils.page.PageTracking

class WebDrawerFragment : DrawerController() {
    /**
     * lateinit, assigned in onViewCreated; reading it earlier throws.
     */
    private lateinit var webBridge: WebBridge
    private lateinit var filePickerAddon: FilePickerHolder
    private var webView: WebPageView? = null
    private var actionBarHost: ActionBarLinearLayout? = null
    /**
     * The web page handles back first. If it does not consume the press, the callback removes
     * itself and re-dispatches the press, so the next callback or the activity's default handling
     * runs.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val consumed = webView?.onBackPressed() ?: false
            if (!consumed) {
                this.remove()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun getPageTracking(): PageTracking {
        // Page info is rebuilt on each call from getPageName.
        return object : PageTracking {
            override fun getPageInfo(): PageInfo {
                return PageInfo(getPageName(), true)
            }
        }
    }

    override fun getActionBar(): ActionBarView? {
        return actionBarHost?.actionBar
    }

    override fun getActionBarHost(): ActionBarContainer? {
        return actionBarHost
    }

    override fun getTrackingInfo(): ActivityTracker.PageInfo {
        // Uses the current URL, or empty text with no view, and the fragment's hashCode as the id.
        return ActivityTracker.PageInfo(2, webView?.getCurrentUrl() ?: "", hashCode().toString())
    }

    override fun getPageName(): String {
        return WebDrawerFragment::class.java.simpleName
    }

    override fun onDrawerDismissed() {
        webView?.notifyEvent("onDrawerDismiss")
    }

    override fun forwardActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        webBridge.onActivityResult(activity, requestCode, resultCode, data)
        filePickerAddon.picker.onActivityResult(activity, requestCode, resultCode, data)
        if (requestCode == 8772) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra gives an empty mutable list, so the video path can still be
                // appended.
                val newFilePaths = data?.getStringArrayListExtra("add_product_image_uri_list") ?: arrayListOf()
                data?.getStringArrayListExtra("add_product_video_uri_list")
                    ?.firstOrNull()
                    ?.let { filePath ->
                        newFilePaths += "file:///$filePath"
                    }
                webView?.onFilePicked(resultCode, newFilePaths)
            } else {
                webView?.onFilePicked(resultCode, listOf<String>())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            // Reusing the built wrapper keeps the web view from being recreated.
            actionBarHost?.let { return it }
            // The wrapper passes its own resume and pause to the page presenter and reports
            // webView as its action view; configureActionBar adds nothing.
            actionBarHost = object : ActionBarLinearLayout(requireContext()) {

                override fun configureActionBar(builder: ActionBarBuilder) {
                }

                override fun onResume() {
                    webView?.presenter?.resumeWebPage()
                }

                override fun onPause() {
                    webView?.presenter?.pauseWebPage()
                }

                override fun getActionView(): ViewGroup? {
                    return webView
                }
            }
            // Missing arguments or drawer data yield no view.
            val arguments = arguments ?: return null
            val data = arguments.getParcelable<DrawerData.Web>("extra_data") ?: return null
            // Malformed JSON leaves message null, so popupStr and config default to empty strings
            // and SearchConfig to a new instance.
            val message = (runCatching { WebRegister.gson.fromJson(data.dataJson, CommonWebPageMessage::class.java) }.getOrNull())
            val navBarMessage = message?.navBar
            // The nav bar arrives as a JSON string nested inside the message and is parsed
            // separately; a failure leaves navBar null and hides the action bar.
            val navBar = runCatching { WebRegister.gson.fromJson(navBarMessage, NavbarMessage::class.java) }.getOrNull()
            val searchConfig = navBar?.searchConfig ?: SearchConfig()
            val webPageView = WebPageView_(requireContext(), message?.popupStr ?: "", message?.config ?: "", searchConfig)
            // Called by hand because the view is constructed in code rather than inflated, so no
            // inflater invokes it.
            webPageView.onFinishInflate()
            this.webView = webPageView
            message?.lastPageJs?.let { this.webView?.setLastPageJs(it) }
            this.webView?.bindModel(WebPageModel(data.moduleName))
            actionBarHost?.setContentView(webView)
            if (navBar != null) {
                // The bar is shown if any single setting asks for it. A nav bar with an empty
                // title, showSearch other than 1, style 0, no right items, no close icon and a
                // hidden back button is hidden.
                val showDefaultActionbar =
                    !navBar.title.isNullOrEmpty() || navBar.showSearch == 1 || navBar.navbarStyle != 0
                        || navBar.rightItemsConfig != null || navBar.showCloseIcon() || !navBar.hideBackButton()
                if (showDefaultActionbar) {
                    val actionBarBuilder = ActionBarBuilder()
                    actionBarBuilder.setMode(1)
                    actionBarBuilder.titleMode = 0
                    // The builder receives the raw nav bar JSON rather than the parsed
                    // NavbarMessage.
                    actionBarBuilder.setNavbar(navBarMessage, data.moduleName)
                    actionBarHost?.setActionBarBuilder(actionBarBuilder)
                } else {
                    actionBarHost?.hideActionBarView()
                }
            } else {
                actionBarHost?.hideActionBarView()
            }

            return actionBarHost
        } catch (t: Exception) {
            // Any exception during setup yields no view.
            null
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses after super and resumes before it, so the page is active for the whole span
        // between the fragment's own callbacks.
        webView?.presenter?.pauseWebPage()
    }

    override fun onResume() {
        webView?.presenter?.resumeWebPage()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the host is not a DrawerActivity or its component is not a
        // DrawerComponentImpl.
        val drawerComponentImpl = (requireActivity() as DrawerActivity).mComponent as DrawerComponentImpl
        this.webBridge = drawerComponentImpl.webBridgeProvider.get()
        this.filePickerAddon = drawerComponentImpl.bqAddonComponent.filePickerAddon()
        val lifecycleState = lifecycle.currentState
        // Replays resume for a view created after the fragment was already resumed.
        if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
            webView?.presenter?.resumeWebPage()
        }
        // The same callback object is added again for each view lifecycle, including after it
        // removed itself on an unconsumed back press.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }
}
