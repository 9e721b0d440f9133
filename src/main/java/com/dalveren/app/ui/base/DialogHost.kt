package com.dalveren.app.ui.base

import com.dalveren.materialdialogs.MaterialDialog

/** A screen that shows one dialog at a time and keeps it. */
interface DialogHost {
    fun setCurrentDialog(dialog: MaterialDialog?)
}
