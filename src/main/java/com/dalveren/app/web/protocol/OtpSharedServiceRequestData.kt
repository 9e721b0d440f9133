/*
 * Immutable request value with four integer fields and two strings, phoneNumber and
 * destinationAppRL, that may be null.
 */
package com.dalveren.app.web.protocol

data class OtpSharedServiceRequestData(
    val appID: Int,
    val pageId: Int,
    val operation: Int,
    val scenario: Int,
    val phoneNumber: String?,
    val destinationAppRL: String?
)
