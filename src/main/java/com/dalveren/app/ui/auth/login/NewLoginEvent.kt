package com.dalveren.app.ui.auth.login

/** A login that just succeeded: its type (6 is a login that keeps the page), and whether to stay. */
class NewLoginEvent(@JvmField val type: Int, @JvmField val skipNavigation: Boolean)
