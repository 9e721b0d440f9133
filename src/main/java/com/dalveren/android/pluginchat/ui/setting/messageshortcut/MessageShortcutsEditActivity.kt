/*
 * Edits one message shortcut. onCreate reads the "position" and "msg" extras before calling super,
 * so both fields are set if the base class builds the action bar and content view during
 * super.onCreate. A position above -1 adds a more menu whose delete item removes that entry from
 * the component's messageShortcutStore and finishes with RESULT_OK. On back press the edit text is
 * compared with the delegate's original message: if they differ a discard dialog is shown,
 * otherwise the activity finishes with RESULT_CANCELED.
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
import com.dalveren.android.pluginchat.ui.common.ActionBarConfig.Action.MoreMenuItem
import com.dalveren.android.pluginchat.ui.common.OptionMenu.ActionItem
import com.dalveren.android.pluginchat.ui.dialog.DialogHelper
import com.dalveren.tw.R

class MessageShortcutsEditActivity : PluginBaseActivity(), HasComponent {

    override fun configureActionBar(actionBar: ActionBarConfig) {
        actionBar.setTitle(ResourceUtils.getString(R.string.sp_message_shortcuts))
        actionBar.setBackEnabled(true)
        // position stays -1 when the intent has no "position" extra, so such an intent gets no
        // more menu.
        if (position > -1) {
            val actionItems = listOf(
                ActionItem("", ResourceUtils.getString(R.string.sp_label_delete), R.drawable.sp_ic_quick_enter_remove) {
                    // The index is handed to the store as it is; if component is still null the
                    // removal is skipped, but the result is still RESULT_OK and the activity still
                    // finishes.
                    component?.messageShortcutStore?.remove(position)
                    setResult(RESULT_OK)
                    finish()
                },
                ActionItem("", ResourceUtils.getString(R.string.sp_label_back_to_home), R.drawable.sp_ic_quick_enter_later)
            )
            actionBar.addAction(MoreMenuItem("more", R.drawable.sp_ic_shop_more, actionItems))
        }
    }

    override fun onBackPressed() {
        // The cast relies on the content view being the MessageShortcutsEditDelegate returned by
        // createContentView.
        val editDelegate = this.getContentView() as MessageShortcutsEditDelegate
        val inputText = editDelegate.editText.text.toString()
        // Ask before throwing away an edited message
        if (editDelegate.originalMessage != inputText) {
            DialogHelper.showConfirmDialog(
                editDelegate.context,
                ResourceUtils.getString(R.string.sp_edit_profile_discard),
                ResourceUtils.getString(R.string.sp_label_no_capital),
                ResourceUtils.getString(R.string.sp_label_discard),
                DiscardDialogListener(editDelegate)
            )
        } else {
            editDelegate.activity.setResult(RESULT_CANCELED)
            editDelegate.activity.finish()
        }
    }

    @JvmField
    var position = -1

    @JvmField
    var message: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.hasExtra("position")) {
            this.position = intent.getIntExtra("position", -1)
        }
        if (intent.hasExtra("msg")) {
            // getStringExtra can return null, which is why message is nullable even though it
            // starts as an empty string.
            message = intent.getStringExtra("msg")
        }
        super.onCreate(savedInstanceState)
    }

    @JvmField
    var component: ChatSettingComponent? = null

    override fun injectComponent(chatCommonComponent: UserComponent) {
        this.component = ComponentFactory.create(this)
    }

    override fun createContentView(savedInstanceState: Bundle?): View {
        return MessageShortcutsEditDelegate(this, position, message)
    }

    override fun getComponent(): Any? {
        return component
    }

    companion object {
        /**
         * This is the same value, 0, as Android's Activity.RESULT_CANCELED.
         */
        const val RESULT_CANCELED = 0
    }
}
