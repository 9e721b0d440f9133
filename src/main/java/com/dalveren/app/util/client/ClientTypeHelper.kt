package com.dalveren.app.util.client

/** Which kind of account uses the app: a business (ToB) account may not open consumer pages. */
object ClientTypeHelper {
    @JvmField
    var toBAccount = false

    @JvmStatic
    fun isToBAccount(): Boolean = toBAccount
}
