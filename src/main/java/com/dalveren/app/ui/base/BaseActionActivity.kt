package com.dalveren.app.ui.base

import android.app.Activity
import android.view.View
import com.dalveren.app.ui.actionbar.ActionBarView

/**
 * A screen with an action bar above its content. setContentLayout puts the content under the bar,
 * which the screen may hide (shouldShowActionBar) or configure (configureActionBar).
 */
abstract class BaseActionActivity : BaseActivity() {

    /** The default UI over a screen's content. */
    class DefaultUiHelper(override val activity: Activity) : ActivityUiHelper

    lateinit var actionBarLayout: ActionBarContainer

    open fun shouldShowActionBar(): Boolean = true

    open fun configureActionBar(builder: ActionBarView.ActionBarBuilder) {
        builder.title = title?.toString() ?: ""
    }

    open fun createUiHelper(): ActivityUiHelper = DefaultUiHelper(this)

    fun setContentLayout(content: View) {
        val layout = object : ActionBarLinearLayout(this) {
            override fun configureActionBar(builder: ActionBarView.ActionBarBuilder) {
                this@BaseActionActivity.configureActionBar(builder)
            }
        }
        actionBarLayout = layout
        if (!shouldShowActionBar()) {
            layout.hideActionBarView()
        }
        layout.setContentView(content)
        setContentView(layout)
    }

    fun refreshActionBar() {
        actionBarLayout.getActionBar().update()
    }

    override fun onResume() {
        super.onResume()
        if (::actionBarLayout.isInitialized) {
            actionBarLayout.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::actionBarLayout.isInitialized) {
            actionBarLayout.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::actionBarLayout.isInitialized) {
            actionBarLayout.onDestroy()
        }
    }
}
