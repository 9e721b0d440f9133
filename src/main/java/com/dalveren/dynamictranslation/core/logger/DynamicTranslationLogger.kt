package com.dalveren.dynamictranslation.core.logger

/** The dynamic translation SDK's log: each line goes to the delegate that the app installed. */
object DynamicTranslationLogger {

    @JvmStatic
    var delegate: ((String) -> Unit)? = null

    @JvmStatic
    fun log(content: String) {
        delegate?.invoke(content)
    }
}
