package com.dalveren.app.ui.inspect

import android.view.View
import com.dalveren.tw.R

/** Looks the entered key up among the app's strings and shows its text in the user's language. */
class SearchClickListener(private val view: TranslationInspectActivity.InspectView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val key = view.keyInput.text.toString().trim()
        val resources = view.activity.resources
        val id = if (key.isEmpty()) 0 else resources.getIdentifier(key, "string", view.activity.packageName)
        view.resultText.text = if (id == 0) view.activity.getString(R.string.sp_translation_key_not_found, key) else resources.getString(id)
    }
}
