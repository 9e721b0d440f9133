package com.ixtefen.reactpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixtefen.reactpush.data.AssetDiff;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.legacy.diff.BundleDiffer;
import com.ixtefen.reactpush.legacy.load.BundleVerifier;
import com.ixtefen.reactpush.server.BundleServer;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.util.FileHashChecker;
import com.ixtefen.reactpush.v5.download.ManifestDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/** How React push checks the bundles on disk against their manifest, and diffs two manifests. */
@RunWith(RobolectricTestRunner.class)
public class BundleCheckRulesTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File bundles;
  private File served;
  private BundleServer server;
  private ManifestStore store;
  private final ThreadPoolExecutor executor =
      new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

  @Before
  public void setUp() throws IOException {
    bundles = folder.newFolder("bundles");
    served = folder.newFolder("server");
    server = BundleServer.start(served);
    store = new ManifestStore(RuntimeEnvironment.getApplication()
        .getSharedPreferences("react_push", Context.MODE_PRIVATE), false);
  }

  @After
  public void tearDown() {
    server.stop();
    executor.shutdown();
  }

  static String md5(String text) {
    return FileHashChecker.md5(text.getBytes(StandardCharsets.UTF_8));
  }

  static void write(File dir, String name, String text) throws IOException {
    File file = new File(dir, name);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  private static Manifest manifest(Plugin... plugins) {
    Manifest manifest = new Manifest();
    manifest.plugins.addAll(Arrays.asList(plugins));
    return manifest;
  }

  private BundleVerifier verifier() {
    BundleVerifier verifier = new BundleVerifier(bundles.getPath(), 7, store, executor, false);
    verifier.setNeedsVerify(true);
    return verifier;
  }

  @Test
  public void bundlesThatMatchTheirHashesAreReady() throws IOException {
    write(bundles, "home.bundle", "home js");
    write(bundles, "cart.bundle", "cart js");
    BundleState state = store.getState();
    BundleVerifier verifier = verifier();
    assertTrue(verifier.verify(manifest(
        new Plugin("home", 0, false, null, null, null, md5("home js"), null, null),
        new Plugin("cart", 1, true, null, null, null, md5("cart js"), null, null)), state));
    assertTrue(verifier.isReady());
    assertEquals(new File(bundles, "home.bundle").lastModified(), state.getBundleModifiedTime("home"));
    assertFalse(state.isAppUpdate(7));
    assertTrue(state.getLastCheckedTime() > 0);
  }

  @Test
  public void verificationFailures() throws IOException {
    write(bundles, "home.bundle", "home js");
    write(bundles, "cart.bundle", "changed");
    Plugin home = new Plugin("home", 0, false, null, null, null, md5("home js"), null, null);
    Plugin cart = new Plugin("cart", 1, true, null, null, null, md5("cart js"), null, null);
    // a bundle whose file doesn't match its hash
    BundleVerifier verifier = verifier();
    assertFalse(verifier.verify(manifest(home, cart), store.getState()));
    assertFalse(verifier.isReady());
    // a manifest with no plugin of priority 0, or none to fall back to
    write(bundles, "cart.bundle", "cart js");
    assertFalse(verifier().verify(manifest(cart), store.getState()));
    assertFalse(verifier().verify(manifest(home), store.getState()));
    // an empty manifest, and a bundle folder that isn't there
    assertFalse(verifier().verify(new Manifest(), store.getState()));
    assertFalse(new BundleVerifier(new File(bundles, "none").getPath(), 7, store, executor, false)
        .verify(manifest(home, cart), store.getState()));
  }

  @Test
  public void aHashLeftOutOfTheManifestIsFetchedFromThePluginsManifest() throws IOException {
    write(bundles, "home.bundle", "home js");
    write(bundles, "cart.bundle", "cart js");
    write(served, "cart.manifest.json", "{\"bundle_hash\":\"" + md5("cart js") + "\"}");
    Plugin cart = new Plugin("cart", 1, true, null, server.url("/cart.manifest.json"), null, null, null, null);
    assertTrue(verifier().verify(manifest(
        new Plugin("home", 0, false, null, null, null, md5("home js"), null, null), cart), store.getState()));
    assertEquals(md5("cart js"), cart.getBundleStrongHashing());
    assertEquals(Collections.singletonList("/cart.manifest.json"), server.requests());
    // a plugin manifest that the server doesn't hold fails the check
    Plugin missing = new Plugin("cart", 1, true, null, server.url("/gone.manifest.json"), null, null, null, null);
    assertFalse(verifier().verify(manifest(
        new Plugin("home", 0, false, null, null, null, md5("home js"), null, null), missing), store.getState()));
    // and so does one that is no JSON, rather than leaving the check waiting for it
    write(served, "bad.manifest.json", "not json");
    Plugin bad = new Plugin("cart", 1, true, null, server.url("/bad.manifest.json"), null, null, null, null);
    assertFalse(verifier().verify(manifest(
        new Plugin("home", 0, false, null, null, null, md5("home js"), null, null), bad), store.getState()));
  }

  private BundleDiffer differ(String... installed) {
    return new BundleDiffer(new ManifestDownloader(bundles.getPath()), new AtomicBoolean(true), false,
        new HashSet<>(Arrays.asList(installed)), store, false);
  }

  private static List<String> describe(List<AssetDiff> diffs) {
    return diffs.stream().map(diff -> diff.getType() + ":"
        + (diff.getAsset().first == null ? "-" : diff.getAsset().first.getPath()) + ">"
        + (diff.getAsset().second == null ? "-" : diff.getAsset().second.getPath())).collect(Collectors.toList());
  }

  @Test
  public void assetsAreDiffedByPathAndHash() {
    Map<String, ReactAsset> local = new LinkedHashMap<>();
    local.put("a", new ReactAsset("a", "h1"));
    local.put("b", new ReactAsset("b", "h2"));
    local.put("d", new ReactAsset("d", "h5"));
    Map<String, ReactAsset> remote = new LinkedHashMap<>();
    remote.put("a", new ReactAsset("a", "h1"));
    remote.put("b", new ReactAsset("b", "h3"));
    remote.put("c", new ReactAsset("c", "h4"));
    assertEquals(Arrays.asList("assets:b>b", "assets:d>-", "assets:->c"),
        describe(differ().diffAssets("assets", local, remote)));
  }

  @Test
  public void bundlesAreDiffed() throws Exception {
    Plugin home = new Plugin("home", 0, false, null, null, "m1", "h1",
        null, new ArrayList<>(Collections.singletonList(new ReactAsset("img/a.png", "x1"))));
    assertNull(differ().diffBundles(null, null));
    BundleDiff removed = differ().diffBundles(home, null);
    assertEquals("home", removed.getBundle().first.getName());
    assertNull(removed.getBundle().second);
    BundleDiff added = differ().diffBundles(null, home);
    assertNull(added.getBundle().first);
    assertTrue(added.hasJSChanged());
    // an installed bundle whose new manifest leaves its hash out has it fetched first
    write(served, "home.manifest.json", "{\"bundle_hash\":\"h2\",\"assets\":[{\"path\":\"img/a.png\",\"hash\":\"x2\"}]}");
    Plugin newHome = new Plugin("home", 0, false, null, server.url("/home.manifest.json"), "m2", null, null, null);
    BundleDiff changed = differ("home").diffBundles(home, newHome);
    assertTrue(changed.hasManifestChanged());
    assertTrue(changed.hasJSChanged());
    assertEquals(Collections.singletonList("assets:img/a.png>img/a.png"), describe(changed.getAssetList()));
    // when that fetch fails no diff is made, and the differ marks the failure
    BundleDiffer failing = differ("home");
    assertNull(failing.diffBundles(home,
        new Plugin("home", 0, false, null, server.url("/none.json"), "m3", null, null, null)));
    assertFalse(failing.isPluginManifestDownloadSuccessful.get());
  }
}
