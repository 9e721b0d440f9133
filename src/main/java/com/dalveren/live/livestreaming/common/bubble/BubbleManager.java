package com.dalveren.live.livestreaming.common.bubble;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

/**
 * Hands the live room's guide bubbles to the screen that shows them (its listener), in turn; those
 * that come while no screen listens wait for the next one shown.
 */
public final class BubbleManager {

    private static final BubbleManager INSTANCE = new BubbleManager();

    /** The screen that shows the bubbles, held weakly so that a closed screen goes. */
    public WeakReference<Listener> hostRef;
    public final ArrayDeque<BubbleInfo> bubbles = new ArrayDeque<>();

    public static BubbleManager getInstance() {
        return INSTANCE;
    }

    public void show(BubbleInfo bubble) {
        bubbles.add(bubble);
        Listener listener = hostRef == null ? null : hostRef.get();
        while (listener != null && !bubbles.isEmpty()) {
            listener.showBubble(bubbles.poll());
        }
    }

    /** An event of the room: when it goes clean (4) no bubble is to show, so those waiting go. */
    public void handle(BubbleEvent event) {
        if (event.type == 4) {
            dismiss();
        }
    }

    /** The bubbles waiting go. */
    public void dismiss() {
        bubbles.clear();
    }

    /** The screen that shows a bubble. */
    public interface Listener {
        void showBubble(BubbleInfo bubble);
    }
}
