/*
 * Makes a material-style text field that passes itself to a clipboard tracking component, turns
 * tracking on and applies the XML attributes to it. An optional business identifier can be
 * forwarded to the tracker.
 */
package com.dalveren.chat.sdk.ui.common

import android.content.Context
import android.util.AttributeSet
import com.rengwuxian.materialedittext.MaterialEditText
import com.dalveren.datacollection.clipboard.component.ClipboardComponent

class SearchTrackingEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialEditText(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Built with this view, so the tracker works on this field.
     */
    private val tracker = ClipboardComponent(this)

    init {
        isFocusableInTouchMode = true
        tracker.setTrackingEnabled(true)
        tracker.applyAttributes(attrs)
    }

    /**
     * A null value is passed through as it is.
     */
    fun setBusinessIdentifier(businessIdentifier: String?) {
        tracker.setBusinessIdentifier(businessIdentifier)
    }

}
