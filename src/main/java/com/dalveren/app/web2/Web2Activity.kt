package com.dalveren.app.web2

import android.app.Activity

/** The second web page screen, of which the app's page tracking reads the URL it shows. */
open class Web2Activity : Activity() {
    @JvmField
    var url: String? = null
}
