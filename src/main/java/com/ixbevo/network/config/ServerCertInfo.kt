/*
 * Gson-mapped pairing of host names with pin strings; either list may be null.
 */
package com.ixbevo.network.config

import com.google.gson.annotations.SerializedName

data class ServerCertInfo(
    @SerializedName("hosts")
    var hosts: List<String>?,
    @SerializedName("pins")
    var pins: List<String>?
)
