package com.dalveren.app.application.shopeetask

/** Switches of the launch tasks. */
object ShopeeTaskHelper {
    /** Prepares the chat room while home starts. */
    @JvmField
    var chatPrewarmEnabled = false
}
