package com.ixtefen.reactpush;

import static com.ixtefen.reactpush.BundleCheckRulesTest.md5;
import static com.ixtefen.reactpush.BundleCheckRulesTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactApplicationManager;
import com.dalveren.app.react.ReactBundles;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.config.ReactConfig;
import com.ixtefen.reactpush.base.download.MetaManifestFetcher;
import com.ixtefen.reactpush.core.SyncListener;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.legacy.sync.ManifestSyncer;
import com.ixtefen.reactpush.server.BundleServer;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.v3.BundleFilter;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.v7.download.ManifestFetcher;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

/** A bundle sync against the bundle server: meta-manifest, manifest, bundles and assets. */
@RunWith(RobolectricTestRunner.class)
public class BundleSyncTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File bundles;
  private File served;
  private BundleServer server;
  private ManifestStore store;
  private final ManifestConfig config = new ManifestConfig("/unused", 8, 2f, "main", 9);
  private final List<String> events = new ArrayList<>();

  @Before
  public void setUp() throws IOException {
    bundles = folder.newFolder("bundles");
    served = folder.newFolder("server");
    server = BundleServer.start(served);
    store = new ManifestStore(RuntimeEnvironment.getApplication()
        .getSharedPreferences("react_push", Context.MODE_PRIVATE), false);
    // the bundles in use: manifest 1.0, snapshot s1, as a page's load leaves it
    write(bundles, "home.bundle", "home v1");
    write(bundles, "cart.bundle", "cart v1");
    store.setCurrentManifest(manifest(plugin("home", 0, "m1", "home v1", "x1"), plugin("cart", 1, "c1", "cart v1", "y1")));
    store.setBundleFiles(new HashSet<>(Arrays.asList("home", "cart")));
    store.infoStore.save(new ManifestInfo("1.0", "s1", null, null));
  }

  @After
  public void tearDown() {
    System.clearProperty(ReactConfig.MANIFEST_URL_SETTING);
    server.stop();
  }

  private static String read(File file) throws IOException {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  private Plugin plugin(String name, int priority, String manifestMd5, String js, String assetHash) {
    return new Plugin(name, priority, priority != 0, server.url("/" + name + ".bundle.7z"), null,
        manifestMd5, md5(js), new ArrayList<>(),
        new ArrayList<>(Collections.singletonList(new ReactAsset("img/" + name + ".png", assetHash))));
  }

  private Manifest manifest(Plugin... plugins) {
    Manifest manifest = new Manifest();
    manifest.assetsBaseURL = server.url("/assets/");
    manifest.plugins.addAll(Arrays.asList(plugins));
    return manifest;
  }

  private void sevenZ(File archive, String name, String text) throws IOException {
    try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
      SevenZArchiveEntry entry = new SevenZArchiveEntry();
      entry.setName(name);
      out.putArchiveEntry(entry);
      out.write(text.getBytes(StandardCharsets.UTF_8));
      out.closeArchiveEntry();
    }
  }

  /**
   * Publishes manifest 1.1 (snapshot s2), in which home has new JavaScript and a new image: as a
   * meta-manifest naming the manifest's archive, and as the manifest with its info.
   */
  private void publish() throws IOException {
    write(served, "meta.json", "{\"rn_version\":\"1.1\",\"snapshot_id\":\"s2\",\"urls\":{\"2x\":\""
        + server.url("/manifest.7z") + "\"}}");
    String latest = ReactPushConfig.gson.toJson(
        manifest(plugin("home", 0, "m2", "home v2", "x2"), plugin("cart", 1, "c1", "cart v1", "y1")));
    sevenZ(new File(served, "manifest.7z"), "manifest.main.1-1.json", latest);
    write(served, "latest.json", "{\"payload\":{\"info\":{\"rn_version\":\"1.1\",\"snapshot_id\":\"s2\"},"
        + "\"manifest\":" + latest + "}}");
    sevenZ(new File(served, "home.bundle.7z"), "home.bundle", "home v2");
    write(served, "assets/x2", "home image v2");
  }

  private void sync() throws InterruptedException {
    BundleFilter filter = new BundleFilter(100, Collections.emptySet());
    sync(new ManifestSyncer(store, bundles.getPath(), server.url("/meta.json"), config, filter,
        new MetaManifestFetcher(store, server.url("/meta.json"), config, filter),
        false, false, false, null, false, true));
  }

  private void sync(ManifestSyncer syncer) throws InterruptedException {
    sync(syncer::sync);
  }

  /** Starts a sync with a listener that records how it goes, and waits until it ends. */
  private void sync(Consumer<SyncListener> start) throws InterruptedException {
    events.clear();
    start.accept(new SyncListener() {
      @Override
      public void onStart() {
        events.add("start");
      }

      @Override
      public void onError(Exception exception) {
        events.add("error " + exception.getMessage());
      }

      @Override
      public void onComplete(boolean manifestChanged) {
        events.add("complete " + manifestChanged);
      }
    });
    // the sync runs in the background and tells its listener on the main thread
    long end = System.currentTimeMillis() + 20000;
    while (events.stream().noneMatch(e -> e.startsWith("complete") || e.startsWith("error"))
        && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  @Test
  public void aNewManifestBringsItsBundlesAndAssets() throws Exception {
    publish();
    sync();
    assertEquals(Arrays.asList("start", "complete true"), events);
    // the changed bundle waits in the download folder for the next start, its image is in place
    assertEquals("home v2", read(new File(bundles, "download/home.bundle")));
    assertEquals("home image v2", read(new File(bundles, "img/home.png")));
    assertTrue(new File(bundles, "download/js.lock").exists());
    Plugin home = store.getUpdatedManifest().findPlugin("home");
    assertEquals(md5("home v2"), home.getBundleStrongHashing());
    assertEquals("x2", home.getAssets().get(0).getStrongHashing());
    assertTrue(store.getDownloadedManifest().isEmpty());
    // the unchanged bundle was not asked for
    assertFalse(server.requests().contains("/cart.bundle.7z"));
    // the same snapshot again: nothing is left to do
    sync();
    assertEquals(Arrays.asList("start", "complete false"), events);
  }

  @Test
  public void theAppsUpdateCheckSyncsFromTheBundleServerThatItsSettingNames() throws Exception {
    // a fresh install: the app's bundle folder is empty
    publish();
    String density = ReactPush.getDeviceTypeShort(
        RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    write(served, "meta.json", "{\"rn_version\":\"1.1\",\"snapshot_id\":\"s2\",\"urls\":{\"" + density + "\":\""
        + server.url("/manifest.7z") + "\"}}");
    System.setProperty(ReactConfig.MANIFEST_URL_SETTING, server.url("/meta.json"));
    ReactApplicationManager.getInstance().reset();
    sync(ReactApplicationManager.getInstance()::checkForBundleUpdate);
    assertEquals(Arrays.asList("start", "complete true"), events);
    // the manifest of the release is taken for the next start; a fresh install fetches no bundle
    // yet, as pages download theirs when they first need them
    Manifest taken = new ManifestStore(RuntimeEnvironment.getApplication()
        .getSharedPreferences("react_bundles", Context.MODE_PRIVATE), false).getUpdatedManifest();
    assertEquals(md5("home v2"), taken.findPlugin("home").getBundleStrongHashing());
    assertTrue(new File(ReactConfig.get().getBundlePath(), "download/js.lock").exists());
    assertEquals(Arrays.asList("/meta.json", "/manifest.7z"), server.requests());
  }

  @Test
  public void aPageOpenedAfterTheAppsSyncRunsTheBundleThatItBrought() throws Exception {
    // the app's bundles in use, base, cart and shop, installed as the host's -Dreact.bundles does
    File installed = folder.newFolder("installed");
    write(installed, "base.bundle", "base v1");
    write(installed, "cart.bundle", "cart v1");
    write(installed, "shop.bundle", "shop v1");
    ReactBundles.install(installed);
    File appBundles = new File(ReactConfig.get().getBundlePath());
    // release 1.1 on the bundle server changes cart, whose archive is broken at first
    String density = ReactPush.getDeviceTypeShort(
        RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    write(served, "meta.json", "{\"rn_version\":\"1.1\",\"snapshot_id\":\"s2\",\"urls\":{\"" + density + "\":\""
        + server.url("/manifest.7z") + "\"}}");
    sevenZ(new File(served, "manifest.7z"), "manifest.main.1-1.json", ReactPushConfig.gson.toJson(manifest(
        plugin("base", 0, "b1", "base v1", "z1"), plugin("cart", 1, "c2", "cart v2", "y2"), plugin("shop", 1, "s1", "shop v1", "w1"))));
    write(served, "cart.bundle.7z", "cart v2");
    for (String asset : new String[] {"z1", "y2", "w1"}) {
      write(served, "assets/" + asset, "image " + asset);
    }
    System.setProperty(ReactConfig.MANIFEST_URL_SETTING, server.url("/meta.json"));
    sync(ReactApplicationManager.getInstance()::checkForBundleUpdate);
    assertEquals(Arrays.asList("start", "error Update failed"), events);
    assertFalse(new File(appBundles, "download/js.lock").exists());
    assertEquals("cart v1", read(new File(appBundles, "cart.bundle")));
    // with the archive mended, the next sync brings cart alone
    sevenZ(new File(served, "cart.bundle.7z"), "cart.bundle", "cart v2");
    sync(ReactApplicationManager.getInstance()::checkForBundleUpdate);
    assertEquals(Arrays.asList("start", "complete true"), events);
    assertFalse(server.requests().contains("/base.bundle.7z") || server.requests().contains("/shop.bundle.7z"));
    // the page's load puts the update in place and React runs base and the new cart
    ReactActivity_ page = Robolectric.buildActivity(ReactActivity_.class, new ReactActivity_.IntentBuilder_(
        RuntimeEnvironment.getApplication()).moduleName("@shopee-rn/cart/CART").get()).setup().get();
    List<String> scripts = ReactManager.getInstance().appComponent.getReactInstanceManager().getLoadedScripts();
    for (long end = System.currentTimeMillis() + 20000; scripts.size() < 2 && page.reactView.errorView == null
        && System.currentTimeMillis() < end; Thread.sleep(10)) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(Arrays.asList(new File(appBundles, "base.bundle").getPath(), new File(appBundles, "cart.bundle").getPath()), scripts);
    assertEquals("cart v2", read(new File(appBundles, "cart.bundle")));
  }

  @Test
  public void theManifestCanComeWithItsInfo() throws Exception {
    // an update that an earlier sync took: a new snapshot drops it and updates from the manifest in use
    store.setUpdatedManifest(store.getCurrentManifest());
    publish();
    BundleFilter filter = new BundleFilter(100, Collections.emptySet());
    com.ixtefen.reactpush.v7.sync.ManifestSyncer syncer = new com.ixtefen.reactpush.v7.sync.ManifestSyncer(
        store, bundles.getPath(), server.url("/meta.json"), config, filter,
        new MetaManifestFetcher(store, server.url("/meta.json"), config, filter), false, false, false, null,
        new ManifestFetcher(server.url("/latest.json")), false, true);
    // a bundle that can't be downloaded fails the update: the manifest in use stays, and the next sync resumes
    new File(served, "home.bundle.7z").delete();
    sync(syncer);
    assertEquals(Arrays.asList("start", "error Update failed"), events);
    assertEquals(md5("home v1"), store.getCurrentManifest().findPlugin("home").getBundleStrongHashing());
    assertFalse(store.getDownloadedManifest().isEmpty());
    publish();
    sync(syncer);
    assertEquals(Arrays.asList("start", "complete true"), events);
    assertEquals("home v2", read(new File(bundles, "download/home.bundle")));
    assertFalse(server.requests().contains("/meta.json"));
    // an answer without a manifest: the manifest in use is the latest, and nothing is pending
    write(served, "latest.json", "{}");
    sync(syncer);
    assertEquals(Arrays.asList("start", "complete false"), events);
  }

  @Test
  public void theManifestInfoCanComeFromTheServersApi() throws Exception {
    publish();
    write(served, "api/manifest/info", "{\"code\":0,\"data\":{\"rn_version\":\"1.1\",\"snapshot_id\":\"s2\",\"url\":\""
        + server.url("/manifest.7z") + "\"}}");
    List<Integer> answers = new ArrayList<>();
    com.ixtefen.reactpush.v5.download.ManifestInfoFetcher fetcher = new com.ixtefen.reactpush.v5.download.ManifestInfoFetcher(
        store, new retrofit2.Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(ReactPushConfig.gson)).build(),
        config, "device", (response, body, cost, error) -> answers.add(response == null ? -1 : response.code()));
    sync(new ManifestSyncer(store, bundles.getPath(), server.url("/meta.json"), config,
        new BundleFilter(100, Collections.emptySet()), fetcher, false, false, false, null, false, true));
    assertEquals(Arrays.asList("start", "complete true"), events);
    assertEquals("home v2", read(new File(bundles, "download/home.bundle")));
    assertFalse(server.requests().contains("/meta.json"));
    // the info that was fetched is kept once its manifest is in use
    fetcher.persistManifest();
    assertEquals("s2", store.getCurrentInfo().getSnapshotId());
    // an API that fails gives no info, and the sync ends with the network error
    new File(served, "api/manifest/info").delete();
    sync(new ManifestSyncer(store, bundles.getPath(), server.url("/meta.json"), config,
        new BundleFilter(100, Collections.emptySet()), fetcher, false, false, false, null, false, true));
    assertEquals(Arrays.asList("start", "error Failed to download meta-manifest or manifest info, likely due to network error."), events);
    assertEquals(Arrays.asList(200, 404), answers);
  }

  @Test
  public void syncFailures() throws Exception {
    // no meta-manifest on the server
    sync();
    assertEquals(Arrays.asList("start", "error Failed to download meta-manifest or manifest info, likely due to network error."), events);
    // the manifest that the meta-manifest names is not there
    publish();
    new File(served, "manifest.7z").delete();
    sync();
    assertEquals(Arrays.asList("start", "error Manifest is invalid"), events);
    // a bundle that can't be downloaded fails the update, which the next sync resumes
    publish();
    new File(served, "home.bundle.7z").delete();
    sync();
    assertEquals(Arrays.asList("start", "error Update failed"), events);
    assertFalse(store.getDownloadedManifest().isEmpty());
    publish();
    sync();
    assertEquals(Arrays.asList("start", "complete true"), events);
  }

  /** A bsdiff patch (BSDIFF40) that makes the new bytes from the old: all of them as differences. */
  private static byte[] bsdiff(byte[] old, byte[] updated) throws IOException {
    byte[] diff = new byte[updated.length];
    for (int i = 0; i < updated.length; i++) {
      diff[i] = (byte) (updated[i] - (i < old.length ? old[i] : 0));
    }
    java.nio.ByteBuffer ctrl = java.nio.ByteBuffer.allocate(24).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    ctrl.putLong(updated.length).putLong(0).putLong(0);
    byte[] ctrlBlock = bzip2(ctrl.array());
    byte[] diffBlock = bzip2(diff);
    java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(32).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    header.put("BSDIFF40".getBytes(StandardCharsets.US_ASCII)).putLong(ctrlBlock.length).putLong(diffBlock.length)
        .putLong(updated.length);
    java.io.ByteArrayOutputStream patch = new java.io.ByteArrayOutputStream();
    patch.write(header.array());
    patch.write(ctrlBlock);
    patch.write(diffBlock);
    patch.write(bzip2(new byte[0]));
    return patch.toByteArray();
  }

  private static byte[] bzip2(byte[] bytes) throws IOException {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    try (org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream bz =
        new org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream(out)) {
      bz.write(bytes);
    }
    return out.toByteArray();
  }

  /** Publishes 1.1 for apps that may patch from versions above 0.9, with home's patch made from the old bundle given. */
  private void publishPatch(String from) throws IOException {
    publish();
    write(served, "meta.json", "{\"rn_version\":\"1.1\",\"snapshot_id\":\"s2\",\"min_diff_rn_version\":\"0.9\","
        + "\"urls\":{\"2x\":\"" + server.url("/manifest.7z") + "\"}}");
    File archive = new File(served, "assets/zip-patch/m1-m2.7z");
    archive.getParentFile().mkdirs();
    try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
      SevenZArchiveEntry entry = new SevenZArchiveEntry();
      entry.setName("home.bundle.patch");
      out.putArchiveEntry(entry);
      out.write(bsdiff(from.getBytes(StandardCharsets.UTF_8), "home v2".getBytes(StandardCharsets.UTF_8)));
      out.closeArchiveEntry();
    }
  }

  private void syncPatching() throws InterruptedException {
    // the app's experiment lets updates patch bundles
    ReactPushConfig.experimentEnabled = true;
    try {
      sync();
    } finally {
      ReactPushConfig.experimentEnabled = false;
    }
  }

  @Test
  public void aChangedBundleIsPatchedWhenTheAppMayPatch() throws Exception {
    publishPatch("home v1");
    syncPatching();
    assertEquals(Arrays.asList("start", "complete true"), events);
    assertEquals("home v2", read(new File(bundles, "download/home.bundle")));
    assertTrue(server.requests().contains("/assets/zip-patch/m1-m2.7z"));
    assertFalse(server.requests().contains("/home.bundle.7z"));
  }

  @Test
  public void aPatchThatGivesAnotherBundleFallsBackToTheWholeBundle() throws Exception {
    publishPatch("other js");
    syncPatching();
    assertEquals(Arrays.asList("start", "complete true"), events);
    assertEquals("home v2", read(new File(bundles, "download/home.bundle")));
    assertTrue(server.requests().contains("/home.bundle.7z"));
  }

  @Test
  public void anAssetOutsideTheBundleFolderIsNotDownloaded() throws Exception {
    publish();
    Manifest latest = manifest(plugin("home", 0, "m2", "home v2", "x2"), plugin("cart", 1, "c1", "cart v1", "y1"));
    latest.findPlugin("home").getAssets().add(new ReactAsset("../outside.png", "x3"));
    sevenZ(new File(served, "manifest.7z"), "manifest.main.1-1.json", ReactPushConfig.gson.toJson(latest));
    write(served, "assets/x3", "outside");
    sync();
    assertEquals(Arrays.asList("start", "complete true"), events);
    assertFalse(server.requests().contains("/assets/x3"));
    assertFalse(new File(bundles.getParentFile(), "outside.png").exists());
    // with an asset missing, the update is not taken as done: the next sync resumes it
    assertFalse(new File(bundles, "download/js.lock").exists());
    assertFalse(store.getDownloadedManifest().isEmpty());
  }
}
