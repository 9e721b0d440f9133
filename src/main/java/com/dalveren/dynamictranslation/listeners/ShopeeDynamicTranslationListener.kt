package com.dalveren.dynamictranslation.listeners

/** Hears how the load of one translation resource ended. */
interface ShopeeDynamicTranslationListener {

    fun onResult(result: TranslationResult)

    /** The resource that was loaded, and the error that stopped it, if one did. */
    data class TranslationResult(val resourceId: String, val error: Throwable? = null) {
        fun inspectForResult(): String =
            if (error == null) "$resourceId: loaded" else "$resourceId: failed ($error)"
    }
}
