/*
 * Runs the banner's end-now callback when the banner is tapped.
 */
package com.dalveren.chat.sdk.ui.chatroom.view;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TeleconsultBannerClickListener implements View.OnClickListener {

    public final TeleconsultSessionBannerView banner;

    public TeleconsultBannerClickListener(TeleconsultSessionBannerView banner) {
        this.banner = banner;
    }

    @Override
    public final void onClick(View it) {
        // The callback is read at click time and skipped when unset.
        Function0<Unit> onEndNowClick = banner.onEndNowClick;
        if (onEndNowClick != null) {
            onEndNowClick.invoke();
        }
    }
}
