package com.dalveren.live.livestreaming.common.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The host room's guide bubbles: held back while the room's own popup is up. */
@RunWith(RobolectricTestRunner.class)
public class GuideBubblesTest {

    @Test
    public void bubblesWaitWhileTheRoomHoldsThemBackThenComeInTurn() {
        BubbleManager manager = BubbleManager.getInstance();
        manager.bubbles.clear();
        List<Integer> shown = new ArrayList<>();
        BubbleManager.Listener room = bubble -> shown.add(bubble.type);
        manager.hostRef = new WeakReference<>(room);

        manager.suppressed = true;
        manager.show(new BubbleInfo(15, "moderator"));
        manager.show(new BubbleInfo(16, "mirror"));
        assertTrue(shown.isEmpty());

        manager.resumeBubbles();
        assertEquals(List.of(15, 16), shown);
        assertFalse(manager.suppressed);
        assertEquals(16, manager.currentBubble.type);
    }
}
