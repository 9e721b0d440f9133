package com.ixtefen.reactpush;

import static com.ixtefen.reactpush.BundleCheckRulesTest.md5;
import static com.ixtefen.reactpush.BundleCheckRulesTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.ixtefen.reactpush.base.download.PluginDownloader;
import com.ixtefen.reactpush.core.SyncListener;
import com.ixtefen.reactpush.core.SyncPipeline;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.load.ReactBundleLoader;
import com.ixtefen.reactpush.server.BundleServer;
import com.ixtefen.reactpush.store.ManifestStore;
import com.ixtefen.reactpush.util.DownloadError;
import com.ixtefen.reactpush.util.TaskRunner;
import com.ixtefen.reactpush.v3.data.ManifestConfig;
import com.ixtefen.reactpush.v4.sync.ConfigSyncTask;
import com.ixtefen.reactpush.v4.sync.SyncManager;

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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Dispatcher;

/** On-demand plugin downloads from the bundle server, and the plugins a bundle config installs at launch. */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File bundles;
  private File downloads;
  private File served;
  private BundleServer server;
  private ManifestStore store;
  private ReactBundleLoader loader;
  private PluginDownloader downloader;
  private final SyncPipeline noSync = new SyncPipeline() {
    @Override
    public void sync(SyncListener listener) {
    }

    @Override
    public void forceSync(SyncListener listener) {
    }
  };
  private final List<String> events = Collections.synchronizedList(new ArrayList<>());

  @Before
  public void setUp() throws IOException {
    bundles = folder.newFolder("bundles");
    downloads = folder.newFolder("downloads");
    served = folder.newFolder("server");
    server = BundleServer.start(served);
    Context context = RuntimeEnvironment.getApplication();
    store = new ManifestStore(context.getSharedPreferences("react_push", Context.MODE_PRIVATE), false);
    loader = new ReactBundleLoader(bundles.getPath() + "/", false, false, false);
    downloader = new PluginDownloader(loader, bundles.getPath(), downloads.getPath(), store, noSync, context, false);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private void zip(File zip, String name, String text) throws IOException {
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      out.putNextEntry(new ZipEntry(name));
      out.write(text.getBytes(StandardCharsets.UTF_8));
    }
  }

  /** The manifest in use lists the plugin shop, served zipped as /shop.zip. */
  private void publishShop(String js) throws IOException {
    zip(new File(served, "shop.zip"), "shop.bundle", js);
    Plugin shop = new Plugin("shop", 2, false, null, null, "s1", md5("shop js"), null, null,
        server.url("/shop.zip"), null);
    Manifest manifest = new Manifest();
    manifest.assetsBaseURL = server.url("/config/");
    manifest.plugins.add(shop);
    loader.setManifest(manifest);
    store.setUpdatedManifest(manifest);
  }

  private void download(String... plugins) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    downloader.downloadPlugins(java.util.Arrays.asList(plugins), new PluginDownloader.DownloadListener() {
      @Override
      public void onProgress(int progress) {
        events.add("progress " + progress);
      }

      @Override
      public void onFailure(Exception exception) {
        events.add("failure " + ((DownloadError) exception).code + " " + exception.getMessage());
        done.countDown();
      }

      @Override
      public void onSuccess() {
        events.add("success");
        done.countDown();
      }
    }, 0);
    assertTrue(done.await(20, TimeUnit.SECONDS));
    settle();
  }

  /**
   * Waits until the downloads started so far have ended on their threads: the queued plugin tasks, then
   * the HTTP calls to the bundle server, whose callbacks go on after the listeners are told (deleting
   * a bad bundle, the zip).
   */
  private void settle() throws InterruptedException {
    CountDownLatch queued = new CountDownLatch(1);
    TaskRunner.submit(queued::countDown);
    assertTrue(queued.await(20, TimeUnit.SECONDS));
    Dispatcher calls = OkHttpClientProvider.getOkHttpClient().dispatcher();
    for (long end = System.currentTimeMillis() + 20_000; Stream.concat(calls.runningCalls().stream(),
        calls.queuedCalls().stream()).anyMatch(call -> call.request().url().toString().startsWith(server.url("/"))); ) {
      assertTrue(System.currentTimeMillis() < end);
      Thread.sleep(10);
    }
  }

  @Test
  public void aPluginIsDownloadedWhenAsked() throws Exception {
    publishShop("shop js");
    download("shop");
    assertEquals("success", events.get(events.size() - 1));
    assertTrue(events.toString(), events.contains("progress 90"));
    assertEquals("shop js", new String(Files.readAllBytes(new File(bundles, "shop.bundle").toPath()), StandardCharsets.UTF_8));
    assertEquals(new File(bundles, "shop.bundle").lastModified(), store.getState().getBundleModifiedTime("shop"));
    // the download removes its archive after it has told the listener
    assertFalse(new File(downloads, "shop.zip").exists());
  }

  @Test
  public void downloadFailures() throws Exception {
    // a plugin that the manifest doesn't list
    publishShop("shop js");
    download("cart");
    assertEquals("[failure -24 Manifest hasn't been loaded or is malformed]", events.toString());
    // a bundle that doesn't match its hash is not kept
    events.clear();
    publishShop("tampered");
    download("shop");
    assertEquals("failure -43 shop has invalid MD5", events.get(events.size() - 1));
    assertFalse(new File(bundles, "shop.bundle").exists());
    // a zip that the server doesn't hold
    events.clear();
    new File(served, "shop.zip").delete();
    download("shop");
    assertTrue(events.get(events.size() - 1).startsWith("failure 404"));
  }

  @Test
  public void theBundleConfigInstallsItsLaunchPlugins() throws Exception {
    publishShop("shop js");
    write(served, "config/bundle_configs.json",
        "{\"configs\":[{\"name\":\"shop\",\"install_strategy\":1,\"display_download_progress\":false}]}");
    ConfigSyncTask task = new ConfigSyncTask(new SyncManager(store, loader,
        new ManifestConfig(bundles.getPath(), 8, 2f, "main", 9), downloader));
    task.run();
    settle();
    assertTrue(new File(bundles, "shop.bundle").exists());
    assertEquals("shop", store.bundleConfigStore.read().getConfigs().get(0).getName());
  }

  @Test
  public void aPluginCanComeAs7zWithItsManifest() throws Exception {
    File archive = new File(served, "shop.plugin.7z");
    try (org.apache.commons.compress.archivers.sevenz.SevenZOutputFile out =
        new org.apache.commons.compress.archivers.sevenz.SevenZOutputFile(archive)) {
      String[][] files = {{"shop.bundle", "shop js"}, {"shop.manifest.json", "{\"bundle_hash\":\"" + md5("shop js") + "\"}"}};
      for (String[] file : files) {
        org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry entry =
            new org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry();
        entry.setName(file[0]);
        out.putArchiveEntry(entry);
        out.write(file[1].getBytes(StandardCharsets.UTF_8));
        out.closeArchiveEntry();
      }
    }
    // the manifest in use leaves the bundle's hash to the plugin's own manifest in the archive
    Manifest manifest = new Manifest();
    manifest.plugins.add(new Plugin("shop", 2, false, null, null, "s1", null, null, null, server.url("/shop.plugin.7z"), null));
    loader.setManifest(manifest);
    store.setUpdatedManifest(manifest);
    downloader = new com.ixtefen.reactpush.v5.download.PluginDownloader(loader, bundles.getPath(), downloads.getPath(),
        store, noSync, RuntimeEnvironment.getApplication(), false, false, true, true, true, true);
    download("shop");
    assertEquals("success", events.get(events.size() - 1));
    assertEquals(md5("shop js"), store.getUpdatedManifest().findPlugin("shop").getBundleStrongHashing());
    // a bundle already on disk is not downloaded again
    events.clear();
    int asked = server.requests().size();
    download("shop");
    assertEquals("[success]", events.toString());
    assertEquals(asked, server.requests().size());
  }
}
