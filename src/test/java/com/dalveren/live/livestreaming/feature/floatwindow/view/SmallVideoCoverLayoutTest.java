package com.dalveren.live.livestreaming.feature.floatwindow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The floating window's cover: it binds its views (the co-stream caller's icon among them), shows
 * the prepare background when there is no cover, and shows or hides the ended cover with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoCoverLayoutTest {

    @Test
    public void bindsItsViewsAndShowsTheEndedCoverWithItsText() {
        SmallVideoCoverLayout cover = new SmallVideoCoverLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        assertNotNull(cover.binding.audioCallIcon.binding.imgSmallCall);

        cover.setBackGroundUrl("");
        assertNotNull(cover.binding.backgroundCover.getDrawable());

        cover.setFloatWindowEndedVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, cover.binding.endedCover.getVisibility());
        assertEquals(View.VISIBLE, cover.binding.endedText.getVisibility());
        cover.setFloatWindowEndedVisibility(View.GONE);
        assertEquals(View.GONE, cover.binding.endedText.getVisibility());
    }
}
