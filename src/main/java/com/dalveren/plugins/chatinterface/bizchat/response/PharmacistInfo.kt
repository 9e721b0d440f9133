/*
 * Pharmacist details for a telepharmacy chat; every field defaults to an empty string.
 */
package com.dalveren.plugins.chatinterface.bizchat.response

data class PharmacistInfo(
    val avatarUrl: String = "",
    val userName: String = "",
    val telNo: String = "",
    val mmcNo: String = ""
)
