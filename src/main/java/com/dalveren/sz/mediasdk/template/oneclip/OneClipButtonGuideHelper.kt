package com.dalveren.sz.mediasdk.template.oneclip

import android.widget.FrameLayout

/** Shows the one-clip button's guide once, in the page's tool tip container. */
class OneClipButtonGuideHelper {
    var container: FrameLayout? = null
}
