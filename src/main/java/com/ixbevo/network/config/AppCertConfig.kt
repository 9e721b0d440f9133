/*
 * Gson-mapped app certificate settings in which every field may be null; note that the downloadUrl
 * property reads the JSON key download_url_key.
 */
package com.ixbevo.network.config

import com.google.gson.annotations.SerializedName

data class AppCertConfig(
    @SerializedName("extract_password")
    var extractPassword: String?,
    @SerializedName("download_url_key")
    var downloadUrl: String?,
    @SerializedName("hash")
    var hash: String?,
    @SerializedName("client_verify_hosts")
    var clientVerifyHosts: List<String>?
)
