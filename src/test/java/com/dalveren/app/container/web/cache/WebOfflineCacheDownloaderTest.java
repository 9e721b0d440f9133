package com.dalveren.app.container.web.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dalveren.app.commonbiz.baseutils.pkgsize.StrongHashingUtil;
import com.dalveren.app.network.util.ResponseBodyWriter;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebOfflineCacheDownloaderTest {
    private HttpServer server;
    private File dir;
    private WebOfflineCacheDownloader downloader;
    private final CompletableFuture<String> outcome = new CompletableFuture<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/bundle.zip", exchange -> {
            byte[] body = "offline bundle".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/download", exchange -> {
            byte[] body = "report".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename*=UTF-8''q1%2Fsales%20report.pdf");
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        dir = Files.createTempDirectory("webOfflineCache").toFile();
        downloader = new WebOfflineCacheDownloader(dir.getAbsolutePath());
        downloader.listener = new CacheCallback() {
            @Override
            public void onCached(String url, String path) {
                outcome.complete("cached " + path);
            }

            @Override
            public void onFailed(String url, String err, Throwable e) {
                outcome.complete("failed " + err);
            }
        };
        ServiceRouter.register(ResponseBodyWriter.class, (body, path) -> {
            try (OutputStream out = new FileOutputStream(path)) {
                out.write(body.bytes());
                return Uri.fromFile(new File(path));
            } catch (Exception e) {
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String download(String path, String name, String hash) throws Exception {
        downloader.startDownload("http://127.0.0.1:" + server.getAddress().getPort() + path, name, hash);
        return outcome.get(10, TimeUnit.SECONDS);
    }

    private String hashOf(String text) throws Exception {
        File file = new File(dir, "expected");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return StrongHashingUtil.INSTANCE.getStrongHashing(file);
    }

    @Test
    public void aDownloadWhoseHashMatchesIsCached() throws Exception {
        String expected = hashOf("offline bundle");
        File file = new File(dir, "home.zip");
        assertEquals("cached " + file.getAbsolutePath(), download("/bundle.zip", "home.zip", expected));
        assertEquals("offline bundle", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aHashMismatchDeletesTheFile() throws Exception {
        String result = download("/bundle.zip", "home.zip", "0000");
        assertTrue(result, result.startsWith("failed fileMDD5="));
        assertFalse(new File(dir, "home.zip").exists());
    }

    @Test
    public void withoutANameTheFileIsNamedFromTheUrl() throws Exception {
        assertEquals("cached " + new File(dir, "bundle.zip").getAbsolutePath(), download("/bundle.zip", null, null));
    }

    @Test
    public void anEncodedDispositionNameIsDecodedAndKeptInTheCacheDirectory() throws Exception {
        assertEquals("cached " + new File(dir, "q1-sales report.pdf").getAbsolutePath(), download("/download", "", null));
    }

    @Test
    public void httpErrorsAndEmptyUrlsFail() throws Exception {
        assertEquals("failed Not Found", download("/missing", "a.zip", null));
        WebOfflineCacheDownloader other = new WebOfflineCacheDownloader(dir.getAbsolutePath());
        CompletableFuture<String> failure = new CompletableFuture<>();
        other.listener = new CacheCallback() {
            @Override
            public void onCached(String url, String path) {
            }

            @Override
            public void onFailed(String url, String err, Throwable e) {
                failure.complete(err);
            }
        };
        other.startDownload("", "a.zip", null);
        assertEquals("url is null", failure.get(1, TimeUnit.SECONDS));
    }
}
