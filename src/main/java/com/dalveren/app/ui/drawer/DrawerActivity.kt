package com.dalveren.app.ui.drawer

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.react.ReactActivityHost
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.modules.base.BridgeHandler
import com.dalveren.app.react.modules.base.ResultPayload
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.tw.R

/**
 * A drawer over the page below: a panel at the bottom that shows a React or web page, given as
 * the "extra_data" DrawerData. React pages in the drawer (GADrawer) read and change what it shows.
 */
class DrawerActivity : BaseActivity(), ReactActivityHost {

    var drawerData: DrawerData? = null
        private set

    /** The page that the drawer shows, when it shows one of the drawer's pages (DrawerController). */
    var drawerController: DrawerController? = null

    private lateinit var titleView: TextView
    private lateinit var reactRoot: ReactTabView

    override fun onCreateComponent(component: AppUserComponent) {
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        reactRoot = ReactTabView(this, "drawer")
        titleView = TextView(this).apply {
            id = R.id.drawer_title
            gravity = Gravity.CENTER
        }
        val panel = FrameLayout(this).apply {
            id = R.id.drawer_panel
            setBackgroundResource(R.color.white)
            addView(reactRoot)
            addView(titleView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        val root = FrameLayout(this).apply {
            setBackgroundColor(0x66000000)
            setOnClickListener { finish() }
            addView(panel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels / 2, Gravity.BOTTOM))
        }
        setContentView(root)
        applyDrawerData(intent.getParcelableExtra("extra_data"))
    }

    /** Shows the data's page in the drawer; fromReact when the drawer's React page set it. */
    fun applyDrawerData(data: DrawerData?, fromReact: Boolean = false) {
        drawerData = data
        titleView.text = data?.moduleName ?: ""
    }

    override fun onResume() {
        super.onResume()
        // The drawer's React page runs in the app's React instance, which sees this screen in front.
        ReactManager.getInstance().reactComponent.reactInstanceManager.onHostResume(this, this)
    }

    override fun getReactTag(): Int = reactRoot.getReactTag()

    override fun getContext(): Activity = this

    override fun invokeDefaultOnBackPressed() {
        finish()
    }

    override fun dispatchEvent(flag: Boolean, name: String, payload: ResultPayload) {
    }

    override fun createPayload(name: String, flag: Boolean): ResultPayload? = null

    override fun getBridgeHandler(): BridgeHandler? = null
}
