package com.dalveren.sz.mediasdk.music;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;

/** The music list's bounce past its ends: the list only bounces, so nothing follows its offset. */
final class MusicOverScrollUpdateListener implements IOverScrollUpdateListener {
    @Override
    public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
    }
}
