/*
 * Shows a short toast telling whether the fps test log was opened or closed, using the flag given
 * at construction.
 */
package com.dalveren.luban.module.ui.business.window.big

import android.widget.Toast
import com.dalveren.luban.common.utils.context.AppContext

internal class FpsToastCoroutine(private val enabled: Boolean) {

    operator fun invoke() {
        Toast.makeText(
            AppContext.context,
            "${if (enabled) "open" else "close"} fps test log",
            Toast.LENGTH_SHORT
        ).show()
    }
}
