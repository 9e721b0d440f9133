/*
 * Loads one file from a bundle's JS root directory and delivers it to a FileLoaderResponse. On
 * success the callback gets a JSON object with status 1 and the file text decoded as UTF-8; every
 * failure path instead goes through BundleErrorReporter with code 0 and a message, plus logging.
 * It runs as a Runnable and reads the whole file into memory at once.
 */
package com.dalveren.app.container.dre.packagemanager;

import com.facebook.common.internal.Files;
import com.google.gson.JsonObject;
import com.dalveren.addon.fileloader.proto.FileLoaderResponse;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SploggerProvider;
import com.dalveren.leego.DREConfigManager;
import com.dalveren.leego.js.core.exception.ExceptionCallback;
import com.dalveren.leego.packagemanager.model.DREBundleInfo;

import java.io.File;

import kotlin.text.Charsets;

public final class BundleFileLoadTask implements Runnable {
   public final String fileName;
   public final DREBundleInfo bundleInfo;
   public final FileLoaderResponse loaderCallback;

   public BundleFileLoadTask(FileLoaderResponse loaderCallback, DREBundleInfo bundleInfo, String fileName) {
      this.bundleInfo = bundleInfo;
      this.loaderCallback = loaderCallback;
      this.fileName = fileName;
   }

   @Override
   public final void run() {
      BundleErrorReporter reporter = BundleErrorReporter.INSTANCE;
      String fileName = this.fileName;
      DREBundleInfo bundleInfo = this.bundleInfo;
      FileLoaderResponse callback = this.loaderCallback;

      try {
         // A null bundle info is reported without any path, since there is no root to build one
         // from.
         if (bundleInfo == null) {
            reporter.reportFailure(callback, 0, "Get bundle info failed");
            SpLogger spLogger = SploggerProvider.get();
            if (spLogger != null) {
               spLogger.logInfo("Get bundle info failed", null);
            }
         } else {
            // The path is the root and the name joined by one slash, e.g. root "/data/js" and name
            // "en.json" give "/data/js/en.json".
            String filePath = bundleInfo.getJsRootPath() + "/" + fileName;
            File file = new File(filePath);
            if (file.exists()) {
               byte[] bytes = Files.toByteArray(file);
               // An empty file is treated as a failure, not as empty data.
               if (bytes != null && bytes.length != 0) {
                  String fileData = new String(bytes, Charsets.UTF_8);
                  JsonObject result = new JsonObject();
                  result.addProperty("status", 1);
                  result.addProperty("data", fileData);
                  callback.onResponse(result);
               } else {
                  reporter.reportFailure(callback, 0, "File get byte array failed");
                  SpLogger spLogger = SploggerProvider.get();
                  if (spLogger != null) {
                     spLogger.logInfo("File get byte array failed", bundleInfo);
                  }
               }
            } else {
               reporter.reportFailure(callback, 0, "File not found");
               reporter.logLoadFailure(fileName, bundleInfo.getJsRootPath(), bundleInfo, null);
            }
         }
      } catch (Exception e) {
         reporter.reportFailure(callback, 0, "Get i18n asset failed");
         reporter.logLoadFailure(fileName, bundleInfo != null ? bundleInfo.getJsRootPath() : null, bundleInfo, e);
         ExceptionCallback exceptionCallback = DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_");
         if (exceptionCallback != null) {
            exceptionCallback.onException(e);
         }
      }

   }
}
