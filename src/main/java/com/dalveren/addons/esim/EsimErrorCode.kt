package com.dalveren.addons.esim

/** Why an eSIM check or install failed, by the code JavaScript gets. */
enum class EsimErrorCode(val code: Int) {
    UNKNOWN(1),
    NOT_SUPPORTED(2),
    INVALID_ACTIVATION_CODE(3)
}
