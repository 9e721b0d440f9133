package com.dalveren.app.appuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.dalveren.addon.shake.impl.ShakeAddonImpl;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.PreferenceStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.network.api.NetworkApiProvider;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaggerAppUserComponentTest {

  private final ShopeeApplication app = ShopeeApplication.get();
  private final AppUserComponent component = app.appUserComponent;

  @Test
  public void homeScreenTakesItsStoresFromTheAppsOneComponent() {
    assertSame(component, app.userComponent);
    assertSame(component, app.appComponent);
    assertSame(component, app.component);

    HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();

    assertSame(component.featureToggleManager(), home.getConfigStore());
    assertSame(component.navigationHelper(), home.getNavigator());
  }

  @Test
  public void eachTypeIsMadeOnceWhicheverAccessorAsksForIt() {
    assertSame(component.featureToggles(), component.featureToggleManager());
    assertSame(component.ringtoneStore(), component.soundStore());
    assertSame(component.soundStore(), component.getRingtoneStore());
    assertSame(component.deviceStore(), component.getDeviceStore());
    assertSame(component.getMeCounter(), component.getMeCounter());
    // AppComponent declares the chat plug-in's store; AppUserComponent narrows it to the app's.
    AppComponent appComponent = component;
    assertSame(component.getChatSettingStore(), appComponent.getChatSettingStore());
  }

  @Test
  public void theAppsOwnObjectsAreHandedOutRatherThanNewOnes() {
    assertSame(app, component.getApplication());
    assertSame(EventBus.INSTANCE, component.eventBus());
    assertSame(NetworkApiProvider.get().getOkHttpClient(), component.getOkHttpClient());
    assertSame(PreferenceStore.INSTANCE, component.getPreferenceStore());
    assertTrue(component.getShakeAddon() instanceof ShakeAddonImpl);
    // The module's provider makes a new heading plug-in each time it is asked.
    assertNotSame(component.getMarkdownHeadingPlugin(), component.getMarkdownHeadingPlugin());
  }

  @Test
  public void theUserAndTheLocaleAreReadAsTheyAreNow() {
    assertEquals("zh-Hant", component.getLocaleStore().getUserName());
    app.getSharedPreferences("settings_store", Context.MODE_PRIVATE).edit().putString("language", "en").commit();
    assertEquals("en", component.getLocaleStore().getUserName());

    new SettingsStore(app).setUser(new UserInfo(42, "buyer"));
    assertEquals(42L, component.userInfo().getUserId().longValue());
    new SettingsStore(app).setUser(new UserInfo(7, "seller"));
    assertEquals(7L, component.getUserInfo().getUserId().longValue());
  }

  @Test
  public void anInterfaceWithoutABindingIsRefused() {
    try {
      component.getChatApi();
      fail();
    } catch (IllegalStateException e) {
      assertTrue(e.getMessage().endsWith("ChatApi"));
    }
  }
}
