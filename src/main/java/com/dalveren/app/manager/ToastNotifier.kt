package com.dalveren.app.manager

import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalveren.app.application.ShopeeApplication

/** Shows a toast with an icon that tells success from failure. */
object ToastNotifier {
    /** The icon of the toast shown last. */
    @JvmField
    var lastIcon = 0

    @JvmStatic
    fun show(@DrawableRes icon: Int, message: String) {
        lastIcon = icon
        Toast.makeText(ShopeeApplication.get(), message, Toast.LENGTH_SHORT).show()
    }

    /** Shows the app's string of that id, with no icon. */
    @JvmStatic
    fun show(@StringRes message: Int) {
        show(0, ShopeeApplication.get().getString(message))
    }
}
