package com.dalveren.scanner;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scanner's mask: it dims the screen around the viewfinder. */
@RunWith(RobolectricTestRunner.class)
public class ViewfinderMaskViewTest {

  @Test
  public void theMaskDrawsFourBandsAroundTheViewfinder() {
    ViewfinderMaskView mask = new ViewfinderMaskView(RuntimeEnvironment.getApplication());
    mask.layout(0, 0, 100, 100);
    mask.setMaskPosition(20f, 20f, 80f, 80f);
    int[] bands = new int[1];
    mask.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        bands[0]++;
      }
    });
    assertEquals(4, bands[0]);
  }
}
