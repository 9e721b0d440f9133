package com.dalveren.app.dre.instantmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.packagemanager.model.DREBundleInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DREFileLoaderTest {

    private static String load(DREFileLoader loader, String path, boolean i18n) throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        DREPromise promise = new DREPromise() {
            @Override
            public void resolve(Object value) {
                answer.complete(value);
            }

            @Override
            public void reject(Throwable error) {
                answer.completeExceptionally(error);
            }
        };
        if (i18n) {
            loader.loadI18n(path, promise);
        } else {
            loader.loadTextAsset(path, promise);
        }
        return String.valueOf(answer.get(5, TimeUnit.SECONDS));
    }

    private static DREFileLoader loader(DREBundleInfo bundle) throws Exception {
        return (DREFileLoader) new DREEngine(RuntimeEnvironment.getApplication(), bundle).getInstantModule("DREFileLoader");
    }

    @Test
    public void i18nFilesAndTextAssetsAreReadFromThePagesBundle() throws Exception {
        File root = Files.createTempDirectory("bundle").toFile();
        Files.write(new File(root, "en.json").toPath(), "{\"hi\":\"Hello\"}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(root, "terms.txt").toPath(), "Terms v2".getBytes(StandardCharsets.UTF_8));
        DREFileLoader loader = loader(new DREBundleInfo(root.getAbsolutePath()));

        assertEquals("{\"status\":1,\"data\":\"{\\\"hi\\\":\\\"Hello\\\"}\"}", load(loader, "en.json", true));
        assertEquals("{\"status\":0,\"message\":\"File not found\"}", load(loader, "th.json", true));
        assertEquals("{\"status\":0,\"message\":\"Empty params\"}", load(loader, "", true));
        assertEquals("{\"status\":1,\"data\":\"Terms v2\"}", load(loader, "terms.txt", false));
    }

    @Test
    public void aMissingFileIsLoggedWithWhetherItOpensAfterAll() throws Exception {
        CompletableFuture<String> logged = new CompletableFuture<>();
        ServiceRouter.register(SpLogger.class, new SpLogger() {
            @Override
            public void logNonFatal(Throwable error) {
            }

            @Override
            public void logInfo(String message, Object extra) {
                if (message.startsWith("File not found")) {
                    logged.complete(message);
                }
            }
        });
        File root = Files.createTempDirectory("bundle").toFile();
        load(loader(new DREBundleInfo(root.getAbsolutePath())), "th.json", true);

        String line = logged.get(5, TimeUnit.SECONDS);
        assertTrue(line, line.startsWith("File not found root:" + root.getAbsolutePath() + " relative:th.json tid="));
        assertTrue(line, line.contains(" openAfterExistsFalse=failed\njava.io.FileNotFoundException"));
    }

    @Test
    public void withoutABundleTheLoadFails() throws Exception {
        assertEquals("{\"status\":0,\"message\":\"Get bundle info failed\"}", load(loader(null), "en.json", true));
    }
}
