package com.dalveren.app.network.internalconnection

/**
 * Holds the app's internal connection, made when it is first asked for; the start only reads the
 * holder as it sets up the data stores, and nothing asks for the connection itself.
 */
object InternalConnectionHolder {
    @JvmField
    val connection: Lazy<Any> = lazy { Any() }
}
