package com.ixtefen.reactpush;

import static com.ixtefen.reactpush.BundleCheckRulesTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.ReactManager;
import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.base.load.BaseBundleLoader;
import com.ixtefen.reactpush.render.load.DependentBundleLoader;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.util.AssetDownloadConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Loading a manifest's base bundle and then the sub-bundles that pages ask for into the app's React instance. */
@RunWith(RobolectricTestRunner.class)
public class BundleLoadTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The app's switch as the tests found it, which is set back after each. */
  private final boolean fixBaseBundleName = AssetDownloadConfig.fixBaseBundleName;

  @After
  public void restoreSwitch() {
    AssetDownloadConfig.fixBaseBundleName = fixBaseBundleName;
  }

  @Test
  public void subBundlesLoadOnceTheBaseBundleHasRun() throws Exception {
    File bundles = folder.newFolder("bundles");
    write(bundles, "base.bundle", "base js");
    write(bundles, "home.bundle", "home js");
    // a React instance of its own, not one whose context an earlier test has asked for
    ReactApplicationManager.getInstance().reset();
    ReactInstanceManager react = ReactManager.getInstance().appComponent.getReactInstanceManager();
    BaseBundleLoader loader = new BaseBundleLoader(bundles.getPath() + "/", false, false, false, false);
    loader.reactInstanceManager = react;
    Manifest manifest = new Manifest();
    manifest.plugins.addAll(Arrays.asList(new Plugin("base", 0, false), new Plugin("home", 1, true),
        new Plugin("cart", 1, false)));
    loader.setManifest(manifest);
    CountDownLatch ready = new CountDownLatch(1);
    loader.setReadyListener(ready::countDown);

    // a page asks for home: React's context is asked for, and home waits for the base bundle
    loader.startContextCreation(Collections.singletonList("home"));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(react.hasStartedCreatingInitialContext());
    assertFalse(loader.canLoad(Collections.singletonList("home")));
    // React runs the base bundle, then tells the loader that its context is ready
    String base = new File(bundles, "base.bundle").getPath();
    assertEquals(base, loader.loadScript(react.getCurrentReactContext().getCatalystInstance()));
    loader.onReactContextInitialized(react.getCurrentReactContext());
    assertTrue(ready.await(10, TimeUnit.SECONDS));
    assertEquals(Arrays.asList(base, new File(bundles, "home.bundle").getPath()),
        react.getLoadedScripts().subList(react.getLoadedScripts().size() - 2, react.getLoadedScripts().size()));
    assertTrue(loader.canLoad(Collections.singletonList("home")));
    // cart has not been asked for, so the loader is not done
    assertFalse(loader.canLoad(Collections.singletonList("cart")));
    assertFalse(loader.isContextReady());
  }

  @Test
  public void theAppsOwnRuntimeLoadsSubBundlesOnceItsBaseBundleHasRun() throws Exception {
    File bundles = folder.newFolder("rn");
    write(bundles, "base.bundle", "base js");
    write(bundles, "home.bundle", "home js");
    com.facebook.shopee.react.ReactInstanceManager react = com.facebook.shopee.react.ReactInstanceManager.builder()
        .setApplication(org.robolectric.RuntimeEnvironment.getApplication()).build();
    com.ixtefen.reactpush.load2.ReactBundleLoader loader =
        new com.ixtefen.reactpush.load2.ReactBundleLoader(bundles.getPath() + "/", "base", false, false);
    loader.setReactInstanceManager(react);
    Manifest manifest = new Manifest();
    manifest.plugins.addAll(Arrays.asList(new Plugin("base", 0, false), new Plugin("home", 1, true),
        new Plugin("cart", 1, false)));
    loader.setManifest(manifest);
    CountDownLatch ready = new CountDownLatch(1);
    loader.setReadyListener(ready::countDown);

    // a page asks for home before React has run the base bundle: home waits
    loader.startContextCreation(Collections.singletonList("home"));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(loader.canLoad(Collections.singletonList("home")));
    // React runs the base bundle, then tells the loader that its context is ready: home loads
    String base = new File(bundles, "base.bundle").getPath();
    assertEquals(base, loader.loadScript(react.getCurrentReactContext().getCatalystInstance()));
    loader.onReactContextInitialized(react.getCurrentReactContext());
    assertTrue(ready.await(10, TimeUnit.SECONDS));
    assertEquals(Arrays.asList(base, new File(bundles, "home.bundle").getPath()), react.getLoadedScripts());
    assertTrue(loader.canLoad(Collections.singletonList("home")));
    assertFalse(loader.canLoad(Collections.singletonList("cart")));
    assertEquals(Collections.singletonList("cart"), loader.missingBundles(Arrays.asList("home", "cart")));
  }

  @Test
  public void bundleNamesForAModule() throws Exception {
    BaseBundleLoader loader = new BaseBundleLoader(folder.getRoot().getPath() + "/", false, false, false, false);
    // before a manifest, the base bundle is "base" when the app's switch says so, else none
    AssetDownloadConfig.fixBaseBundleName = true;
    assertEquals(new File(folder.getRoot(), "base.bundle").getPath(), loader.getBundlePath());
    AssetDownloadConfig.fixBaseBundleName = false;
    assertEquals("", loader.getBundlePath());
    Manifest manifest = new Manifest();
    manifest.plugins.addAll(Arrays.asList(new Plugin("main", 0, false), new Plugin("home", 1, true),
        new Plugin("cart", 2, true)));
    loader.setManifest(manifest);
    assertEquals(new File(folder.getRoot(), "main.bundle").getPath(), loader.getBundlePath());
    // a module of the app's own names its plugin; any other module loads the fallback plugins
    assertEquals(Collections.singletonList("home"), loader.emptyBundleList("@shopee-rn/home/index", false));
    assertEquals(Collections.emptyList(), loader.emptyBundleList("@shopee-rn/shop/index", false));
    assertEquals(Arrays.asList("home", "cart"), loader.emptyBundleList("lottie", false));
    assertEquals(Collections.emptyList(), loader.emptyBundleList("lottie", true));
  }

  @Test
  public void dependentBundlesComeFirst() {
    DependentBundleLoader loader = new DependentBundleLoader(folder.getRoot().getPath() + "/", false, false, false, false);
    Manifest manifest = new Manifest();
    Plugin home = new Plugin("home", 1, false);
    home.setDependent(Collections.singletonList("kit"));
    Plugin cart = new Plugin("cart", 1, true);
    cart.setDependent(Arrays.asList("kit", "pay"));
    manifest.plugins.addAll(Arrays.asList(new Plugin("main", 0, false), home, cart, new Plugin("kit", 1, false)));
    loader.setManifest(manifest);
    assertEquals(Arrays.asList("kit", "home", "pay", "cart"), loader.filterBundles(Arrays.asList("home", "cart")));
    assertEquals(Arrays.asList("kit", "home"), loader.emptyBundleList("@shopee-rn/home/index", false));
  }
}
