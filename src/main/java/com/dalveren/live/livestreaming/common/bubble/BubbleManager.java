package com.dalveren.live.livestreaming.common.bubble;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

/**
 * Hands the live room's guide bubbles to the screen that shows them (its listener), in turn; those
 * that come while no screen listens, or while the screen holds its bubbles back (a popup of its
 * own is up), wait until it shows them again.
 */
public final class BubbleManager {

    private static final BubbleManager INSTANCE = new BubbleManager();

    /** The screen that shows the bubbles, held weakly so that a closed screen goes. */
    public WeakReference<Listener> hostRef;
    public final ArrayDeque<BubbleInfo> bubbles = new ArrayDeque<>();
    /** Runs the bubbles' delayed work on the main thread; a closing screen clears it. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Whether the screen holds its bubbles back; written under the class lock. */
    public boolean suppressed;
    /** The bubble that the screen was last handed, and whether it is up. */
    public BubbleInfo currentBubble;
    public boolean showing;

    public static BubbleManager getInstance() {
        return INSTANCE;
    }

    public void show(BubbleInfo bubble) {
        bubbles.add(bubble);
        deliver();
    }

    /** Lets the screen show its bubbles again, the waiting ones first. */
    public void resumeBubbles() {
        synchronized (BubbleManager.class) {
            suppressed = false;
        }
        deliver();
    }

    private void deliver() {
        Listener listener = hostRef == null ? null : hostRef.get();
        while (listener != null && !suppressed && !bubbles.isEmpty()) {
            currentBubble = bubbles.poll();
            showing = true;
            listener.showBubble(currentBubble);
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
