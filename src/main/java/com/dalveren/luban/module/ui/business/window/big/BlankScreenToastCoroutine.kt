/*
 * Shows a short toast saying whether blank screen is open or closed, based on the big window
 * model's flag at the moment of the call.
 */
package com.dalveren.luban.module.ui.business.window.big

import android.widget.Toast
import com.dalveren.luban.common.utils.context.AppContext

internal class BlankScreenToastCoroutine(private val view: BigWindowView) {

    operator fun invoke() {
        Toast.makeText(
            AppContext.context,
            "${if (view.model.blankScreen) "open" else "close"} blank screen",
            Toast.LENGTH_SHORT
        ).show()
    }
}
