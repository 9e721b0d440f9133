package com.dalveren.live.livestreaming.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dalveren.live.livestreaming.feature.forbidden.LiveStreamingForbiddenZoneActivity;
import com.dalveren.live.livestreaming.feature.product.clip.ClipErrorPageActivity;
import com.dalveren.tw.dfpluginshopee7.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live shop features' screens: the forbidden zone and the clip error page. */
@RunWith(RobolectricTestRunner.class)
public class LiveShopScreensTest {

  @Test
  public void forbiddenZoneShowsTheVersionReadInTheBackgroundAndCloses() {
    LiveStreamingForbiddenZoneActivity screen =
        Robolectric.buildActivity(LiveStreamingForbiddenZoneActivity.class).setup().get();
    TextView version = screen.findViewById(R.id.tv_version_info);
    for (long end = System.currentTimeMillis() + 10_000;
        version.getText().length() == 0 && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("live streaming 1.0\n", version.getText().toString());

    screen.findViewById(R.id.iv_close_btn).performClick();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void clipErrorPageClosesFromItsCloseButton() {
    ClipErrorPageActivity screen = Robolectric.buildActivity(ClipErrorPageActivity.class).setup().get();
    screen.viewBinding.close.performClick();
    assertTrue(screen.isFinishing());
  }
}
