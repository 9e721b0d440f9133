package com.dalveren.app.ui.auth2.signup.existeduser.v2relink

/** What relinking a phone number to an existing account goes with: its params and the phone's token. */
object RelinkData {
    class Holder {
        @JvmField
        var value: Any? = null
    }

    @JvmField
    var relinkParams: String? = null

    @JvmField
    val phoneHolder = Holder()
}
