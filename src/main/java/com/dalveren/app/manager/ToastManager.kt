package com.dalveren.app.manager

import android.widget.Toast
import androidx.annotation.StringRes
import com.dalveren.app.application.ShopeeApplication

/** Shows the app's toasts. */
class ToastManager private constructor() {

    fun show(@StringRes message: Int) {
        Toast.makeText(ShopeeApplication.get(), message, Toast.LENGTH_SHORT).show()
    }

    fun showSuccess(@StringRes message: Int) {
        show(message)
    }

    fun showError(title: String?, message: String?) {
        val text = listOfNotNull(title, message).joinToString("\n")
        Toast.makeText(ShopeeApplication.get(), text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmField
        val instance = ToastManager()
    }
}
