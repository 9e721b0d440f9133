package com.dalveren.app.ui.auth2.signup.existeduser.v2relink

/** A screen that asks the user whether to relink the phone number to the existing account. */
interface RelinkDialogHost {
    fun showRelinkDialog()
}
