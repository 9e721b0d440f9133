/*
 * Gson-mapped wrapper holding a nullable list of ServerCertInfo host and pin entries.
 */
package com.ixbevo.network.config

import com.google.gson.annotations.SerializedName

data class ServerCertConfig(
    @SerializedName("server_cert_info_list")
    var serverCertInfoList: List<ServerCertInfo>?
)
