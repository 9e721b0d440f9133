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
import com.ixtefen.reactpush.core.LoadCallback;
import com.ixtefen.reactpush.core.SyncListener;
import com.ixtefen.reactpush.core.SyncPipeline;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.legacy.load.BundleVerifier;
import com.ixtefen.reactpush.load.ReactBundleLoader;
import com.ixtefen.reactpush.render.load.BundleRenderLoader;
import com.ixtefen.reactpush.server.BundleServer;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.util.DownloadError;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.v4.unpack.ImageUnpacker;
import com.ixtefen.reactpush.v6.load.BundleLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A page's load through the bundle load manager: the last update is put in place, the bundles are
 * checked, a missing plugin is downloaded from the bundle server, then React's context loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLoadTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File bundles;
  private File served;
  private BundleServer server;
  private ManifestStore store;
  private ReactInstanceManager react;
  private ReactBundleLoader reactLoader;
  private BundleRenderLoader manager;
  private final ThreadPoolExecutor executor =
      new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
  private final Recorder callback = new Recorder();
  private final List<String> events = callback.events;
  /** Whether React has made its context (the test does React's part). */
  private boolean contextMade;

  @Before
  public void setUp() throws IOException {
    bundles = folder.newFolder("bundles");
    served = folder.newFolder("server");
    server = BundleServer.start(served);
    Context context = RuntimeEnvironment.getApplication();
    store = new ManifestStore(context.getSharedPreferences("react_push", Context.MODE_PRIVATE), false);
    // a React instance of its own, not one whose context an earlier test has asked for
    ReactApplicationManager.getInstance().reset();
    react = ReactManager.getInstance().appComponent.getReactInstanceManager();
    reactLoader = new BaseBundleLoader(bundles.getPath() + "/", false, false, false, false);
    reactLoader.reactInstanceManager = react;
    SyncPipeline noSync = new SyncPipeline() {
      @Override
      public void sync(SyncListener listener) {
      }

      @Override
      public void forceSync(SyncListener listener) {
      }
    };
    PluginDownloader downloader = new PluginDownloader(reactLoader, bundles.getPath(),
        folder.newFolder("downloads").getPath(), store, noSync, context, false);
    ManifestConfig config = new ManifestConfig(bundles.getPath(), 8, 2f, "main", 9);
    manager = new BundleRenderLoader(store, new BundleVerifier(bundles.getPath(), 7, store, executor, false), reactLoader,
        new ImageUnpacker(context, config, store, 7, bundles.getPath(), 0, 0, 0, 0), downloader, context,
        bundles.getPath(), config, null, null, false, true, false);
  }

  @After
  public void tearDown() {
    server.stop();
    executor.shutdown();
  }

  private static Manifest manifest(Plugin... plugins) {
    Manifest manifest = new Manifest();
    manifest.plugins.addAll(Arrays.asList(plugins));
    return manifest;
  }

  /** Records how a load goes, as the page's screen hears of it. */
  static class Recorder implements LoadCallback {
    final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void onBeginLoading() {
      events.add("begin");
    }

    @Override
    public void onFirstLoad() {
      events.add("first load");
    }

    @Override
    public void onManifestLoaded(Manifest manifest) {
      events.add("manifest " + manifest.plugins.size());
    }

    @Override
    public void onBeginLoadingPlugins(List<String> pluginNames, PluginDownloader.ListenerGroup group, boolean isRequired) {
      events.add("plugins " + pluginNames);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
      events.add("success");
    }

    @Override
    public void onFailure(Exception e) {
      events.add("failure " + ((DownloadError) e).code + " " + e.getMessage());
    }

    @Override
    public void onEndLoading() {
      events.add("end");
    }
  }

  /** Runs the main thread until the load ends, playing React's part once the loader asks for its context. */
  private void awaitEnd() throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (events.stream().noneMatch(e -> e.equals("success") || e.startsWith("failure"))) {
      assertTrue(events.toString(), System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      if (!contextMade && react.hasStartedCreatingInitialContext()) {
        contextMade = true;
        reactLoader.loadScript(react.getCurrentReactContext().getCatalystInstance());
        reactLoader.onReactContextInitialized(react.getCurrentReactContext());
      }
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void aPageLoadTakesTheLastUpdateAndDownloadsAMissingPlugin() throws Exception {
    // in use: home (priority 0) and cart (fallback); a sync left home's new bundle in the download folder
    write(bundles, "home.bundle", "home v1");
    write(bundles, "cart.bundle", "cart js");
    write(bundles, "download/home.bundle", "home v2");
    write(bundles, "download/js.lock", "");
    Plugin cart = new Plugin("cart", 1, true, null, null, null, md5("cart js"), null, null);
    store.setCurrentManifest(manifest(new Plugin("home", 0, false, null, null, null, md5("home v1"), null, null), cart));
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(served, "shop.zip")))) {
      out.putNextEntry(new ZipEntry("shop.bundle"));
      out.write("shop js".getBytes(StandardCharsets.UTF_8));
    }
    store.setUpdatedManifest(manifest(new Plugin("home", 0, false, null, null, null, md5("home v2"), null, null), cart,
        new Plugin("shop", 2, false, null, null, "s1", md5("shop js"), null, null, server.url("/shop.zip"), null)));

    manager.startLoad(callback, false, Collections.singletonList("shop"), null);
    awaitEnd();
    assertTrue(events.toString(), events.containsAll(Arrays.asList("begin", "manifest 3", "plugins [shop]")));
    assertEquals(Arrays.asList("first load", "end", "success"), events.subList(events.size() - 3, events.size()));
    // the update is in place and its manifest is the one in use
    assertEquals("home v2", new String(Files.readAllBytes(new File(bundles, "home.bundle").toPath()), StandardCharsets.UTF_8));
    assertFalse(new File(bundles, "download").exists());
    assertEquals(3, store.getCurrentManifest().plugins.size());
    assertTrue(store.getUpdatedManifest().isEmpty());
    assertTrue(new File(bundles, "shop.bundle").exists());
    // React ran the base bundle, then the plugin that the page asked for
    List<String> scripts = react.getLoadedScripts();
    assertEquals(Arrays.asList(new File(bundles, "home.bundle").getPath(), new File(bundles, "shop.bundle").getPath()),
        scripts.subList(scripts.size() - 2, scripts.size()));

    // a page whose plugin is on disk loads it into the running context, with nothing downloaded
    events.clear();
    int asked = server.requests().size();
    manager.startLoad(callback, false, Collections.singletonList("cart"), null);
    awaitEnd();
    assertEquals(Arrays.asList("end", "success"), events.subList(events.size() - 2, events.size()));
    assertFalse(events.contains("first load"));
    assertEquals(asked, server.requests().size());
    assertEquals(new File(bundles, "cart.bundle").getPath(), scripts.get(scripts.size() - 1));
  }

  @Test
  public void aPageRendersOnceTheBundlesAreChecked() throws Exception {
    write(bundles, "home.bundle", "home v1");
    write(bundles, "cart.bundle", "cart js");
    store.setCurrentManifest(manifest(new Plugin("home", 0, false, null, null, null, md5("home v1"), null, null),
        new Plugin("cart", 1, true, null, null, null, md5("cart js"), null, null)));
    // before a load has checked the bundles on disk, nothing renders
    manager.loadAndRender(callback, Collections.singletonList("cart"));
    awaitEnd();
    assertEquals(Arrays.asList("failure -10 session not verified"), events);
    // the app's first load (off the main thread, as its load tasks run) checks them and starts React; the
    // page's bundle then loads in the background
    events.clear();
    new Thread(() -> manager.startLoad(callback, false, Collections.emptyList(), null)).start();
    awaitEnd();
    // the plugins to download (none) are posted last
    while (!events.contains("plugins []")) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    events.clear();
    manager.loadAndRender(callback, Collections.singletonList("cart"));
    awaitEnd();
    List<String> scripts = react.getLoadedScripts();
    assertEquals(events + " " + scripts, new File(bundles, "cart.bundle").getPath(), scripts.get(scripts.size() - 1));
  }

  @Test
  public void pageLoadFailures() throws Exception {
    write(bundles, "home.bundle", "home v1");
    write(bundles, "cart.bundle", "cart js");
    Plugin cart = new Plugin("cart", 1, true, null, null, null, md5("cart js"), null, null);
    store.setCurrentManifest(manifest(new Plugin("home", 0, false, null, null, null, md5("home v1"), null, null), cart,
        new Plugin("shop", 2, false, null, null, "s1", md5("shop js"), null, null, server.url("/shop.zip"), null)));
    // a plugin that the server doesn't hold
    manager.startLoad(callback, false, Collections.singletonList("shop"), null);
    awaitEnd();
    assertTrue(events.toString(), events.contains("plugins [shop]"));
    assertTrue(events.toString(), events.get(events.size() - 1).startsWith("failure 404"));
    assertFalse(new File(bundles, "shop.bundle").exists());
    // a bundle that doesn't match the manifest, with no update to take and none of the app's own to unpack
    events.clear();
    write(bundles, "home.bundle", "changed");
    BundleVerifier verifier = new BundleVerifier(bundles.getPath(), 7, store, executor, false);
    verifier.setNeedsVerify(true);
    new BundleLoader(store, verifier, reactLoader, manager.unpacker, manager.getPluginDownloader(), manager.context,
        bundles.getPath(), null, null, null, false, true, true).startLoad(callback, false, Collections.singletonList("cart"), null);
    awaitEnd();
    assertEquals(Arrays.asList("begin", "failure -20 Invalid bundle files"), events);
  }
}
