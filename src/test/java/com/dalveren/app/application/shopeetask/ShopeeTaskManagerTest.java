package com.dalveren.app.application.shopeetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.network.http.data.ShopeeNetworkDataStoreImpl;
import com.dalveren.app.util.StorageConfig;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.facebook.soloader.SoLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopeeTaskManagerTest {

  @Test
  public void initAppRunsTheStartupTasksAndMakesTheAppReady() {
    ShopeeApplication app = ShopeeApplication.get();
    // as on a device, the app has a folder for its native libraries
    File nativeLibraries = new File(app.getApplicationInfo().dataDir, "lib");
    nativeLibraries.mkdirs();
    app.getApplicationInfo().nativeLibraryDir = nativeLibraries.getPath();
    app.initApp();

    assertTrue(app.isReady());
    assertTrue(AppContextHolder.get().getApplication() == app);
    assertTrue(SoLoader.isInitialized());
    assertTrue(ServiceRouter.get(TaskScheduleService.class) != null);
  }

  @Test
  public void theStartInstallsTheDataStoresThatTheNetworkSwitchesAreKeptIn() {
    ShopeeApplication app = ShopeeApplication.get();
    app.initApp();
    new ShopeeNetworkDataStoreImpl(app.dataStoreContext).disableShopeeNetworkHttp();

    assertFalse(new ShopeeNetworkDataStoreImpl(app.dataStoreContext).shouldUseShopeeNetworkHttp());
    assertEquals(2, StorageConfig.mode);
  }
}
