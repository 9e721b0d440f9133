package com.ixbevo.addons.common.sdkinfo.proto

/** What getSDKInfo hands to JavaScript: the intercepted hosts and the SDK's version. */
data class SdkInfoResult(val interceptDomainList: List<String>, val version: String)
