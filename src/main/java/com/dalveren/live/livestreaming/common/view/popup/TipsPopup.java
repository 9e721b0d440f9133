package com.dalveren.live.livestreaming.common.view.popup;

import android.content.Context;
import android.widget.PopupWindow;

/** A tip shown over a live page's view in a popup window. */
public class TipsPopup extends PopupWindow {

    public TipsPopup(Context context) {
        super(context);
    }
}
