/*
 * Shows a vertical form built in code: a key field, a Search button and a text for the result.
 * onCreateComponent builds the Dagger component from the app user component and injects this
 * activity, and onCreateContent sets an InspectView as the content. Clicking Search hands the
 * InspectView to a SearchClickListener.
 */
package com.dalveren.app.ui.inspect

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.activity.DaggerTranslationInspectComponent
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.base.BaseActivity

class TranslationInspectActivity : BaseActivity() {

    /**
     * keyInput and resultText are public, so the SearchClickListener given this view can read the
     * key and write the result.
     */
    class InspectView(val activity: TranslationInspectActivity) : LinearLayout(activity) {

        val keyInput: EditText = EditText(context).apply {hint = "Enter Transify Key..."}
        val resultText: TextView = TextView(context)

        init {
            val btnSearch = Button(context).apply {
                text = "Search"
                setOnClickListener(SearchClickListener(this@InspectView))
            }

            // Children stack top to bottom in addView order: input, button, result.
            orientation = VERTICAL
            addView(keyInput)
            addView(btnSearch)
            addView(resultText)
        }
    }

    override fun onCreateComponent(appUserComponent: AppUserComponent) {
        val component = DaggerTranslationInspectComponent.builder()
            .appUserComponent(appUserComponent)
            .activityModule(ActivityModule(this, this))
            .build()
        component.inject(this)
    }

    fun shouldShowToolbar(): Boolean = false

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val view = InspectView(this)
        setContentView(view)
    }
}
