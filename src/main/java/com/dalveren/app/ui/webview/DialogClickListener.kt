package com.dalveren.app.ui.webview

/** The page's leave popup: OK leaves the screen, as FinishOnClickListener does; cancel stays. */
typealias DialogClickListener = FinishOnClickListener
