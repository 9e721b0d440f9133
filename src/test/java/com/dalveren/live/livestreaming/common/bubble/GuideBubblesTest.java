package com.dalveren.live.livestreaming.common.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleLayout;
import com.dalveren.live.livestreaming.common.view.RoundCommonBubbleView;
import com.dalveren.live.livestreaming.common.view.sharp.SharpDirection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The host room's guide bubbles: held back while the room's own popup is up, and placed by their view. */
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

    @Test
    public void aBubbleWithItsSharpOnTopStandsBelowItsViewInsideTheLayer() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(40, 40);
        at.topMargin = 100;
        at.gravity = android.view.Gravity.END | android.view.Gravity.TOP;
        root.addView(anchor, at);
        RoundCommonBubbleLayout layer = new RoundCommonBubbleLayout(activity, null);
        root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);

        RoundCommonBubbleView bubble = layer.createBubble(activity);
        bubble.getSharpViewProxy().setDirection(SharpDirection.TOP);
        bubble.setText("Add moderators to help manage your stream");
        bubble.setDefaultRightMargin(10);
        boolean[] dismissed = {false};
        bubble.show(root, anchor, () -> dismissed[0] = true);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(140f, bubble.getY(), 0.5f);
        assertTrue(bubble.getX() >= 0);
        assertTrue(bubble.getX() + bubble.getWidth() <= layer.getWidth() - 10);

        bubble.dismiss();
        assertTrue(dismissed[0]);
        assertEquals(View.GONE, bubble.getVisibility());
    }
}
