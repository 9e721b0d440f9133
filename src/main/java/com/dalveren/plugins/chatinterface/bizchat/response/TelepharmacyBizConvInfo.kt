/*
 * Combines pharmacist and consultation details; either part may be null when absent.
 */
package com.dalveren.plugins.chatinterface.bizchat.response

data class TelepharmacyBizConvInfo(
    @JvmField val pharmacistInfo: PharmacistInfo? = null,
    @JvmField val convInfo: TelepharmacyConvInfo? = null
)
