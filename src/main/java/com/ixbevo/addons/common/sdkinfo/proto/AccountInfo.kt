package com.ixbevo.addons.common.sdkinfo.proto

/** The account that the SDK runs for. */
data class AccountInfo(val uid: String?) {

    class AccountInfoBuilder {
        private var uid: String? = null

        fun uid(uid: String) = apply { this.uid = uid }

        fun build() = AccountInfo(uid)
    }
}
