package com.dalveren.android.pluginchat.ui.base

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.helper.tracking.ChatSettingHelper
import com.dalveren.android.pluginchat.ui.common.ActionBar

/**
 * A chat plug-in screen: injected from the plug-in's user component, then shown as its action bar
 * over the content view that it creates.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val chatSettingHelper: ChatSettingHelper

    private lateinit var content: View

    /** The content view that createView made. */
    val contentView: View
        get() = content

    abstract fun createView(savedInstanceState: Bundle?): View

    abstract fun injectComponent(userComponent: UserComponent)

    abstract fun setupActionBar(actionBar: ActionBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectComponent(UserComponent)
        val actionBar = ActionBar(this)
        setupActionBar(actionBar)
        content = createView(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(actionBar)
            addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }
}
