package com.dalveren.app.biz.launch.impl.dynamictranslation

import android.util.Log

/** Writes the dynamic translation SDK's log lines to Android's log. */
class DynamicTranslationLoggerImpl : (String) -> Unit {
    override fun invoke(content: String) {
        Log.i("DynamicTranslation", content)
    }
}
