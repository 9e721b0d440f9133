/*
 * Starts a download with a callback bound to the same reporter, request and downloader, so the
 * callback can restart it; an exception thrown while starting is reported as a level 1 failure
 * with the message prefixed by "FileDownloadSdk: ".
 */
package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.app.container.dre.ChatRoomController;
import com.dalveren.app.infra.filedelivery.download.FileDownloadSdk;

public final class FileDownloadStarter {
   public static void startDownload(ChatRoomController bundleReporter, FileDownloadSdk.DownloadRequest downloadRequest, FileDownloadSdk downloader, boolean verifyHash) {
      try {
         downloader.download(new FileDownloadCallback(bundleReporter, downloadRequest, downloader, verifyHash), downloadRequest);
      } catch (Exception e) {
         bundleReporter.onFailure(1, "FileDownloadSdk: " + e.getMessage());
      }

   }
}
