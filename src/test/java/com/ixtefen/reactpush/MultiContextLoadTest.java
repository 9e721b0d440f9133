package com.ixtefen.reactpush;

import static com.ixtefen.reactpush.BundleCheckRulesTest.md5;
import static com.ixtefen.reactpush.BundleCheckRulesTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.ReactManager;
import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.base.download.PluginDownloader;
import com.ixtefen.reactpush.base.load.BaseBundleLoader;
import com.ixtefen.reactpush.core.SyncListener;
import com.ixtefen.reactpush.core.SyncPipeline;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.legacy.load.BundleVerifier;
import com.ixtefen.reactpush.load2.ReactBundleLoader;
import com.ixtefen.reactpush.load2.ReactBundleLoader2;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.v4.unpack.ImageUnpacker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Pages' loads through the multi-context loader: a page whose bundle runs in a React context of its
 * own loads through that context's bundle loader, any other page through the base bundle's.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiContextLoadTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File bundles;
  private ManifestStore store;
  private ReactInstanceManager baseReact;
  private com.facebook.shopee.react.ReactInstanceManager shopReact;
  private BaseBundleLoader baseLoader;
  private ReactBundleLoader shopLoader;
  private ReactBundleLoader2 manager;
  private final ThreadPoolExecutor executor =
      new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
  private final PageLoadTest.Recorder callback = new PageLoadTest.Recorder();
  private final List<String> events = callback.events;

  @Before
  public void setUp() throws IOException {
    bundles = folder.newFolder("bundles");
    Context context = RuntimeEnvironment.getApplication();
    store = new ManifestStore(context.getSharedPreferences("react_push", Context.MODE_PRIVATE), false);
    ReactApplicationManager.getInstance().reset();
    baseReact = ReactManager.getInstance().appComponent.getReactInstanceManager();
    baseLoader = new BaseBundleLoader(bundles.getPath() + "/", false, false, false, false);
    baseLoader.reactInstanceManager = baseReact;
    // the shop bundle runs in a context of its own, on the app's own React runtime
    shopReact = com.facebook.shopee.react.ReactInstanceManager.builder().setApplication(RuntimeEnvironment.getApplication()).build();
    shopLoader = new ReactBundleLoader(bundles.getPath() + "/", "shop", false, false);
    shopLoader.setReactInstanceManager(shopReact);
    ReactPush.bundleNamer = new ReactPush.BundleNamer(Arrays.asList("base", "shop"));
    SyncPipeline noSync = new SyncPipeline() {
      @Override
      public void sync(SyncListener listener) {
      }

      @Override
      public void forceSync(SyncListener listener) {
      }
    };
    PluginDownloader downloader = new PluginDownloader(baseLoader, bundles.getPath(),
        folder.newFolder("downloads").getPath(), store, noSync, context, false);
    ManifestConfig config = new ManifestConfig(bundles.getPath(), 8, 2f, "main", 9);
    manager = new ReactBundleLoader2(store, new BundleVerifier(bundles.getPath() + "/", 7, store, executor, false), baseLoader,
        shopLoader, new ImageUnpacker(context, config, store, 7, bundles.getPath(), 0, 0, 0, 0), downloader, context,
        bundles.getPath(), config, null, null, false, true, false);
    write(bundles, "base.bundle", "base js");
    write(bundles, "cart.bundle", "cart js");
    write(bundles, "shop.bundle", "shop js");
    Manifest manifest = new Manifest();
    for (String name : new String[] {"base", "cart", "shop"}) {
      manifest.plugins.add(new Plugin(name, "base".equals(name) ? 0 : 1, "cart".equals(name), null, null, null,
          md5(name + " js"), null, null));
    }
    store.setCurrentManifest(manifest);
  }

  @After
  public void tearDown() {
    ReactPush.bundleNamer = new ReactPush.BundleNamer(Collections.emptyList());
    executor.shutdown();
  }


  /** Runs the main thread until the load ends, playing React's part in each context that a loader waits for. */
  private void awaitEnd() throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (events.stream().noneMatch(e -> e.equals("success") || e.startsWith("failure"))) {
      assertTrue(events.toString(), System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      if (!baseLoader.isBaseBundleLoaded() && baseReact.hasStartedCreatingInitialContext()) {
        baseLoader.loadScript(baseReact.getCurrentReactContext().getCatalystInstance());
        baseLoader.onReactContextInitialized(baseReact.getCurrentReactContext());
      }
      if (shopLoader.getLoadListener() != null && !shopLoader.isBaseBundleLoaded()) {
        shopLoader.loadScript(shopReact.getCurrentReactContext().getCatalystInstance());
        shopLoader.onReactContextInitialized(shopReact.getCurrentReactContext());
      }
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void eachPageLoadsInTheContextOfItsBundle() throws Exception {
    // the first page checks the bundles on disk and runs in the base bundle's context
    manager.loadPage(callback, false, "@shopee-rn/cart/CART_PAGE");
    awaitEnd();
    events.removeIf(e -> e.startsWith("plugins"));
    assertEquals(Arrays.asList("begin", "manifest 3", "first load", "end", "success"), events);
    List<String> baseScripts = baseReact.getLoadedScripts();
    assertEquals(Arrays.asList(new File(bundles, "base.bundle").getPath(), new File(bundles, "cart.bundle").getPath()),
        baseScripts.subList(baseScripts.size() - 2, baseScripts.size()));
    // the shop page runs its bundle in the shop's context, and none of it in the base one
    events.clear();
    int baseRun = baseScripts.size();
    manager.loadPage(callback, false, "@shopee-rn/shop/SHOP_PAGE");
    awaitEnd();
    events.removeIf(e -> e.startsWith("plugins"));
    assertEquals(Arrays.asList("begin", "end", "success"), events);
    assertEquals(Collections.singletonList(new File(bundles, "shop.bundle").getPath()), shopReact.getLoadedScripts());
    assertEquals(baseRun, baseReact.getLoadedScripts().size());
    // JavaScript of the shop's context asks for its bundle: it is ready there already
    assertTrue(manager.isReady(Collections.singletonList("shop")));
    assertTrue(manager.getBundleLoaderForContext(shopReact.getCurrentReactContext()) == shopLoader);
  }

  @Test
  public void bundlesLoadOnlyOnceTheSessionIsVerified() throws Exception {
    manager.loadAndRender(callback, Collections.singletonList("shop"));
    awaitEnd();
    assertEquals(Collections.singletonList("failure -10 session not verified"), events);
    events.clear();
    manager.loadBundlesWithContext(callback, Collections.singletonList("shop"), shopReact.getCurrentReactContext());
    awaitEnd();
    assertEquals(Collections.singletonList("failure -10 session not verified"), events);
    assertFalse(shopLoader.isBaseBundleLoaded());
  }
}
