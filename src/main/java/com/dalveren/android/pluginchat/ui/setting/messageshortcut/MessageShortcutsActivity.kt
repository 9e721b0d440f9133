/*
 * Shows the message shortcuts settings screen by overriding the base activity's hooks: the action
 * bar gets a title and back navigation, a ChatSettingComponent is built for this activity, and a
 * MessageShortcutsDelegate becomes the content view. getComponent hands that component out through
 * HasComponent, and returns null until injectComponent has run.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.ui.base.PluginBaseActivity
import com.dalveren.android.pluginchat.ui.common.ActionBarConfig
import com.dalveren.tw.R

class MessageShortcutsActivity : PluginBaseActivity(), HasComponent {

    override fun configureActionBar(actionBar: ActionBarConfig) {
        actionBar.setTitle(ResourceUtils.getString(R.string.sp_message_shortcuts))
        actionBar.setBackEnabled(true)
    }

    @JvmField
    var component: ChatSettingComponent? = null

    override fun injectComponent(chatCommonComponent: UserComponent?) {
        // The UserComponent argument is not used; the component is created from this activity
        // alone.
        this.component = ComponentFactory.create(this)
    }

    override fun createContentView(savedInstanceState: Bundle?): View {
        return MessageShortcutsDelegate(this)
    }

    override fun getComponent(): Any? {
        return component
    }
}
