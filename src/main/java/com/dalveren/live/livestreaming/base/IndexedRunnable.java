package com.dalveren.live.livestreaming.base;

import com.dalveren.live.livestreaming.feature.mediaeffect.view.SSZFilterDisplayTextView;

/**
 * A step of a live view that the view posts to run later, chosen by its index: 1 fades the
 * filter name out of an {@link SSZFilterDisplayTextView}.
 */
public final class IndexedRunnable implements Runnable {

    private final Object target;
    private final int index;

    public IndexedRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == 1) {
            ((SSZFilterDisplayTextView) target).hide(false);
        }
    }
}
