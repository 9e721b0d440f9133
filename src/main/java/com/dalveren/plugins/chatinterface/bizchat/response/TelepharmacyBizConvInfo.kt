/*
 * Combines pharmacist and consultation details; either part may be null when absent.
 */
package com.dalveren.plugins.chatinterface.bizchat.response

data class TelepharmacyBizConvInfo(
    val pharmacistInfo: PharmacistInfo? = null,
    val convInfo: TelepharmacyConvInfo? = null
)
