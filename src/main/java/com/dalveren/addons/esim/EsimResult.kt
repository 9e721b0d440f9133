package com.dalveren.addons.esim

/** What an eSIM install ended in. */
sealed class EsimResult {
    object Success : EsimResult()

    class Error(val code: Int, val message: String) : EsimResult() {
        constructor(code: EsimErrorCode) : this(code.code, EsimErrorMessages.messageOf(code))
    }
}
