/*
 * Shows the React Native development status that the PFB screen manages: the localhost flags and
 * the bundle server of the login store. reload reads them again.
 */
package com.dalveren.app.container.rn.pfb

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.data.store.LoginStore

class PFBStatusView(context: Context) : LinearLayout(context) {
    val loginStore = LoginStore(context.getSharedPreferences("loginStore", Context.MODE_PRIVATE))
    private val status = TextView(context)

    init {
        orientation = VERTICAL
        addView(status)
        reload()
    }

    fun reload() {
        status.text = "RN localhost: ${loginStore.isRnLocalhost}\n" +
            "RN localhost 0.73: ${loginStore.isRnLocalhost73}\n" +
            "RN server: ${loginStore.rnServerConnection}"
    }
}
