/*
 * A toast that the chat SDK posts to the main thread: its text after a small icon.
 */
package com.dalveren.chat.sdk.ui.helper

import android.widget.TextView
import android.widget.Toast
import com.dalveren.app.application.ShopeeApplication

class ToastMessage(private val text: String, private val iconRes: Int) : Runnable {

    override fun run() {
        val context = ShopeeApplication.get()
        val label = TextView(context)
        label.text = text
        label.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        val toast = Toast(context)
        toast.view = label
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
