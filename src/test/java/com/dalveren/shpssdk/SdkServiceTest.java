package com.dalveren.shpssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.dalveren.shpssdk.risk.display.DisplayRiskMonitor;
import com.dalveren.shpssdk.util.RiskTokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's service, bound by the SDK's risk monitor as the system would bind it. */
@RunWith(RobolectricTestRunner.class)
public class SdkServiceTest {

  @Test
  public void riskMonitorBindsTheServiceAndItAnswersOverTheBinder() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(app, SdkService.class);
    IBinder binder = Robolectric.buildService(SdkService.class, intent).create().get().onBind(intent);
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SdkService.class), binder);
    RiskTokenManager.getInstance().init(app);

    DisplayRiskMonitor.getInstance().configure(true, false, 0, false);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    // Without the native library the service answers with an empty record marked as failed.
    DeviceInfoParcel answer = new InstallService.InstallServiceStub.InstallServiceProxy(binder).getInstallInfo(36);
    assertNotNull(answer);
    assertEquals(-1, answer.processId);
    assertEquals("", answer.appName);
  }
}
