/*
 * Pharmacist details for a telepharmacy chat; every field defaults to an empty string.
 */
package com.dalveren.plugins.chatinterface.bizchat.response

data class PharmacistInfo(
    @JvmField val avatarUrl: String = "",
    @JvmField val userName: String = "",
    @JvmField val telNo: String = "",
    @JvmField val mmcNo: String = ""
)
