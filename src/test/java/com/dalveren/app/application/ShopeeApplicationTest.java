package com.dalveren.app.application;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
}
