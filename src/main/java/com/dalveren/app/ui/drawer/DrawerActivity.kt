package com.dalveren.app.ui.drawer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.react.ReactActivityHost
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.modules.base.BridgeHandler
import com.dalveren.app.react.modules.base.ResultPayload
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.drawer.react.DrawerReactFragment
import com.dalveren.app.ui.drawer.web.WebDrawerFragment
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.tw.R

/**
 * A drawer over the page below: a panel at the bottom that shows a React or web page, given as
 * the "extra_data" DrawerData, through the drawer's page for it (DrawerReactFragment or
 * WebDrawerFragment). React pages in the drawer (GADrawer) read and change what it shows.
 */
class DrawerActivity : BaseActivity(), ReactActivityHost {

    var drawerData: DrawerData? = null
        private set

    /** The page that the drawer shows, when it shows one of the drawer's pages (DrawerController). */
    var drawerController: DrawerController? = null

    lateinit var mComponent: DrawerComponentImpl

    /** What back does while the drawer shows a React page: by default the drawer closes. */
    val backPressHandler = MutableLiveData<BackHandler>(BackHandler { finish() })

    fun interface BackHandler {
        fun handleBack()
    }

    private lateinit var titleView: TextView

    override fun onCreateComponent(component: AppUserComponent) {
        mComponent = DrawerComponentImpl(this, component)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        titleView = TextView(this).apply {
            id = R.id.drawer_title
            gravity = Gravity.CENTER
        }
        val drawer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.white)
            addView(titleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(FrameLayout(context).apply { id = R.id.drawer_panel }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        val root = FrameLayout(this).apply {
            setBackgroundColor(0x66000000)
            setOnClickListener { finish() }
            addView(drawer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels / 2, Gravity.BOTTOM))
        }
        setContentView(root)
        applyDrawerData(savedInstanceState?.getParcelable<DrawerData>("extra_data") ?: intent.getParcelableExtra("extra_data"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("extra_data", drawerData)
    }

    /**
     * Shows the data's page in the drawer's panel, in place of the one it showed: the drawer's page
     * for it, with the data as its "extra_data"; fromReact when the drawer's React page set it.
     */
    fun applyDrawerData(data: DrawerData?, fromReact: Boolean = false) {
        drawerData = data
        titleView.text = data?.moduleName ?: ""
        val page = when (data) {
            is DrawerData.React -> DrawerReactFragment()
            is DrawerData.Web -> WebDrawerFragment()
            null -> return
        }
        page.arguments = Bundle().apply { putParcelable("extra_data", data) }
        drawerController = page
        supportFragmentManager.beginTransaction().replace(R.id.drawer_panel, page).commitNow()
    }

    override fun finish() {
        drawerController?.onDrawerDismissed()
        super.finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        drawerController?.forwardActivityResult(this, requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // The drawer's React page runs in the app's React instance, which sees this screen in front.
        ReactManager.getInstance().reactComponent.reactInstanceManager.onHostResume(this, this)
    }

    override fun onPause() {
        super.onPause()
        ReactManager.getInstance().reactComponent.reactInstanceManager.onHostPause(this)
    }

    override fun onDestroy() {
        ReactManager.getInstance().reactComponent.reactInstanceManager.onHostDestroy(this)
        super.onDestroy()
    }

    /** The tag of the drawer's React page, whose root view is its page's view; 0 without one. */
    override fun getReactTag(): Int = (drawerController?.view as? ReactTabView)?.getReactTag() ?: 0

    override fun getContext(): Activity = this

    override fun invokeDefaultOnBackPressed() {
        finish()
    }

    override fun dispatchEvent(flag: Boolean, name: String, payload: ResultPayload) {
    }

    override fun createPayload(name: String, flag: Boolean): ResultPayload? = null

    override fun getBridgeHandler(): BridgeHandler? = null
}
