/*
 * Sends a click to the owner's callback with the clicked view when one is set; otherwise asks an
 * Activity context to handle back.
 */
package com.dalveren.chat.sdk.ui.common

import android.app.Activity
import android.view.View

internal class DismissClickListener(private val owner: ActionCallbackView) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.callback?.let {
            it(v)
        } ?: run {
            val context = owner.context
            if (context is Activity) {
                context.onBackPressed()
            }
        }
    }
}
