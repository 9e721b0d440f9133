package com.dalveren.live.livestreaming.feature.askhost.dialog

import androidx.fragment.app.DialogFragment

/** The dialog in which a viewer asks the streamer about a product; the room's screens hold it. */
open class AskHostDialog : DialogFragment()
