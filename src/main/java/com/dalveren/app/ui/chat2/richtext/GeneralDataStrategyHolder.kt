package com.dalveren.app.ui.chat2.richtext

import android.view.View

/**
 * What the screen that shows a rich text does with the data of a link in it (its href), in place
 * of opening it as a web link.
 */
fun interface GeneralDataStrategyHolder {
    fun onLinkClick(view: View, data: String)
}
