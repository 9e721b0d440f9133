/*
 * Shows the chat settings screen: createView supplies a ChatSettingView as the content,
 * injectComponent builds the ChatSettingComponent that getComponent hands out, and setupActionBar
 * sets the title, back button and one item keyed "ACTION_BAR_GO_TO_CHAT". A successful result for
 * request code 1 writes the returned "AUTO_REPLY" text into that view's auto-reply field.
 */
package com.dalveren.android.pluginchat.ui.setting.chatsetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.dagger.ChatSettingComponentFactory
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.helper.tracking.ChatSettingHelper
import com.dalveren.android.pluginchat.ui.base.BaseActivity
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.android.pluginchat.ui.common.ActionBar.Action.ActionBarItem
import com.dalveren.tw.R

class ChatSettingActivity : BaseActivity(), HasComponent {

    override val chatSettingHelper: ChatSettingHelper = ChatSettingHelper("chat_setting", null)

    /**
     * Set only in injectComponent; reading it through getComponent before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var daggerComponent: ChatSettingComponent

    override fun createView(savedInstanceState: Bundle?): View {
        return ChatSettingView(this)
    }

    override fun injectComponent(userComponent: UserComponent) {
        daggerComponent = ChatSettingComponentFactory.create(this)
    }

    override fun setupActionBar(actionBar: ActionBar) {
        actionBar.title = ResourceUtils.getString(R.string.sp_label_chat_settings)
        actionBar.setBackEnabled(true)
        actionBar.addActionBarItem(
            ActionBarItem(
                "ACTION_BAR_GO_TO_CHAT",
                R.drawable.cpl_ic_chat_andriod
            )
        )
    }

    override fun getComponent(): Any {
        return daggerComponent
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results return here, so the auto-reply field keeps its current text.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Result of the auto-reply editor
            1 -> {
                // A null Intent skips the update entirely.
                data?.let {
                    // The cast holds only while contentView is the ChatSettingView built in
                    // createView; any other type throws ClassCastException.
                    val chatSettingView = contentView as ChatSettingView
                    // A missing extra gives null here, which is passed to setText as is.
                    val message = it.getStringExtra("AUTO_REPLY")
                    chatSettingView.shopAutoReplyContent.setText(message)
                }
            }
        }
    }
}
