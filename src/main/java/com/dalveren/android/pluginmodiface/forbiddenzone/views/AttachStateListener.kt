package com.dalveren.android.pluginmodiface.forbiddenzone.views

import android.view.View
import com.dalveren.android.pluginmodiface.forbiddenzone.AnchorProvider

/** Binds the view to its forbidden zone once it is attached to a window. */
class AttachStateListener(private val view: View, private val anchorProvider: AnchorProvider) :
    View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        ForbiddenZoneManager.bind(view, anchorProvider)
        view.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
