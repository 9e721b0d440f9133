package com.dalveren.liveimsdk.custom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.liveimsdk.custom.presenter.ImPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The IM service holds a running presenter from its creation to its end. */
@RunWith(RobolectricTestRunner.class)
public class CustomIMSingleServiceTest {

  @Test
  public void presenterRunsWhileTheServiceLives() {
    ServiceController<CustomIMSingleService> controller =
        Robolectric.buildService(CustomIMSingleService.class).create();
    CustomIMSingleService service = controller.get();
    ImPresenter presenter = service.presenter;
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(presenter.isRunning());
    // Each bind hands out a new binder.
    assertNotSame(service.onBind(new Intent()), service.onBind(new Intent()));

    controller.destroy();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(presenter.isRunning());
    assertNull(service.presenter);
    // After its end the service has no presenter to bind to.
    assertThrows(NullPointerException.class, () -> service.onBind(new Intent()));
  }
}
