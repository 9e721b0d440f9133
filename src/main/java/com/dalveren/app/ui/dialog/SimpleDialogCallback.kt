package com.dalveren.app.ui.dialog

import com.dalveren.materialdialogs.MaterialDialog

/** A dialog callback that does nothing beyond closing the dialog. */
class SimpleDialogCallback : MaterialDialog.ButtonCallback()
