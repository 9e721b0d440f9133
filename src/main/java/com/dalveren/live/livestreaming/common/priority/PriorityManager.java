package com.dalveren.live.livestreaming.common.priority;

import java.util.ArrayDeque;

/**
 * Shows the live room's popups one at a time. One asked for while the host's side drawer is out,
 * or while another popup shows, waits; refresh shows the next waiting one once the room is free,
 * and resumeNext does when the popup that showed has closed.
 */
public final class PriorityManager {

    /** Whether the host's side drawer is out (the room's cleanable views hidden), so popups wait. */
    public static boolean isDrawerAppear;

    static final ArrayDeque<PriorityPopup> waiting = new ArrayDeque<>();
    static boolean showing;

    private PriorityManager() {
    }

    /** A popup of the live room. */
    public interface PriorityPopup {
        void show();
    }

    /** Shows the popup now when the room is free; else it waits when asked to, or goes. */
    public static void show(PriorityPopup popup, boolean wait) {
        if (isDrawerAppear || showing) {
            if (wait) {
                waiting.add(popup);
            }
            return;
        }
        showing = true;
        popup.show();
    }

    /**
     * Shows the next popup waiting when the room is free; reason tells what freed the room (1: the
     * drawer went back). Its callers hand no popup of their own.
     */
    public static void refresh(PriorityPopup popup, int reason) {
        if (isDrawerAppear || showing || waiting.isEmpty()) {
            return;
        }
        showing = true;
        waiting.poll().show();
    }

    /** The popups waiting go. */
    public static void clearPending() {
        waiting.clear();
    }

    /** The popup that showed has closed: the next one waiting shows. */
    public static void resumeNext() {
        showing = false;
        refresh(null, 0);
    }
}
