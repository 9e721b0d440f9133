package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalveren.app.asm.anr.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopeeApplicationTest {

  @Test
  public void theManifestsApplicationStarts() {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof ShopeeApplication);
    assertTrue(ShopeeApplication.isInitialized());
    assertSame(app, ShopeeApplication.get());
  }

  @Test
  public void restartOpensTheEntryScreenAgainOnAClearedTask() {
    ShopeeApplication app = ShopeeApplication.get();
    app.restart(true);

    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
  }
}
