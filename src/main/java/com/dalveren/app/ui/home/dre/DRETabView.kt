package com.dalveren.app.ui.home.dre

import android.content.Context
import android.widget.FrameLayout

/** A home tab that the DRE renders. */
class DRETabView(context: Context) : FrameLayout(context)
